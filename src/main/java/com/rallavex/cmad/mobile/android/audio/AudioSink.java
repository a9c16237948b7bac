/*
 * Plays 48 kHz mono 16-bit PCM through an AudioTrack, pulling each chunk from native code.
 * startRender builds and starts the track and a render thread. While isRendering is set, that
 * thread requests bytes with the current playback head position and writes them, or sleeps 10 ms
 * when none arrive. stopRender clears the flag, stops the track and waits up to two seconds, after
 * which the thread stops, releases and clears the shared tracker field. Initialization failures
 * are reported to MainService as AUDIO_INIT_FAIL_EVENT.
 */
package com.rallavex.cmad.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class AudioSink {

    private static final Logger LOGGER = Logger.getLogger(AudioSink.class
            .getName());
    
    public static final String AUDIO_INIT_FAIL_EVENT = "AudioInitlizationFailEvent";
    
    /**
     * Computed once at class load: true only for devices in the built-in AEC group that are not
     * also in the double AEC group.
     */
    public static final boolean bUsingBuildInAEC = 
            SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.USE_BUILD_IN_AEC_GROUP) 
            && !SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.USE_DOUBLE_AEC_GROUP);
    
    public static final boolean bNeedDecreaseRenderVol = SpecialDeviceManager.deviceIsInGroup(
            SpecialDeviceManager.NEED_DECREASE_RENDER_VOL_GROUP);
    
    public static final boolean bNeedLimiterLoss = SpecialDeviceManager.deviceIsInGroup(
            SpecialDeviceManager.NEED_LIMITER_LOSS_GROUP);
	
	public static final boolean bNeedIncreaseRenderVol = SpecialDeviceManager.deviceIsInGroup(
            SpecialDeviceManager.NEED_INCREASE_SPEAKER_VOLUME_GROUP);
    
	private static final int DEFAULT_RECORDER_SAMPLERATE = 48000;
    private static final int DEFAULT_TRACK_CHANNELS = AudioFormat.CHANNEL_OUT_MONO;
    private static final int DEFAULT_TRACK_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    
    private int recorderSampleRate = DEFAULT_RECORDER_SAMPLERATE;
    
    /**
     * volatile because the render thread clears it while startRender, pauseRender and stopRender
     * read it. Non-null means a render session is still open.
     */
    private volatile AudioTrack tracker = null;
    private Thread renderThread = null;
    private AtomicBoolean isRendering = new AtomicBoolean(false);
    
    public AudioSink() {
        recorderSampleRate = DEFAULT_RECORDER_SAMPLERATE;
    }
    
    public void startRender() {
        LOGGER.info("startRender Enter, tracker:" + tracker);
        // A second start is ignored while a track exists, including a stopped session whose thread
        // has not yet released it.
        if (null != tracker) {
            return;
        }
        
        // The buffer is the platform minimum for this format. Zero or a negative error code means
        // the format cannot be played, so rendering fails early.
        int bufSize = AudioTrack.getMinBufferSize(recorderSampleRate,
                DEFAULT_TRACK_CHANNELS, DEFAULT_TRACK_AUDIO_ENCODING);
        if (bufSize <= 0) {
            LOGGER.severe("buffer size is invalid: " + bufSize);
            MainService.getInstance().processEvent(new CMADEvent(AUDIO_INIT_FAIL_EVENT));
            return;
        }
        
        int audioManager = 0;
        // Membership in the built-in AEC group alone selects the voice call stream; all other
        // devices play on the music stream.
        if(SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.USE_BUILD_IN_AEC_GROUP)) {
            audioManager = AudioManager.STREAM_VOICE_CALL;
        } else {
            audioManager = AudioManager.STREAM_MUSIC;
        }

        tracker = new AudioTrack(audioManager, recorderSampleRate,
                DEFAULT_TRACK_CHANNELS, DEFAULT_TRACK_AUDIO_ENCODING, bufSize,
                AudioTrack.MODE_STREAM);
        // The failed track is released and the field reset so that a later startRender can retry.
        if (tracker.getState() != AudioTrack.STATE_INITIALIZED) {
            LOGGER.severe("AudioTrack is not initialized");
            tracker.release();
            tracker = null;
            MainService.getInstance().processEvent(new CMADEvent(AUDIO_INIT_FAIL_EVENT));
            return;
        }

        LOGGER.info("startRender: audioManager: " + audioManager);
        
        tracker.play();
        // Set before the thread starts so that its loop does not exit immediately.
        isRendering.set(true);

        Runnable textWriteProvider = new Runnable() {
            
            @Override
            public void run() {
                LOGGER.info("Rendering Thread Enter");
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                while (isRendering.get()) {
                    // The playback head position, in frames, is passed to the data provider with
                    // each request.
                    int read = tracker.getPlaybackHeadPosition();
                    byte[] audioData = onAudioDataRendered(read);

                    if (audioData != null && audioData.length > 0) {
                        tracker.write(audioData, 0, audioData.length);
                    } else {
                        try {
                            // Null or empty data triggers a 10 ms sleep so the loop does not spin.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only the render thread releases and clears the track, and only after the
                // loop ends.
                tracker.stop();
                tracker.release();
                tracker = null;
                
                LOGGER.info("Rendering Thread Exit");
            }
        };
        
        renderThread = new Thread(textWriteProvider, "AudioRender Thread");
        renderThread.setPriority(Thread.MAX_PRIORITY);
        renderThread.start();
    }
    
    /**
     * Leaves the flag and render thread untouched, so this call does not end the session.
     */
    public void pauseRender() {
        if (tracker == null) {
            return;
        }
        
        tracker.pause();
    }
    
    public void stopRender() {
        // Reads the volatile field once, because the render thread may set it to null at any
        // moment.
        AudioTrack track = tracker;
        if (track == null) {
            return;
        }
        
        isRendering.set(false);
        try {
            // Stopping wakes a render thread blocked in write on a paused track.
            track.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            // Waits at most 2000 ms. If the thread is still running, tracker can remain non-null,
            // and the next startRender then returns without starting.
            renderThread.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        renderThread = null;
    }

    /**
     * Protected hook through which a subclass can supply its own data. By default it asks
     * JNICollection for bytes at the given position.
     */
    protected byte[] onAudioDataRendered(int currPosition) {
        return JNICollection.onAudioDataRendered(currPosition);
    }
}

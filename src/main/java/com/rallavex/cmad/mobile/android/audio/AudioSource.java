/*
 * Captures mono 16-bit PCM in fixed 20 ms frames and hands each full frame to native code. The
 * constructor picks the audio source from device groups, and startCapture sizes the frame and
 * recorder buffer. It then starts a thread that waits up to five seconds for the AudioRecord to
 * initialize, starts recording after 60 ms and reads frames until isRecording is cleared or a read
 * fails. stopCapture clears the flag and waits up to two seconds. Only the thread stops, releases
 * and clears the recorder.
 */
package com.rallavex.cmad.mobile.android.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class AudioSource {
    private static final Logger LOGGER = Logger.getLogger(AudioSource.class
            .getName());
    
    public static final boolean bUsingBuildInAEC = 
            SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.USE_BUILD_IN_AEC_GROUP) 
            && !SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.USE_DOUBLE_AEC_GROUP);

    public static final boolean bNeedLimiterLoss = SpecialDeviceManager.deviceIsInGroup(
            SpecialDeviceManager.NEED_LIMITER_LOSS_GROUP);
    public static final boolean bNeedIncreaseMicVol = true;
    /**
     * Chosen once in the constructor; a 44100 Hz capture overrides it for that capture only.
     */
    private int recorderAudioSource = DEFAULT_RECORDER_AUDIO_SOURCE;
    /**
     * Replaced by the rate passed to startCapture, which getSampleRate then reports.
     */
    private int recorderSampleRate = DEFAULT_RECORDER_SAMPLERATE;
    
    /**
     * Set by startCapture and set back to null by the recording thread when it ends or fails.
     */
    private AudioRecord recorder = null;
    private int cacheBufferSize = 0;
    private byte[] cacheBuffer;
    
    private Thread recordingThread = null;
    private AtomicBoolean isRecording = new AtomicBoolean(false);
    
    private static final int DEFAULT_RECORDER_SAMPLERATE = 48000;
    private static final int DEFAULT_RECORDER_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final int DEFAULT_RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    private static final int DEFAULT_RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int DEFAULT_RECORDER_SAMPLE_DURATION = 20;

    public AudioSource() {
        recorderSampleRate = DEFAULT_RECORDER_SAMPLERATE;
        // The camcorder group takes precedence over the voice communication group; devices in
        // neither use the default source.
        if (SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.AUDIO_SOURCE_CAM_CORDER)) {
        	recorderAudioSource = MediaRecorder.AudioSource.CAMCORDER;
        } else if (SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.AUDIO_SOURCE_VOICE_COMMUNICATION)) {
        	recorderAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;        	
        } else {
        	recorderAudioSource = MediaRecorder.AudioSource.DEFAULT;
        }
        LOGGER.info("AudioSource recorderAudioSource type :%d" + recorderAudioSource);
    }
    
    public void startCapture(int sampleRate) {
        if (null != recorder) {
            return;
        }

        LOGGER.info("startCapture sampleRate = " + sampleRate);
        recorderSampleRate = sampleRate;

        // Bytes in one 20 ms frame. At 48000 Hz: 48 samples per ms times 2 bytes times 20 gives
        // 1920. Integer division drops fractions, so 44100 gives 44 times 40, which is 1760.
        cacheBufferSize = sampleRate / 1000 * 2 * DEFAULT_RECORDER_SAMPLE_DURATION;
        cacheBuffer = new byte[cacheBufferSize];

        int minBufSize = AudioRecord.getMinBufferSize(recorderSampleRate,
                DEFAULT_RECORDER_CHANNELS, DEFAULT_RECORDER_AUDIO_ENCODING);
        // For valid minimums the buffer ends up above one frame. With a 1920-byte frame, a minimum
        // of 1000 grows to 2920, and a minimum of 3840 doubles to 7680.
        if (cacheBufferSize > minBufSize) {
            minBufSize += cacheBufferSize;
        } else {
            minBufSize *= 2;
        }

        // 44100 Hz capture uses the default audio source
        int captureAudioSource = recorderAudioSource;
        if (sampleRate == 44100)
        {
        	// The override applies to this capture only, so later captures at other rates use
        	// the device-specific source.
        	captureAudioSource = MediaRecorder.AudioSource.DEFAULT;
        }
        // Construction does not wait for the recorder to be ready; the thread polls its state
        // below.
        recorder = new AudioRecord(captureAudioSource,
                recorderSampleRate, DEFAULT_RECORDER_CHANNELS,
                DEFAULT_RECORDER_AUDIO_ENCODING, minBufSize); 
        Runnable textWriteProvider = new Runnable() {

            @Override
            public void run() {
                LOGGER.info("Recording Thread Enter");
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                
                int loadTimeMS = 5000;
                int loadStepMS = 50;

                // Waiting for Recorder load finish.
                while (recorder.getState() != AudioRecord.STATE_INITIALIZED && loadTimeMS > 0){
                    // Polls every 50 ms for up to 5000 ms, so at most 100 checks.
                    loadTimeMS -= loadStepMS;
                    SystemClock.sleep(loadStepMS);
                }

                // On timeout, no data is delivered and the recorder is cleared so that a later
                // startCapture can build a new one.
                if(loadTimeMS <= 0){
                    LOGGER.severe("AudioRecord state error: " + recorder.getState());
                    recorder.release();
                    recorder = null;
                    LOGGER.severe("Recording Thread Exit. Recorder start Error, force exit.");
                    return;
                }

                // short pause before starting the recorder
                if (isRecording.get()) {
                    // If stopCapture has already cleared the flag, recording is never started and
                    // the read loop is skipped.
                    SystemClock.sleep(60);
                    try {
                        recorder.startRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                        recorder.release();
                        recorder = null;
                        LOGGER.severe("In exception:Recording Thread Exit. Recorder start Error, force exit.");
                        return;
                    }

                }

                LOGGER.info("Recording start");
                while (isRecording.get()) {
                    int readBytes = recorder.read(cacheBuffer, 0, cacheBufferSize);
                    // Only complete frames are delivered and short reads are dropped. The same
                    // buffer is reused for every read, so the receiver must consume it before the
                    // next one.
                    if (readBytes == cacheBufferSize) {
                        onDataReceived(cacheBuffer);
                    } else if (readBytes < 0) {
                        LOGGER.severe("AudioRecord read error: " + readBytes);
                        break;
                    }
                }
                recorder.stop();
                recorder.release();
                recorder = null;

                LOGGER.info("Recording Thread Exit");
            }
        };
        
        recordingThread = new Thread(textWriteProvider, "AudioSource Thread");
        // Set before the thread starts so that its checks see the session as active.
        isRecording.set(true);
        recordingThread.start();
    }

    public void stopCapture() {
        // Also returns early after the thread has released the recorder because of an error.
        if (null == recorder) {
            return;
        }

        isRecording.set(false);
        try {
            // Waits at most 2000 ms. If the thread is still running, recorder can remain non-null,
            // and the next startCapture then returns without starting.
            recordingThread.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        recordingThread = null;
    }
    
    public int getSampleRate() {
        return recorderSampleRate;
    }

    /**
     * Protected hook so a subclass can redirect frames; by default each frame goes to
     * JNICollection.
     */
    protected void onDataReceived(byte[] audioData) {
        JNICollection.onAudioSourceDataReceived(audioData);
    }
}

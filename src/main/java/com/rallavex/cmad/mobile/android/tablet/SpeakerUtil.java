/*
 * Toggles speaker mute through the call service and keeps the toolbar volume button and the mute
 * marker in step with one static mute flag. On devices in SpecialDeviceManager's
 * USE_BUILD_IN_AEC_GROUP, the toggle sends MUTE_VOLUME or UNMUTE_VOLUME to the service. On other
 * devices it only brings up the system volume bar.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;

public class SpeakerUtil {
    private static final int MUTE_VOLUME = 0;
    private static final int UNMUTE_VOLUME = 100;
    /**
     * Static, so the mute state is shared by every SpeakerUtil; a new instance, through its
     * constructor, shows the state left by earlier ones.
     */
    private static boolean m_bMuted = false;
    private Activity activity;

    public SpeakerUtil(Activity activity) {
        this.activity = activity;
        setSpeakBtnStatus();
    }

    public void showSystemVolumeBar() {
        AudioManager audioManager = (AudioManager)this.activity.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_SAME leaves the level unchanged; FLAG_SHOW_UI only makes the system display its
        // volume bar.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);

    }

    void muteSpeaker(IRPService service) {
        // The flag is set before the remote call and a RemoteException is dropped, so the button
        // shows muted even when the service call failed.
        m_bMuted = true;
        try {
            service.setVolume(MUTE_VOLUME);
        } catch (RemoteException e) {
        }
        setSpeakBtnStatus();
    }

    /**
     * Both views are looked up in the activity and may be absent from its current layout, so each
     * is updated only if found.
     */
    private void setSpeakBtnStatus() {
        ImageButton speakBtn = (ImageButton) activity.findViewById(R.id.volume_btn);
        View speakerMute = activity.findViewById(R.id.speaker_mute);

        if (m_bMuted) {
            if (speakBtn != null) {
                speakBtn.setImageResource(R.drawable.toolbar_volume_muted_style);
            }
            if (speakerMute != null) {
                speakerMute.setVisibility(View.VISIBLE);
            }

        } else {
            if (speakBtn != null) {
                speakBtn.setImageResource(R.drawable.toolbar_volume_style);
            }
            if (speakerMute != null) {
                speakerMute.setVisibility(View.INVISIBLE);
            }

        }
    }

    void unmuteSpeaker(IRPService service) {
        m_bMuted = false;
        try {
            service.setVolume(UNMUTE_VOLUME);
        } catch (RemoteException e) {
        }
        setSpeakBtnStatus();

    }

    void resetSpeakerStatus(IRPService service) {
        // Undoes a mute only on devices where mute goes through the service.
        if (m_bMuted && isDeviceUseMPMute()) {
            unmuteSpeaker(service);
        }
    }

    public static boolean isDeviceUseMPMute() {
        return SpecialDeviceManager.deviceIsInGroup(SpecialDeviceManager.USE_BUILD_IN_AEC_GROUP);
    }

    /**
     * On group devices this flips the flag: muted becomes unmuted at UNMUTE_VOLUME, and unmuted
     * becomes muted at MUTE_VOLUME.
     */
    public void changeSpeakerStatus(IRPService service) {
        if (isDeviceUseMPMute()) {
            if (m_bMuted)
                unmuteSpeaker(service);
            else
                muteSpeaker(service);
        } else {
            showSystemVolumeBar();
        }
    }

    public static boolean getSpeakerStatus() {
        return m_bMuted;
    }
}

/*
 * Dialog button handler that switches the hardware codec off. It unchecks the labs fragment's
 * codec checkbox, stores false for the codec setting and true for the portrait setting, then shuts
 * down the service holder and ends the process.
 */
package app.preference.listeners;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.rallavex.cmad.mobile.android.tablet.setting.LabsFragment;

import app.settings.SettingsManager;
import app.ui.callcontrol.ServiceHolder;

public final class HardwareCodecDisableListener implements DialogInterface.OnClickListener {
    public final LabsFragment fragment;
    public HardwareCodecDisableListener(LabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference pref = this.fragment.hardwareCodecPreference;
        pref.setChecked(false);

        SettingsManager.putBoolPref("hardware_codec_mode", false);
        //turn on portrait mode when the hardware codec is disabled
        SettingsManager.putBoolPref("supportPortraitMode", true);

        // Shutdown and exit come last, after the checkbox and both settings are updated, because
        // nothing after System.exit(0) runs.
        ServiceHolder.instance.shutdown();
        System.exit(0);
    }
}

/*
 * Dialog button handler that switches the hardware codec on. It checks the labs fragment's codec
 * checkbox, stores true for the codec setting and false for the portrait setting, then shuts down
 * the service holder and ends the process.
 */
package app.preference.listeners;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.rallavex.cmad.mobile.android.tablet.setting.LabsFragment;

import app.settings.SettingsManager;
import app.ui.callcontrol.ServiceHolder;

public final class HardwareCodecEnableListener implements DialogInterface.OnClickListener {
    public final LabsFragment fragment;
    public HardwareCodecEnableListener(LabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference pref = this.fragment.hardwareCodecPreference;
        pref.setChecked(true);

        SettingsManager.putBoolPref("hardware_codec_mode", true);
        //turn off portrait mode when the hardware codec is enabled
        SettingsManager.putBoolPref("supportPortraitMode", false);

        // Shutdown and exit come last, after the checkbox and both settings are updated, because
        // nothing after System.exit(0) runs.
        ServiceHolder.instance.shutdown();
        System.exit(0);
    }
}

/*
 * Checkbox listener for InputEmailFragment that stores the agreement choice as the
 * agree_register_to_plcm preference on every change, then rechecks whether Next may be enabled.
 */
package app.ui2;

import android.widget.CompoundButton;

import app.settings.SettingsManager;

public final class RegisterAgreeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsManager.putBoolPref("agree_register_to_plcm", isChecked);
        host.updateNextButtonState();
    }
    public final InputEmailFragment host;
    public RegisterAgreeListener(InputEmailFragment host) {this.host = host;}
}

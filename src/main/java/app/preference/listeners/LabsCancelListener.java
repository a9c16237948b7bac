/*
 * Dialog button handler that unchecks the labs fragment's hardware codec checkbox. It changes only
 * the UI and writes no setting, so the stored codec mode stays as it was.
 */
package app.preference.listeners;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.rallavex.cmad.mobile.android.tablet.setting.LabsFragment;

public final class LabsCancelListener implements DialogInterface.OnClickListener {
    public final LabsFragment fragment;
    public LabsCancelListener(LabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference pref = this.fragment.hardwareCodecPreference;
        pref.setChecked(false);
    }
}

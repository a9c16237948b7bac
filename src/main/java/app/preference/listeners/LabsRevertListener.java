/*
 * Dialog button handler that re-checks the labs fragment's hardware codec checkbox. It restores
 * the tick in the UI only and does not touch stored settings or the service.
 */
package app.preference.listeners;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.rallavex.cmad.mobile.android.tablet.setting.LabsFragment;

public final class LabsRevertListener implements DialogInterface.OnClickListener {
    public final LabsFragment fragment;
    public LabsRevertListener(LabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CheckBoxPreference pref = this.fragment.hardwareCodecPreference;
        pref.setChecked(true);
    }
}

/*
 * Dialog button handler that sets the given checkbox back to checked. confirmDisable attaches it
 * to the No button, so declining restores the box.
 */
package app.preference.listeners;

import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

public final class RevertCheckClickListener implements DialogInterface.OnClickListener {
    public final CheckBoxPreference preference;
    public RevertCheckClickListener(CheckBoxPreference pref) {
        this.preference = pref;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        this.preference.setChecked(true);
    }
}

/*
 * Runs the same password check as the dialog button handler, but it is triggered by the keyboard
 * action of the password field. Because no dialog button was pressed, it dismisses the dialog
 * itself before checking. On a match it asks the labs fragment to confirm the codec change, and
 * otherwise it shows the password error.
 */
package app.preference.listeners;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.tablet.setting.LabsFragment;

public final class LabsPasswordEditorListener implements TextView.OnEditorActionListener {
    public final AlertDialog dialog;
    public final EditText passwordInput;
    public final boolean enable;
    public final LabsFragment fragment;

    public LabsPasswordEditorListener(LabsFragment fragment, AlertDialog dialog, EditText editor, Preference presentation, boolean enabling) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.passwordInput = editor;
        this.enable = enabling;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionid, KeyEvent keyev) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionid != 6) {
            // Other editor actions are reported as handled by returning true, so they leave the
            // dialog open and start no check.
            return true;
        }

        // The dialog is dismissed whatever the outcome of the check below.
        this.dialog.dismiss();

        boolean passwordok = false;
        String password = this.passwordInput.getEditableText().toString();
        if (password.equalsIgnoreCase("456")) {
            passwordok = true;
        }

        if (passwordok) {
            LabsFragment fragment = this.fragment;
            boolean state = this.enable;
            int defaultState = LabsFragment.defaultState;
            fragment.confirmCodecChange(state);
        } else {
            LabsFragment.showPasswordError(this.fragment);
        }
        return true;
    }
}

/*
 * Dialog button handler for a labs password prompt. It reads the text field and compares it,
 * ignoring case, with a fixed string. On a match it asks the labs fragment to confirm the codec
 * change given by enable, and otherwise it shows the fragment's password error.
 */
package app.preference.listeners;

import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.EditText;

import com.rallavex.cmad.mobile.android.tablet.setting.LabsFragment;

public final class LabsPasswordClickListener implements DialogInterface.OnClickListener {
    public final EditText passwordInput;
    public final boolean enable;
    public final LabsFragment fragment;
    public LabsPasswordClickListener(LabsFragment fragment, EditText editor, Preference presentation, boolean enabling) {
        this.fragment = fragment;
        this.passwordInput = editor;
        this.enable = enabling;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean passwordok = false;
        // The text is read from the live field at the moment of the click. The button index is not
        // checked, so every button wired to this listener takes the same path.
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
    }
}

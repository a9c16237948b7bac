/*
 * Key listener on the password field of LoginDialogFragment: releasing Enter acts like tapping
 * Next, but only while Next is enabled, and the event is then consumed; otherwise the key is left
 * to the field.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

public final class LoginEnterKeyListener implements View.OnKeyListener {
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (fragment.nextButton.isEnabled()) {
                fragment.nextButton.performClick();
                return true;
            }
        }
        return false;
    }

    public final LoginDialogFragment fragment;
    public LoginEnterKeyListener(LoginDialogFragment fragment) {this.fragment = fragment;}
}

/*
 * RP Cloud switch listener for LoginDialogFragment: turning the switch off records rpcloud_enabled
 * as false in userBundle, closes the login dialog and returns to the email dialog. Turning it on
 * does nothing here.
 */
package app.ui2;

import android.os.BaseBundle;
import android.widget.CompoundButton;

import com.rallavex.cmad.mobile.android.tablet.MainActivity;

public final class LoginRpCloudToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            BaseBundle userBundle = ((MainActivity)fragment.getActivity()).userBundle;
            if (userBundle != null ) {
                userBundle.putBoolean("rpcloud_enabled", checked);
            }
            fragment.dismiss();
            ((MainActivity)fragment.getActivity()).showInputEmailDialog();
        }
    }

    public final LoginDialogFragment fragment;
    public LoginRpCloudToggleListener(LoginDialogFragment fragment) {this.fragment = fragment;}
}

/*
 * Click handler for Skip Sign-In in LoginDialogFragment. It works in a set order: settings first,
 * then the bundle, then listener registration, then the service calls, and finally the keyboard.
 * It never dismisses the dialog itself.
 */
package app.ui2;

import android.content.Context;
import android.os.BaseBundle;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.RPConfigType;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.tablet.MainActivity;

import app.settings.SettingsManager;
import app.videocall.ServiceBoundActivity;

/**
 * Skip sign-in disables CMA login, keeps the typed input in the bundle and switches the service to
 * free mode (StandAlone). provisionListener dismisses the dialog later, once StandAlone arrives.
 */
public final class SkipSignInClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        BaseBundle userBundle = ((MainActivity) fragment.getActivity()).userBundle;
        SettingsManager.setCmaLoginEnabled(false);
        // This preference is written even when there is no bundle, so the checkbox choice outlives
        // the skip.
        SettingsManager.putBoolPref("login_save_pwd", fragment.savePasswordBox.isChecked());

        // These are the same fields and keys that the Back and Next handlers write, so the login
        // dialog can fill them in again if it is shown later.
        if (userBundle != null) {
            SettingsManager.putPref("email_address", userBundle.getString("email_addr"));
            userBundle.putString("user_name", LoginDialogFragment.getTrimmedText(fragment.userNameField));
            userBundle.putBoolean("save_password", fragment.savePasswordBox.isChecked());
            userBundle.putString("password", fragment.passwordField.getText().toString());
        }

        // Added before the mode switch is requested, so a StandAlone change that is reported
        // straight away still reaches it.
        ListenerCenter.getInstance().addAppModeChangeListener(fragment.provisionListener);
        // Both service calls share one try, so if the first throws, setAppMode is not called.
        try {
            ((ServiceBoundActivity)fragment.getActivity()).getService().setBooleanConfig(
                    RPConfigType.ENABLE_CMA_PROVISION.toString(), false);
            ((ServiceBoundActivity)fragment.getActivity()).getService().setAppMode(
                    ApplicationMode.StandAlone.ordinal(), true);
        } catch (RemoteException ex) {
        }
        // The keyboard is hidden even when the service calls failed.
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(fragment.userNameField.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(fragment.passwordField.getWindowToken(), 0);
        }
    }

    public final LoginDialogFragment fragment;
    public SkipSignInClickListener(LoginDialogFragment fragment) {this.fragment = fragment;}
}

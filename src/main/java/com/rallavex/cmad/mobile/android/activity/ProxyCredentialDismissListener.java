/*
 * Bridges the credential dialog back to the call activity: on dismissal the entered values are
 * pushed into the activity's proxy object, then the suspended dial sequence continues.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.content.DialogInterface;

/**
 * Stores the proxy credentials entered in the dialog and resumes dialing.
 */
class ProxyCredentialDismissListener implements DialogInterface.OnDismissListener {
    final RallavexVideoCallActivity activity;
    final CredentialInputDialog dialog;

    ProxyCredentialDismissListener(RallavexVideoCallActivity act, CredentialInputDialog d) {
        activity = act;
        dialog = d;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reads from the dialog stored at construction; the parameter shadows the field name, so
        // "this." is needed.
        String password = this.dialog.getCredentialPassword();
        String username = this.dialog.getCredentialUsername();
        activity.mProxy.setmUsername(username);
        activity.mProxy.setmPassword(password);
        // Only the username is logged; the password is printed as dots.
        RallavexVideoCallActivity.LOGGER.info(String.format("the proxy username: %s, the password: ......",
                username));
        // Called after both setters so dialing sees the new proxy credentials.
        activity.parseDataAndDialCall(); // continue the auto dial operations
    }
}

package com.rallavex.cmad.mobile.android.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Small screen helpers shared by the dialers, the call log and the purchase flow.
 */
public final class Utils {

    private Utils() {
    }

    /** Shows a plain message dialog over the activity, closed by its OK button. */
    public static void alert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}

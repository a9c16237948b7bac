/*
 * A dialog that cancels itself on the back key, even when it has been made non-cancelable.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Dialog;
import android.content.Context;

public class BackCancelDialog extends Dialog {

    public BackCancelDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}

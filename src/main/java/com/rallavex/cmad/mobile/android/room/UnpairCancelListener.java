/*
 * Click listener that only dismisses the dialog it is attached to; UnpairDialogFragment uses it
 * for its cancel button.
 */
package com.rallavex.cmad.mobile.android.room;

import android.content.DialogInterface;

public final class UnpairCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dialog button listener with an empty body. The No button uses it, so the click only dismisses.
 */
package app.ui2;

import android.content.DialogInterface;

@SuppressWarnings("deprecation")
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}

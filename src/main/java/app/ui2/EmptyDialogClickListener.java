/*
 * Dialog click listener with an empty body, for buttons that need only the dialog's own dismissal.
 */
package app.ui2;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}

/*
 * Dialog button handler whose click adds nothing beyond what the dialog itself does.
 */
package app.preference.listeners;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        /* do nothing */
    }
}

/*
 * Dialog button listener that does nothing, so the button only dismisses the dialog.
 */
package app.ui2;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

/*
 * Yes-button listener for the exit-call prompt, which ends the call through the owning handler's
 * activity.
 */
package app.ui2;

import android.content.DialogInterface;

public final class ExitCallYesListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		owner.activity.exitCall();
	}

	public final ExitCallPromptHandler owner;
	public ExitCallYesListener(ExitCallPromptHandler owner) { this.owner = owner; }
}

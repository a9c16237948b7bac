/*
 * Event handler that asks the user to confirm leaving the call; Yes runs exitCall on the activity
 * through ExitCallYesListener, and No only closes the prompt.
 */
package app.ui2;

import android.app.AlertDialog;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ExitCallPromptHandler implements EventHandler
{
	public boolean handleEvent(BaseEvent event)
	{
		ObjectMessage message = (ObjectMessage) event;
	
		// A prompt still on screen is dismissed first, so repeated events leave a single dialog,
		// the one stored in exitDialog.
		if (activity.exitDialog != null && activity.exitDialog.isShowing())
			activity.exitDialog.dismiss();
		activity.exitDialog = new AlertDialog.Builder(activity)
			.setPositiveButton(R.string.RPM_YES, new ExitCallYesListener(this))
			.setNegativeButton(R.string.NO, null)
			.setMessage(R.string.EXIT_CALL_PROMPT)
			.show();
	
		return true;
	}

	public final SVCConversationActivity activity;
	public ExitCallPromptHandler(SVCConversationActivity activity) { this.activity = activity; }
}

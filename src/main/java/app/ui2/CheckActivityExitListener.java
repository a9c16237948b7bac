/*
 * Dialog button listener that finishes the owning CheckActivity when its button is pressed,
 * whichever button index arrives.
 */
package app.ui2;

import android.content.DialogInterface;

import com.rallavex.cmad.mobile.android.tablet.CheckActivity;

public final class CheckActivityExitListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}

	public final CheckActivity activity;
	public CheckActivityExitListener(CheckActivity activity)
	{
		this.activity = activity;
	}
}

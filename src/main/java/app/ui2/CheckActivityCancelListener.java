/*
 * Dialog cancel listener that finishes the owning CheckActivity, so cancelling its dialog also
 * closes the activity.
 */
package app.ui2;

import android.content.DialogInterface;

import com.rallavex.cmad.mobile.android.tablet.CheckActivity;

public final class CheckActivityCancelListener implements DialogInterface.OnCancelListener
{
	public void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}

	public final CheckActivity activity;
	public CheckActivityCancelListener(CheckActivity activity)
	{
		this.activity = activity;
	}
}

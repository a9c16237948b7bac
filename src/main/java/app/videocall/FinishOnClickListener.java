/*
 * Dialog button listener that closes the owning message box activity whichever button is pressed,
 * since the which argument is never read.
 */
package app.videocall;

import android.content.DialogInterface;

import com.rallavex.cmad.mobile.android.activity.MessageBoxActivity;

public final class FinishOnClickListener implements android.content.DialogInterface.OnClickListener
{
    public final MessageBoxActivity activity;

    public FinishOnClickListener(MessageBoxActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}

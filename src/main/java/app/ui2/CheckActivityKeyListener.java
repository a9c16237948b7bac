/*
 * Dialog key listener that finishes the owning CheckActivity on the back key; it always returns
 * false, so the dialog still handles every key in its usual way.
 */
package app.ui2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.rallavex.cmad.mobile.android.tablet.CheckActivity;

public final class CheckActivityKeyListener implements DialogInterface.OnKeyListener
{
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			activity.finish();
		}
		return false;
	}

	public final CheckActivity activity;
	public CheckActivityKeyListener(CheckActivity activity)
	{
		this.activity = activity;
	}
}

/*
 * Key listener for InputEmailFragment: releasing Enter clicks Next only while Next is enabled and
 * then consumes the event; other keys pass through.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

public final class EmailEnterKeyListener implements View.OnKeyListener
{
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
				host.btnNext.isEnabled())
		{
			host.btnNext.performClick();
			return true;
		}
		return false;
	}

	public final InputEmailFragment host;
	public EmailEnterKeyListener(InputEmailFragment host) { this.host = host; }
}

/*
 * Turns an Enter key release in the address field into a click on the dialog's next button.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

public final class ServerAddressEnterKeyListener implements View.OnKeyListener
{
    public final ServerAddressDialog dialog;

    public ServerAddressEnterKeyListener(final ServerAddressDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event)
    {
        // Only key-up triggers the click, so one press clicks once; with the next button disabled,
        // returning false leaves Enter to default handling.
        if ((event.getAction() == KeyEvent.ACTION_UP) &&
            (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
            (this.dialog.nextButton.isEnabled()))
        {
            this.dialog.nextButton.performClick();
            return true;
        }
        return false;
    }
}

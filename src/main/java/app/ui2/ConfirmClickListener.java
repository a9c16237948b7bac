/*
 * Save button handler for the contact editor: it runs the save action, then hides the keyboard.
 */
package app.ui2;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener
{
    public final ContactEditFragment owner;

    public ConfirmClickListener(final ContactEditFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v)
    {
        owner.action.onSave();
        owner.hideKeyboard();
    }
}

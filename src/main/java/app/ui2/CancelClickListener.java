package app.ui2;

import android.view.View;

/**
 * Deletes the edited contact (the action asks first). Unlike ConfirmClickListener, it leaves the
 * keyboard as it is.
 */
public final class CancelClickListener implements View.OnClickListener
{
    public final ContactEditFragment owner;

    public CancelClickListener(final ContactEditFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v)
    {
        owner.action.onDelete();
    }
}

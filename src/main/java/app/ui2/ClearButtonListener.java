/*
 * Clears the directory search: a click hides the given clear button and empties the owner's search
 * field, but only while no search is pending, so a running query's text stays.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

public final class ClearButtonListener implements View.OnClickListener
{
    public final SearchDirectoryFragment owner;
    public final View view;

    public ClearButtonListener(final SearchDirectoryFragment owner, final View view)
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(final View v)
    {
        if (!owner.searchPending)
        {
            TextView field = owner.searchField();
            view.setVisibility(View.INVISIBLE);
            field.setText("");
        }
    }
}

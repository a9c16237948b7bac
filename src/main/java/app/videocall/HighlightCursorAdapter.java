/*
 * Cursor list adapter that paints the row whose id matches the parent list's selected id with the
 * highlight drawable.
 */
package app.videocall;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;

public final class HighlightCursorAdapter extends SimpleCursorAdapter
{
	public volatile int selectedBackground = R.drawable.listview_item_bg_static;

	public HighlightCursorAdapter(Activity activity, Cursor cursor, String[] strings, int[] ints)
	{
		super(activity, R.layout.local_contact_brief, cursor, strings, ints);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		// Casting the parent means this adapter only works inside a ShowSelectedItemListView.
		long selectedId = ((ShowSelectedItemListView) parent).getSelectedId();
		if (getItemId(position) == selectedId)
		{
			view.setBackgroundResource(selectedBackground);
		} else
		{
			// Row views are recycled, so a reused view must lose any highlight it carried.
			view.setBackgroundDrawable(null);
		}

		return view;
	}
}

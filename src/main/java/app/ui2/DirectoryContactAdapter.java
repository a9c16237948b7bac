/*
 * Lists directory contact maps in the directory_contact_brief layout and highlights the row whose
 * item id matches the selected id of its ShowSelectedItemListView parent. A static helper maps the
 * literal "(null)" text to null.
 */
package app.ui2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DirectoryContactAdapter extends SimpleAdapter {

  public final List<HashMap<String, Object>> contacts;

  public DirectoryContactAdapter(Activity ctx, ArrayList dataSet, String[] from, int[] to) {
    super(ctx, dataSet, R.layout.directory_contact_brief, from, to);
    this.contacts = dataSet;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    // parent must be a ShowSelectedItemListView. SimpleAdapter's item id is the position, so the
    // selected id is compared with the row position.
    long selectedId = ((ShowSelectedItemListView) parent).getSelectedId();
    if (this.getItemId(position) == selectedId) {
      view.setBackgroundResource(R.drawable.listview_item_bg_static);
    }
    else {
      // Recycled rows can carry the old highlight, so every other row has its background cleared.
      view.setBackgroundDrawable(null);
    }
    return view;
  }

  /**
   * Null and empty input are returned as they are, "(null)" becomes null, and any other text is
   * returned unchanged.
   */
  public static String emptyToNull(String string) {
    if (TextUtils.isEmpty(string)) {
      return string;
    }
    else {
      return (string.equals("(null)")) ? null : string;
    }
  }
}

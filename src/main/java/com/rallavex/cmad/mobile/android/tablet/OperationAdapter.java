package com.rallavex.cmad.mobile.android.tablet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Adapter for operation items that can show an icon.
 */
class OperationAdapter extends SimpleAdapter {
    /**The key of operation icon. */
    public static final String OPERATION_ICON = "operationIcon";
    /**The key of operation name. */
    public static final String OPERATION_NAME = "operationName";

    /**
     * The same list given to super, so positions match row indexes.
     */
    private final List<? extends Map<String, ?>> data;
    private final String iconResIdKey;
    private final int iconViewId;

    /**
     *
     * @param context
     *        The context where the View associated with this SimpleAdapter is running
     * @param data
     *        A List of Maps. Each entry in the List corresponds to one row in the list. The
     *        Maps contain the data for each row, and should include all the entries specified in
     *        "from"
     * @param resource
     *        Resource identifier of a view layout that defines the views for this list
     *        item. The layout file should include at least those named views defined in "to"
     * @param from
     *        A list of column names that will be added to the Map associated with each
     *        item.
     * @param to
     *        The views that should display column in the "from" parameter.
     *        These should all be TextViews. The first N views in this list are given the values
     *        of the first N columns in the from parameter.
     * @param iconResIdKey The key of the res id of the icon in the data map.
     * @param iconId The icon view id which be assigned for the res in the {@code iconResIdKey}
     */
    public OperationAdapter(Context context, List<? extends Map<String, ?>> data,
            int resource, String[] from, int[] to, String iconResIdKey, int iconId) {
        super(context, data, resource, from, to);
        this.data = data;
        this.iconResIdKey = iconResIdKey;
        this.iconViewId = iconId;
    }

    /**
     * Binds the icon after SimpleAdapter binds the text columns. It runs on every call, so
     * recycled rows get the right icon. With a null key, no icon is set.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (iconResIdKey != null) {
            Map<String, ?> map = data.get(position);
            View iconView = view.findViewById(iconViewId);
            // Each row's map needs an Integer under the key, e.g. R.drawable ids. A missing value
            // throws NullPointerException on unboxing, and iconViewId must exist in the row
            // layout.
            int iconResId = (Integer) map.get(iconResIdKey);
            iconView.setBackgroundResource(iconResId);
        }
        return view;
    }
}

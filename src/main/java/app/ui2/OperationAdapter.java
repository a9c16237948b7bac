/*
 * SimpleAdapter for directory operation rows. Besides the usual from/to binding, it sets each
 * row's icon background from a resource id stored in that row's map.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.rallavex.cmad.mobile.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OperationAdapter extends SimpleAdapter
{
    public final String operationIconKey;
    public final int operationIconId;
    public final List <? extends Map <String, ?>> items;

    public OperationAdapter(final Activity context, final ArrayList <? extends Map <String, ?>> data, final String[] from, final int[] to)
    {
        // Every row uses the directory_result_operation layout, which has to contain
        // operation_icon for getView to find it.
        super(context, data, R.layout.directory_result_operation, from, to);
        this.items = data;
        this.operationIconKey = "operationIcon";
        this.operationIconId = R.id.operation_icon;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        if (operationIconKey != null)
        {
            // The value under operationIcon has to be an Integer resource id; a missing entry
            // fails when it is unboxed.
            int operationIcon = (Integer)items.get(position).get(operationIconKey);
            view.findViewById(operationIconId).setBackgroundResource(operationIcon);
        }
        return view;
    }
}

/*
 * Supplies an expandable list with two fixed groups of room devices, titled "Discovered" and
 * "Recent", whose children come from the matching inner list of src. Group positions 0 and 1 index
 * straight into src, so every group and child lookup goes through getGroup. Rows are inflated from
 * layout resources only when no view is passed in for reuse, and child rows show each device's
 * name. Ids are plain positions.
 */
package com.rallavex.cmad.mobile.android.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.mobile.android.lib.R;

import java.util.List;

class RoomDeviceListAdapter extends BaseExpandableListAdapter{

    private static final int POSITION_DISCOVER = 0;
    private static final int POSITION_RECENT = 1;
    private Context ctx;
    /**
     * The outer list is indexed by group position, so entry 0 holds discovered devices and entry 1
     * holds recent ones.
     */
    private List<List<RoomDevice>> src;

    public RoomDeviceListAdapter(Context ctx, List<List<RoomDevice>> src) {
        this.ctx = ctx;
        this.src = src;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A passed-in convertView may have shown the other group, so the title is set every time.
        if (null == convertView) {
            convertView = (TextView) getInflater().inflate(R.layout.room_device_list_group_item, parent, false);
        }
        TextView groupItem = (TextView) convertView;
        String title = "";
        // Any position other than 0 or 1 gets an empty title, though getGroupCount never asks for
        // one.
        switch (groupPosition) {
            case POSITION_DISCOVER:
                title = "Discovered";
                break;
            case POSITION_RECENT:
                title = "Recent";
                break;
            default:
                break;
        }
        groupItem.setText(title);
        return convertView;
    }

    @Override
    public List<RoomDevice> getGroup(int groupPosition) {
        return src.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<RoomDevice> child = getGroup(groupPosition);
        // A null inner list is shown as an empty group, so getChildView is never asked for its
        // children.
        return child == null ? 0 : child.size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.room_device_list_device_item, parent, false);
        }
        TextView v = null;
        // If the inflated row has no view with id name, the row is returned without a device name.
        if ((v = (TextView) convertView.findViewById(R.id.name)) != null) {
            v.setText(getGroup(groupPosition).get(childPosition).getName());
        }
        return convertView;
    }

    private LayoutInflater getInflater() {
        return LayoutInflater.from(ctx);
    }

    @Override
    public RoomDevice getChild(int groupPosition, int childPosition) {
        List<RoomDevice> child = getGroup(groupPosition);
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // Fixed at two whatever the size of src, so src must hold at least two lists or getGroup
        // throws.
        return 2;
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when a list changes, so the list view is told not to rely
        // on them.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
}

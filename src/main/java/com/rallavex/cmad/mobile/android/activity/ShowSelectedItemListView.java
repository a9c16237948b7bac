/*
 * A ListView that only stores a selected position and id for callers to set and read; it neither
 * draws nor changes the selection itself. selectedId starts at -1 and selectedPosition at 0 until
 * they are set.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ShowSelectedItemListView extends ListView {

    public ShowSelectedItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int selectedPosition;
    public long selectedId = -1;

    public long getSelectedId() {
        return selectedId;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

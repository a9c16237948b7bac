/*
 * Abstract list adapter that also serves as the list's section indexer and scroll listener.
 * Subclasses supply the pinned view, the page count, the current page and the render hooks. Each
 * scroll passes the first visible position to an AmazingListView so it can update its pinned
 * header.
 */
package app.zoom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.rallavex.cmad.mobile.android.widget.AmazingListView;

public abstract class AmazingListAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {
    public abstract void onAfterRender();

    public abstract void onPrepare();

    public abstract View getPinnedView();

    public abstract int getPageCount();

    public abstract int getCurrentPage();

    /**
     * Every position gets whatever getPinnedView returns, and convertView is ignored;
     * onAfterRender runs just before the view is returned.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View pinnedView = getPinnedView();
        getCount();
        getCurrentPage();
        getPageCount();
        onAfterRender();
        return pinnedView;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 不做处理
    }
}

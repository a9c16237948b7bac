/*
 * A RemoteVideoCell built under the given parent with id -1, adding no behaviour of its own.
 */
package app.viewer;

import android.content.Context;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.widget.svc.RemoteVideoCell;

public final class GroupVideoView extends RemoteVideoCell {
    public GroupVideoView(Context context, ViewGroup parent) {
        super(context, parent, -1);
    }
}

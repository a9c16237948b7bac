/*
 * A RemoteVideoCell created with id 0 under a VideoGroupView parent; it adds no behaviour beyond
 * that constructor.
 */
package app.viewer;

import android.content.Context;

import com.rallavex.cmad.mobile.android.widget.svc.RemoteVideoCell;
import com.rallavex.cmad.mobile.android.widget.svc.VideoGroupView;

public final class VideoGroupHostView extends RemoteVideoCell {
    public VideoGroupHostView(Context context, VideoGroupView parent) {
        super(context, parent, 0);
    }
}

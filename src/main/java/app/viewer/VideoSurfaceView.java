/*
 * An AspectGroupBase with id 0 under a VideoGroupView that attaches a PeopleVideoCallback to the
 * holder of its inherited view, which the cast requires to be a SurfaceView.
 */
package app.viewer;

import android.content.Context;
import android.view.SurfaceView;

import app.videocall.PeopleVideoCallback;

import com.rallavex.cmad.mobile.android.widget.svc.VideoGroupView;

public final class VideoSurfaceView extends AspectGroupBase {
    public VideoSurfaceView(Context context, VideoGroupView parent) {
        super(context, parent, 0);
        ((SurfaceView) _view).getHolder().addCallback(new PeopleVideoCallback());
    }
}

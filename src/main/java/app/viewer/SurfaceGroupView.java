/*
 * An AspectGroupBase with id -1 that attaches a ContentVideoCallback to the holder of its
 * inherited view, which the cast requires to be a SurfaceView.
 */
package app.viewer;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.videocall.ContentVideoCallback;

public final class SurfaceGroupView extends AspectGroupBase {
    public SurfaceGroupView(Context context, ViewGroup parent) {
        super(context, parent, -1);
        ((SurfaceView) _view).getHolder().addCallback(new ContentVideoCallback());
    }
}

package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;

import app.viewer.ZoomGLSurfaceView;

/**
 * The cells' name for ZoomGLSurfaceView: it takes an OnMotionEventListener and refits the video
 * when its resolution changes.
 */
public class ScaleVideoGLSurfaceView extends ZoomGLSurfaceView {

    public ScaleVideoGLSurfaceView(Context context) {
        super(context);
    }

    public void setMotionEventListener(final OnMotionEventListener l) {
        setMotionEventListener(OnMotionEventListener.forView(l));
    }

    /**
     * The video's new size: the video is fitted to the view again, which drops any zoom.
     */
    public void onResolutionChanged(int newWidth, int newHeight) {
        LOG.info("onResolutionChanged, width = " + newWidth + " height = " + newHeight);
        width = newWidth;
        height = newHeight;
        applyAspectRatio(viewWidth, viewHeight, width, height);
    }
}

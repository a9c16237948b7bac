/*
 * Shows one remote participant's video in a ZoomGLSurfaceView in the media overlay layer, keyed by
 * ssrc. Resolution changes go into the cell's info and into the zoom view, which fits the picture
 * again at its current view size. Pause and resume reach the GL surface, the border turns blue
 * while the participant speaks unmuted, and gestures go to the group view.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.widget.VideoGLSurfaceView;

import app.viewer.MotionEventListener;
import app.viewer.ZoomGLSurfaceView;

public class RemoteVideoCell extends VideoCell implements MotionEventListener {

	public RemoteVideoCell(Context context, ViewGroup vg, final int ssrc) {
		super(context, vg, ssrc);

		setBorderColor(0xFF959595);

		view = new ZoomGLSurfaceView(context);
		((SurfaceView) view).setZOrderMediaOverlay(true);
		vg.addView(view);
		view.setVisibility(View.VISIBLE);
		((VideoGLSurfaceView) view)
				.setViewId(nextViewId <= 100000 ? ++nextViewId : 0);
		((VideoGLSurfaceView) view).setSsrc(ssrc);
		((ZoomGLSurfaceView) view).setMotionEventListener(this);

		createNameView(context, vg);
	}

	public final void layout(int left, int top, int right, int bottom) {
		view.layout(left, top, right, bottom);
	}

	public final void removeFrom(ViewGroup vg) {
		super.removeFrom(vg);

		view.setVisibility(View.GONE);
		vg.removeView(view);
	}

	public final void pause() {
		if (view != null) {
			((VideoGLSurfaceView) view).onPause();
		}
	}

	@Override
	public final void setResolution(int width, int height) {
		super.setResolution(width, height);
		ZoomGLSurfaceView zoomView = (ZoomGLSurfaceView) view;
		zoomView.videoWidth = width;
		zoomView.videoHeight = height;
		ZoomGLSurfaceView.logger.info("onResolutionChanged, width = " + width + " height = " + height);
		// updateLayout gets the view's current size unchanged, so only the video size is new.
		zoomView.updateLayout(zoomView.viewWidth, zoomView.viewHeight,
				zoomView.videoWidth, zoomView.videoHeight);
	}

	public final void resume() {
		if (view != null) {
			((VideoGLSurfaceView) view).onResume();
		}
	}

	public final void setSpeaking(Boolean show) {
		super.setSpeaking(show);

		// Example: show true with muted false gives blue 0xFF0055FF. A muted speaker, or show
		// false, keeps the grey border.
		int color = show && !muted ? 0xFF0055FF : 0xFF959595;

		setBorderColor(color);
	}

	public final void setRotate2(int degree) {
		((ZoomGLSurfaceView) view).setRotate(degree);
	}

	/**
	 * Keeps the cell's info and the surface's ssrc in step.
	 */
	public final void setSsrc2(int ssrc) {
		info.ssrc = ssrc;
		((VideoGLSurfaceView) view).setSsrc(ssrc);
	}

	public final void setVisibility(int visibility) {
		super.setVisibility(visibility);

	}

	public final void setMediaOverlay() {
		((ZoomGLSurfaceView) view).setZOrderMediaOverlay(true);
	}

	public final void onDoubleTap(MotionEvent e) {
		if (listener != null) {
			((VideoGroupView) listener).toggleFullScreen(RemoteVideoCell.this);
		}
	}

	public final void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

	}

	public final boolean onSingleTapConfirmed(MotionEvent arg0) {

		boolean consumed = false;
		if (listener != null) {
			consumed = ((VideoGroupView) listener).onSwitchLayoutRequest();
		}
		return consumed;
	}

}

/*
 * Base for cells whose content is a plain GestureSurfaceView. It creates and adds the surface,
 * forwards its gestures to the group view, and hides or shows it on pause and resume. On removal
 * it takes the surface out after the base class removes the border and label.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.viewer.GestureSurfaceView;
import app.viewer.MotionEventListener;

public abstract class PlaceholderVideoCell extends VideoCell implements MotionEventListener {

	public PlaceholderVideoCell(Context context, ViewGroup vg, final int ssrc) {
		super(context, vg, ssrc);

		view = new GestureSurfaceView(context);
		((GestureSurfaceView)view).setMotionEventListener(this);
		vg.addView(view);

		view.setVisibility(View.VISIBLE);
	}

	/**
	 * A subclass that adds views of its own to vg removes them too.
	 */
	public void removeFrom(ViewGroup vg) {
		super.removeFrom(vg);

		view.setVisibility(View.GONE);
		vg.removeView(view);
	}

	/**
	 * Pause only hides the surface; the view stays in its parent.
	 */
	public final void pause() {
		view.setVisibility(View.INVISIBLE);
	}

	public final void resume() {
		view.setVisibility(View.VISIBLE);
	}
	@Override
	public final void setRotate2(int degree) {

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

	}

	@Override
	public void setMediaOverlay() {
		((GestureSurfaceView) view).setZOrderMediaOverlay(true);
	}
	
	public final void onDoubleTap(MotionEvent e) {
		if (listener != null) {
			((VideoGroupView) listener).toggleFullScreen(PlaceholderVideoCell.this);
		}
	}

	public final void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

	}
	
	/**
	 * The tap counts as consumed only when a listener is set and the group view's layout-switch
	 * request returns true.
	 */
	public final boolean onSingleTapConfirmed(MotionEvent arg0) {
		
		boolean consumed = false;
		if (listener != null) {
			consumed = ((VideoGroupView) listener).onSwitchLayoutRequest();
		}
		return consumed;
	}
}

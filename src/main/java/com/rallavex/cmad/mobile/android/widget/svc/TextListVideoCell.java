/*
 * Shows a list of strings, drawn by a PictureRenderView, as a cell keyed -3 with a grey border and
 * a grey name label. Taps and double taps go to the group view as in the other cells. Pause,
 * resume, rotation and fling do nothing.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.viewer.GestureSurfaceView;
import app.viewer.MotionEventListener;
import app.zoom.PictureRenderView;

public final class TextListVideoCell extends VideoCell implements MotionEventListener {

	public TextListVideoCell(Context context, VideoGroupView groupView,
			String[] list) {
		super(context, groupView, -3);

		setBorderColor(0xFF959595);

		view = new PictureRenderView(context, list);
		groupView.addView(view);
		((PictureRenderView) view).setOnMotionEventListener(this);

		view.setVisibility(View.VISIBLE);

		createNameView(context, groupView);

		if (nameView != null) {
			nameView.setTextColor(0xFF888888);
		}
	}

	public final void layout(int left, int top, int right, int bottom) {
		if (view != null) {
			view.layout(left, top, right, bottom);
		}
	}

	public final void resume() {

	}

	public final void pause() {
	}

	@Override
	public final void setRotate2(int rotate) {

	}

	/**
	 * The base class removes the border and label first, then the content view is hidden and
	 * removed.
	 */
	public final void removeFrom(ViewGroup vg) {
		super.removeFrom(vg);

		if (view != null) {
			view.setVisibility(View.GONE);
			vg.removeView(view);
		}
	}

	@Override
	public final void setMediaOverlay() {
		((GestureSurfaceView) view).setZOrderMediaOverlay(true);
		
	}

	/**
	 * With no listener set, the double tap is dropped.
	 */
	public final void onDoubleTap(MotionEvent e) {
		if (listener != null) {
			((VideoGroupView) listener)
					.toggleFullScreen(TextListVideoCell.this);
		}
	}

	public final void onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

	}

	/**
	 * Returns true only when a listener is set and the group view's layout-switch request accepts
	 * the tap.
	 */
	public final boolean onSingleTapConfirmed(MotionEvent arg0) {
		boolean consumed = false;

		if (listener != null) {
			consumed = ((VideoGroupView) listener).onSwitchLayoutRequest();
		}
		return consumed;
	}

}

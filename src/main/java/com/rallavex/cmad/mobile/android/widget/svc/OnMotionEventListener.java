package com.rallavex.cmad.mobile.android.widget.svc;

import android.view.MotionEvent;

import app.viewer.MotionEventListener;

/**
 * Receives the gestures a cell's content view recognises. Each method returns whether the
 * gesture was consumed.
 */
public interface OnMotionEventListener {
	boolean onDoubleTap(MotionEvent e);

	boolean onSingleTapConfirmed(MotionEvent e);

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

	/**
	 * The listener as the later views (ZoomGLSurfaceView, PDFRenderView) take it; null stays null.
	 */
	static MotionEventListener forView(final OnMotionEventListener l) {
		return l == null ? null : new MotionEventListener() {
			@Override
			public void onDoubleTap(MotionEvent e) {
				l.onDoubleTap(e);
			}

			@Override
			public void onFling(MotionEvent from, MotionEvent to, float vx, float vy) {
				l.onFling(from, to, vx, vy);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return l.onSingleTapConfirmed(e);
			}
		};
	}
}

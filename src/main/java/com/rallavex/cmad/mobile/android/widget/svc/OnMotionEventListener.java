package com.rallavex.cmad.mobile.android.widget.svc;

import android.view.MotionEvent;

/**
 * Receives the gestures a cell's content view recognises. Each method returns whether the
 * gesture was consumed.
 */
public interface OnMotionEventListener {
	boolean onDoubleTap(MotionEvent e);

	boolean onSingleTapConfirmed(MotionEvent e);

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}

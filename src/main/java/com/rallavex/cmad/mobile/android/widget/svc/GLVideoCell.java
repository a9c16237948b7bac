/*
 * Video cell that renders through a ScaleVideoGLSurfaceView added to the given parent. The
 * constructor creates the surface, adds it to the parent, and gives it a generated view id, the
 * ssrc and this cell as its motion listener, then builds the name view. Lifecycle, layout, ssrc,
 * resolution and rotation calls are forwarded to the surface. Tap and fling gestures from the
 * surface are passed on to mCellEventListener together with this cell.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.widget.FloatLayout;
import com.rallavex.cmad.mobile.android.widget.VideoGLSurfaceView;

public class GLVideoCell extends VideoCell implements OnMotionEventListener {

	public GLVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay, int ssrc) {
		super(context, viewParent, ssrc);
		setRectColor(0xff959595);

		// videoView is declared in VideoCell. The casts to VideoGLSurfaceView and
		// ScaleVideoGLSurfaceView below depend on it holding this surface.
		videoView = new ScaleVideoGLSurfaceView(context);
		((ScaleVideoGLSurfaceView) videoView).setZOrderMediaOverlay(bZOrderMediaOverlay);
		viewParent.addView(videoView);
		videoView.setVisibility(View.VISIBLE);

		((VideoGLSurfaceView) videoView).setViewId(generateViewId());
		((VideoGLSurfaceView) videoView).setSsrc(ssrc);
		((ScaleVideoGLSurfaceView) videoView).setMotionEventListener(this);

		initNameView(context, viewParent);
	}

	@Override
	public void onResume() {
		if (videoView != null) {
			((VideoGLSurfaceView) videoView).onResume();
		}
	}

	@Override
	public void onPause() {
		if (videoView != null) {
			((VideoGLSurfaceView) videoView).onPause();
		}
	}

	public void layout(int l, int t, int r, int b) {
		videoView.layout(l, t, r, b);
	}

	public void setZOrderMediaOverlay(boolean b) {
		((ScaleVideoGLSurfaceView) videoView).setZOrderMediaOverlay(b);
	}

	public void destroy(ViewGroup viewParent) {
		// Runs the superclass teardown first, then hides the surface and detaches it from the same
		// parent it was added to.
		super.destroy(viewParent);
		videoView.setVisibility(View.GONE);
		viewParent.removeView(videoView);
	}

	public void setSsrc(int ssrc) {
		super.setSsrc(ssrc);
		((VideoGLSurfaceView) videoView).setSsrc(ssrc);
	}

	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public void setIsActive(Boolean b) {
		super.setIsActive(b);
		// Only an active cell outside AVC mode gets 0xff0055ff. For example, an active cell in AVC
		// mode keeps the default 0xff959595.
		setRectColor((b && !isAVCMode) ? 0xff0055ff : 0xff959595);
	}

	public void onResolutionChanged(int newWidth, int newHeight) {
		super.onResolutionChanged(newWidth, newHeight);
		((ScaleVideoGLSurfaceView) videoView).onResolutionChanged(newWidth, newHeight);
	}

	public void moveOutOfScreen() {
		super.moveOutOfScreen();
		ViewGroup.LayoutParams lp = videoView.getLayoutParams();
		// The surface is moved to (2000, 2000) only when its layout params are
		// FloatLayout.LayoutParams. With any other params the surface keeps its position.
		if (lp instanceof FloatLayout.LayoutParams) {
			FloatLayout.LayoutParams fllp = (FloatLayout.LayoutParams) lp;
			fllp.x = 2000;
			fllp.y = 2000;
			videoView.setLayoutParams(fllp);
		}
	}

	public boolean onDoubleTap(MotionEvent e) {
		// With no listener set, each gesture returns false and so is reported as not handled.
		return mCellEventListener != null ? mCellEventListener.onDoubleTap(e, this) : false;
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		return mCellEventListener != null ? mCellEventListener.onSingleTapConfirmed(e, this) : false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return mCellEventListener != null ? mCellEventListener.onFling(e1, e2, velocityX, velocityY, this) : false;
	}

	public void setRotate(int degree) {
		((ScaleVideoGLSurfaceView) videoView).setRotate(degree);
	}
}

/*
 * Wraps a PictureRenderView as a video cell. The constructor adds the view to the parent, makes
 * the cell its gesture listener, then builds the name label. Double taps and confirmed single taps
 * are passed on to mCellEventListener with this cell attached. Layout places the picture view
 * directly, and destroy removes it after the base cleanup. Pause, resume and rotation do nothing,
 * since the pictures are static files.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.widget.PictureRenderView;

/**
 * Shows shared pictures through PictureRenderView in the sent-content slot, using ssrc -3 like
 * PDFVideoCell.
 */
public class PictureVideoCell extends VideoCell implements OnMotionEventListener {

	public PictureVideoCell(Context context, ViewGroup viewParent, String[] pictureFilePaths) {
		super(context, viewParent, -3);
		setRectColor(0xff959595);
		videoView = new PictureRenderView(context, pictureFilePaths);
		viewParent.addView(videoView);
		videoView.setVisibility(View.VISIBLE);
		((PictureRenderView) videoView).setOnMotionEventListener(this);
		initNameView(context, viewParent);
		setNameColor(0xff888888);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// The picture view takes the given rectangle as is.
		videoView.layout(l, t, r, b);
	}

	@Override
	public void destroy(ViewGroup viewParent) {
		super.destroy(viewParent);
		videoView.setVisibility(View.GONE);
		// Removed from the same parent it was added to in the constructor.
		viewParent.removeView(videoView);
	}

	@Override
	public void setRotate(int degree) {
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// With no cell listener the gesture counts as not consumed, so false is returned.
		return mCellEventListener != null ? mCellEventListener.onDoubleTap(e, this) : false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return mCellEventListener != null ? mCellEventListener.onSingleTapConfirmed(e, this) : false;
	}

	/**
	 * PictureRenderView reports no flings; kept for the listener contract.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return mCellEventListener != null ? mCellEventListener.onFling(e1, e2, velocityX, velocityY, this) : false;
	}
}

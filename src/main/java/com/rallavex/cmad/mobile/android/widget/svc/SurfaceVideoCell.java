package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cell whose content is a plain SurfaceView, drawn by whoever holds its surface: the camera for
 * the local preview, the hardware decoder for the Hw cells. The holder's callbacks start and stop
 * the drawing, so pause and resume need nothing here.
 */
public class SurfaceVideoCell extends VideoCell {

	public SurfaceVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay, int ssrc) {
		super(context, viewParent, ssrc);
		setRectColor(0xff959595);

		SurfaceView surfaceView = new SurfaceView(context);
		surfaceView.setZOrderMediaOverlay(bZOrderMediaOverlay);
		videoView = surfaceView;
		viewParent.addView(videoView);
		videoView.setVisibility(View.VISIBLE);

		initNameView(context, viewParent);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		videoView.layout(l, t, r, b);
	}

	/**
	 * The surface is detached from the parent it was added to, after the border and label.
	 */
	@Override
	public void destroy(ViewGroup viewParent) {
		super.destroy(viewParent);
		videoView.setVisibility(View.GONE);
		viewParent.removeView(videoView);
	}

	/**
	 * A plain surface cannot turn its picture; whoever draws on it does.
	 */
	@Override
	public void setRotate(int degree) {
	}
}

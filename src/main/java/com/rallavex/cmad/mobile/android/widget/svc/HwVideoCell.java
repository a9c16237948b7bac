/*
 * A SurfaceVideoCell that fits its video inside the given bounds while keeping its aspect ratio.
 * layout only records the bounds, and both layout and resolution changes call onRatioChanged,
 * which lays out videoView centred inside them.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.ViewGroup;

public class HwVideoCell extends SurfaceVideoCell {

	public HwVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay, int ssrc) {
		super(context, viewParent, bZOrderMediaOverlay, ssrc);
	}

	@Override
	public void onResolutionChanged(int newWidth, int newHeight) {
		super.onResolutionChanged(newWidth, newHeight);
		onRatioChanged();
	}

	/**
	 * Bounds from the most recent layout call. They are all zero until layout runs.
	 */
	private int left = 0, right = 0, top = 0, bottom = 0;

	@Override
	public void layout(int l, int t, int r, int b) {
		left = l;
		top = t;
		right = r;
		bottom = b;
		onRatioChanged();
	}

	protected void onRatioChanged() {
		int originalWidth = getVideoWidth();
		int originalHeight = getVideoHeight();

		// Both edges count as inclusive, so layout(0,0,1279,719) gives 1280x720.
		int width = right - left + 1;
		int height = bottom - top + 1;

		float originalAspectRatio = (float) originalWidth / originalHeight;
		float desAspectRatio = (float) width / height;
		int desWidth;
		int desHeight;
		double desChanged = originalAspectRatio / desAspectRatio;
		// If the ratios differ by 15% or less, the video fills the bounds. Example: 640x480 in
		// 1280x720 gives desChanged 0.75 and takes the next branch, so desWidth is
		// 640*720/480=960.
		if (desChanged > 1.15) { // black at top&bottom
			desWidth = width;
			desHeight = originalHeight * width / originalWidth;
		} else if (desChanged < 0.85) { // black at left&right.
			desWidth = originalWidth * height / originalHeight;
			desHeight = height;
		} else {
			desWidth = width;
			desHeight = height;
		}

		// The same half-margin is applied on both sides, and integer division drops an odd pixel.
		// In the example, (1280-960)/2=160 gives layout(160,0,1119,719).
		int newLeft = (width - desWidth) / 2;
		int newRight = (width - desWidth) / 2;
		int newTop = (height - desHeight) / 2;
		int newBottom = (height - desHeight) / 2;

		videoView.layout(left + newLeft, top + newTop, right - newRight, bottom - newBottom);
	}
}

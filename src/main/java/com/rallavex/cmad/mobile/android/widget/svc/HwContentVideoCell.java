/*
 * A HwVideoCell for ssrc -1. After the superclass constructor returns, it registers a new
 * ContentCallBack on the SurfaceView's holder so that the callback receives that surface's
 * lifecycle events.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.activity.ContentCallBack;

public class HwContentVideoCell extends HwVideoCell {

	public HwContentVideoCell(Context context, ViewGroup viewParent) {
		super(context, viewParent, true, -1);
		init();
	}

	public HwContentVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay) {
		super(context, viewParent, bZOrderMediaOverlay, -1);
		init();
	}

	/**
	 * Called once from each constructor, after super(...), so every cell registers exactly one
	 * callback.
	 */
	private void init() {
		((SurfaceView) videoView).getHolder().addCallback(new ContentCallBack());
	}

}

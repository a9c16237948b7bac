/*
 * A HwVideoCell for ssrc 0. After construction, it registers a new PeopleCallBack on the
 * SurfaceView's holder so that the callback receives that surface's lifecycle events.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.activity.PeopleCallBack;

public class HwPeopleVideoCell extends HwVideoCell {

	public HwPeopleVideoCell(Context context, ViewGroup viewParent) {
		super(context, viewParent, true, 0);
		init();
	}

	public HwPeopleVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay) {
		super(context, viewParent, bZOrderMediaOverlay, 0);
		init();
	}

	/**
	 * Called once from each constructor, after super(...), so every cell registers exactly one
	 * callback.
	 */
	private void init() {
		((SurfaceView) videoView).getHolder().addCallback(new PeopleCallBack());
	}
}

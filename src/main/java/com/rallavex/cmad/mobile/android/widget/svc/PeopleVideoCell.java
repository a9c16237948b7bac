/*
 * A GLVideoCell whose constructors default the ssrc to 0 and media-overlay z-ordering to true when
 * those arguments are left out. The four-argument form passes both straight through.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.ViewGroup;

/**
 * People Video Cell
 */
public class PeopleVideoCell extends GLVideoCell {

	public PeopleVideoCell(Context context, ViewGroup viewParent) {
		super(context, viewParent, true, 0);
	}

	public PeopleVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay) {
		super(context, viewParent, bZOrderMediaOverlay, 0);
	}

	/**
	 * Keeps z-ordering on as the media overlay while letting the caller choose the stream's ssrc.
	 */
	public PeopleVideoCell(Context context, ViewGroup viewParent, int ssrc) {
		super(context, viewParent, true, ssrc);
	}

	public PeopleVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay, int ssrc) {
		super(context, viewParent, bZOrderMediaOverlay, ssrc);
	}
}

/*
 * A GLVideoCell fixed to ssrc -1. The short constructor turns media-overlay z-ordering on, and the
 * other constructor takes it as an argument.
 */
package com.rallavex.cmad.mobile.android.widget.svc;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Content Video Cell
 */
public class ContentVideoCell extends GLVideoCell {

	public ContentVideoCell(Context context, ViewGroup viewParent) {
		super(context, viewParent, true, -1);
	}

	public ContentVideoCell(Context context, ViewGroup viewParent, boolean bZOrderMediaOverlay) {
		super(context, viewParent, bZOrderMediaOverlay, -1);
	}

}

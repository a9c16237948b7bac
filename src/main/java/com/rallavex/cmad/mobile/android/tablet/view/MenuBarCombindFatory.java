/*
 * Returns a new vertical LinearLayout holding the menu bar at full width and wrapped height, with
 * the given view below it at full width and height.
 */
package com.rallavex.cmad.mobile.android.tablet.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * combine the menu bar and a view into one vertical layout, menu bar on top.
 */
public class MenuBarCombindFatory {

	public static View build(Context context, View centerView, MenuBarNew mbn) {
		LinearLayout doubleStack = new LinearLayout(context);
		doubleStack.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mbLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The bar is added first, so it sits on top. Neither view may already have a parent, since
		// addView throws in that case.
		doubleStack.addView(mbn, mbLp);
		LinearLayout.LayoutParams centerViewlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		doubleStack.addView(centerView,centerViewlp);
		
		return doubleStack;
	}
}

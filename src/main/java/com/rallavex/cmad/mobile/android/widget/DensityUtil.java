package com.rallavex.cmad.mobile.android.widget;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class DensityUtil {

	private DensityUtil() {
	}

	/**
	 * Rounded to the nearest pixel: 14 dp at density 2 gives 28 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}

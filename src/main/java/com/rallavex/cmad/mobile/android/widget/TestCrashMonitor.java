package com.rallavex.cmad.mobile.android.widget;

import android.view.View;

public class TestCrashMonitor implements View.OnClickListener {
	
	
	/**
	 * Counts clicks for each listener instance and is never reset. Once ten clicks are counted,
	 * every later click throws.
	 */
	private int i;

	// crashes on purpose after ten clicks to exercise the crash reporter
	@Override
	public void onClick(View v) {	
		if (i >= 10) {
			throw new RuntimeException("To test crash reporter!");
		}
		i++;
	}

}

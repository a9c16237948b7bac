/*
 * Consumes every touch on its view by returning true, so nothing else handles it.
 */
package com.rallavex.cmad.mobile.android;

import android.view.MotionEvent;
import android.view.View;

public final class TouchEventBlocker implements View.OnTouchListener{
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

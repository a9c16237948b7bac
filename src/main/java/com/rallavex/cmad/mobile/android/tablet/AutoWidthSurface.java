/*
 * A surface view that takes its height from the measure spec and derives its width from that
 * height, ignoring the width constraint.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class AutoWidthSurface extends SurfaceView {

    public AutoWidthSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Width follows the height at a 4:3 aspect ratio.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = View.getDefaultSize(0, heightMeasureSpec);
        // Division runs first, so a height of 100 gives 33 * 4 = 132, not 133.
        setMeasuredDimension(height / 3 * 4, height);
    }
}

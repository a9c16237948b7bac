/*
 * Custom view that stacks three copies of the swap_direction drawable vertically and animates
 * them. Each draw makes one copy opaque and the other two faint, choosing the opaque one from the
 * wall clock, then schedules another draw 100 ms later while the view is visible.
 */
package com.rallavex.cmad.mobile.android.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.rallavex.cmad.mobile.android.R;

public class SwapDirectionView extends View {
    /**
     * All three slots hold the same Drawable object, so each setAlpha call in onDraw changes the
     * shared instance just before that copy is drawn.
     */
    public Drawable[] drawables = new Drawable[3];
    public int intrinsicWidth;
    public int totalHeight = 0;

    public SwapDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable drawable = context.getResources().getDrawable(R.drawable.swap_direction);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        this.intrinsicWidth = width;
        drawable.setBounds(0, 0, width, height);
        for (int i = 0; i < 3; i++) {
            this.drawables[i] = drawable;
            this.totalHeight += height;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the size at one drawable's width and three heights; a 40×30 drawable gives at most
        // 40×90.
        setMeasuredDimension(Math.min(this.intrinsicWidth, getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec)), Math.min(this.totalHeight, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec)));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Highlight one arrow at a time, moving upwards every 500 ms
        long max = 3 - ((System.currentTimeMillis() / 500) % 3) - 1;
        for (int i = 0; i < 3; i++) {
            Drawable drawable = this.drawables[i];
            drawable.setAlpha(max == ((long) i) ? 255 : 79);
            drawable.draw(canvas);
            // Shifts the canvas down by one drawable so the next copy is drawn below the previous
            // one.
            canvas.translate(0.0f, (float) drawable.getIntrinsicHeight());
        }
        if (getVisibility() == View.VISIBLE) {
            // The animation stops while hidden and resumes on the next onDraw.
            postInvalidateDelayed(100);
        }
    }
}

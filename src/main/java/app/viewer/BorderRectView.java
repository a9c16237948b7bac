package app.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws borderWidth nested one-pixel stroked rectangles along the view's edges in rectColor.
 */
public final class BorderRectView extends View {
    public int rectColor;
    public int borderWidth;
    public Paint paint;

    public BorderRectView(Context context) {
        super(context);
        rectColor = 0xFF959595;
        borderWidth = 3;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getBorderWidth() { return borderWidth; }
    public int getRectColor() { return rectColor; }

    @Override
    public final void onDraw(Canvas canvas) {
        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();

        // The color is reapplied on every draw, so assigning rectColor directly still takes
        // effect.
        paint.setColor(rectColor);
        // One stroked rectangle per pixel of border width, each nested inside the previous one
        for (int i = 0; i < borderWidth; i++) {
            canvas.drawRect(left, top, right, bottom, paint);
            left += 1;
            top += 1;
            // Right and bottom move in by 2 per pass, left and top by 1. At width 100 and
            // borderWidth 3 the rectangles end at x 100, 98 and 96.
            right -= 2;
            bottom -= 2;
        }
    }

    public void setBorderWidth(int w) { borderWidth = w; }
    public void setRectColor(int color) { rectColor = color; paint.setColor(color); }
}

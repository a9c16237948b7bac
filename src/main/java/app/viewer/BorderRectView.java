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
        int right = getWidth() - 1;
        int bottom = getHeight() - 1;

        // The color is reapplied on every draw, so assigning rectColor directly still takes
        // effect.
        paint.setColor(rectColor);
        // One stroked rectangle per pixel of border width, each nested inside the previous one
        for (int i = 0; i < borderWidth; i++) {
            canvas.drawRect(left, top, right, bottom, paint);
            left += 1;
            top += 1;
            // Every edge moves in by 1 per pass. At width 100 and
            // borderWidth 3 the rectangles end at x 99, 98 and 97.
            right -= 1;
            bottom -= 1;
        }
    }

    public void setBorderWidth(int w) { borderWidth = w; }
    public void setRectColor(int color) { rectColor = color; paint.setColor(color); }
}

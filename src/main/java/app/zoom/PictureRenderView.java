/*
 * Shows a ZoomImageView built from the first page text, filling the view, with a gray label at its
 * top left reading 1 over the number of texts. Every touch goes to a gesture detector before
 * normal dispatch. Double taps and confirmed single taps are passed to the optional
 * MotionEventListener.
 */
package app.zoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.viewer.MotionEventListener;

public final class PictureRenderView extends ViewGroup {

    public GestureDetector gestureDetector;

    public Context context;

    public ZoomImageView pictureView;

    public TextView pageLabel;

    public String[] pageTexts;

    public MotionEventListener motionEventListener;

    public PictureRenderView(Context context, String[] pageTexts) {
        super(context);
        this.pageTexts = pageTexts;
        this.context = context;


        // Needs at least one page text; an empty array throws here.
        this.pictureView = new ZoomImageView(getContext(), pageTexts[0]);
        addView(this.pictureView);

        this.pageLabel = new TextView(context);
        {
            // Text size comes from a target height of 0.75 × ydpi / 4 and the line heights at
            // sizes 10 and 30. For example, ydpi 400 with heights 14 and 36 gives (75 - 14) / 22 ×
            // 20 + 10 ≈ 65.5, which is then divided by density. setTextSize(float) reads the
            // result as scaled pixels.
            float labelHeight = 0.75f * context.getResources().getDisplayMetrics().ydpi / 4f;
            Paint paint = new Paint();
            paint.setTextSize(10);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float textHeight1 = (float) Math.ceil(fontMetrics.descent - fontMetrics.top);
            textHeight1 = textHeight1 + 2;

            paint = new Paint();
            paint.setTextSize(30);
            fontMetrics = paint.getFontMetrics();
            float textHeight2 = (float) Math.ceil(fontMetrics.descent - fontMetrics.top);
            textHeight2 = textHeight2 + 2;
            labelHeight = ((labelHeight - textHeight1) / (textHeight2 - textHeight1) * (30 - 10) + 10) / context.getResources().getDisplayMetrics().density;

            pageLabel.setTextSize(labelHeight);
        }
        pageLabel.setBackgroundColor(Color.GRAY);
        pageLabel.setTextColor(Color.WHITE);
        pageLabel.setGravity(Gravity.CENTER);
        pageLabel.setVisibility(VISIBLE);
        pageLabel.setText("1/" + this.pageTexts.length);
        addView(this.pageLabel);

        GestureDetector.OnGestureListener gestureListener = new PictureGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        // The cast holds because SimpleOnGestureListener also implements OnDoubleTapListener.
        gestureDetector.setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) gestureListener);
    }

    public void setOnMotionEventListener(MotionEventListener motionEventListener) {
        this.motionEventListener = motionEventListener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event before normal dispatch and its result is ignored, so
        // children such as the ZoomImageView still get each touch.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // pictureView fills the whole view; the page label sits at the top left at its own size.
        pictureView.layout(0,0,i2 - i, i3 - i1);
        // Measured unspecified so the label takes its natural text size.
        pageLabel.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        pageLabel.layout(10, 10, 10 + pageLabel.getMeasuredWidth(), 10 + pageLabel.getMeasuredHeight());
    }

    public final class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i("PictureRenderView", "onDoubleTap--enter");
            if (motionEventListener != null) {
                motionEventListener.onDoubleTap(e);
            }
            // Reports the double tap as unconsumed whether or not a listener exists.
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i("PictureRenderView", "onSingleTapConfirmed--enter");
            if (motionEventListener != null) {
                return motionEventListener.onSingleTapConfirmed(e);
            }
            return false;
        }
    }
}

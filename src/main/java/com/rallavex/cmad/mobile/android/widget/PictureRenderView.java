/*
 * A ViewGroup that shows the first picture path in a ZoomImageView filling its whole area, with a
 * gray "1/N" page indicator laid over its top-left corner. Every touch passes through a
 * GestureDetector before normal dispatch, and double taps and confirmed single taps are handed to
 * an optional OnMotionEventListener. The indicator's font size is derived from the screen's
 * vertical dpi and density, and the same size is used both to style the indicator and to measure
 * it for layout.
 */
package com.rallavex.cmad.mobile.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.widget.svc.OnMotionEventListener;

public class PictureRenderView extends ViewGroup {
    private final static String TAG = "PictureRenderView";

    private ZoomImageView mZoomImageView;
    private String[] mPictureFilePaths;

    private GestureDetector mGestureDetector;

    private OnMotionEventListener mMotionEventListener;

    private Context mContext;

    private TextView mPageIndicator;

    /**
     * params must hold at least one path, since only element 0 is loaded; the indicator always
     * starts at page 1 of params.length.
     */
    public PictureRenderView(Context context, String[] params) {
        super(context);
        mPictureFilePaths = params;
        mContext = context;
        mZoomImageView = new ZoomImageView(getContext(), mPictureFilePaths[0]);
        addView(mZoomImageView);

        mPageIndicator = new TextView(context);
        mPageIndicator.setTextSize(getAdjustedFontSize(mContext));
        mPageIndicator.setBackgroundColor(Color.GRAY);
        mPageIndicator.setTextColor(Color.WHITE);
        mPageIndicator.setGravity(Gravity.CENTER);
        mPageIndicator.setVisibility(View.VISIBLE);
        mPageIndicator.setText("1/" + mPictureFilePaths.length);
        addView(mPageIndicator);

        PictureOnGestureListener onGestureListener = new PictureOnGestureListener();
        mGestureDetector = new GestureDetector(context, onGestureListener);
        mGestureDetector.setOnDoubleTapListener(onGestureListener);
    }
    
    public void setOnMotionEventListener(
            OnMotionEventListener onMotionEventListener) {
        mMotionEventListener = onMotionEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children do, and its result is ignored, so
        // gesture detection never stops normal dispatch.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Layout coordinates are relative to this view, so the image fills 0,0 to width,height;
        // being added first, it is drawn beneath the indicator.
        int left = 0;
        int top = 0;
        int right = r - l;
        int bottom = b - t;

        mZoomImageView.layout(left, top, right, bottom);
        // The page indicator sits at the top left, sized to its text.
        Rect size = getTextViewSize(mPageIndicator, mContext);
        // Places the indicator with a 10px margin from the top and left edges.
        mPageIndicator.layout(10, 10, 10 + size.width(), 10 + size.height());
    }
    
    /**
     * Measures with the same font size the indicator uses, scales by density and pads the width by
     * 10px; empty text yields a zero rect, collapsing the indicator.
     */
    protected Rect getTextViewSize(TextView view, Context context) {
        String text = (String) view.getText();
        if (text == null || text.isEmpty()) {
            return new Rect(0, 0, 0, 0);
        }

        Paint textPaint = new Paint();
        textPaint.setTextSize(getAdjustedFontSize(context));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int dispatchTextWidth = (int) (textPaint.measureText(text) * dm.density);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int dispatchTextHeight = (int) ((float) Math.ceil(fontMetrics.bottom - fontMetrics.top) * dm.density);

        return new Rect(0, 0, dispatchTextWidth + 10, dispatchTextHeight);
    }

    protected float getAdjustedFontSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Target height in pixels scales with vertical dpi: at 320 ydpi, 24/128*320 = 60.
        float fontSize = (24.0f / 128.0f * dm.ydpi);

        float measuredTextMinHeight;
        Paint textSmallPaint = new Paint();
        textSmallPaint.setTextSize(10);
        Paint.FontMetrics smallFm = textSmallPaint.getFontMetrics();
        // Reference height of 10px text from top to descent, plus 2px padding.
        measuredTextMinHeight = (float) Math.ceil(smallFm.descent - smallFm.top) + 2;

        float measuredTextMaxHeight;
        Paint textBigPaint = new Paint();
        textBigPaint.setTextSize(30);
        Paint.FontMetrics bigFm = textBigPaint.getFontMetrics();
        measuredTextMaxHeight = (float) Math.ceil(bigFm.descent - bigFm.top) + 2;

        // Linearly map the target height between the 10px and 30px text heights
        float adjustedMeasuredTextHeight = (fontSize - measuredTextMinHeight) * (30.0f - 10.0f)
                / (measuredTextMaxHeight - measuredTextMinHeight) + 10.0f;

        // At a target equal to the 30px reference height the mapping gives 30; at density 2 this
        // returns 15.
        fontSize = adjustedMeasuredTextHeight / dm.density;

        return fontSize;
    }
    
    private class PictureOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "onDoubleTap--enter");
            // With no listener the double tap is reported as not consumed.
            if (mMotionEventListener != null)
                return mMotionEventListener.onDoubleTap(e);
            else
                return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.i(TAG, "onSingleTapConfirmed--enter");
            // Fires only after the detector has ruled out a double tap.
            if (mMotionEventListener != null)
                return mMotionEventListener.onSingleTapConfirmed(e);
            return false;
        }
    }
}

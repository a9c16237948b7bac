/*
 * Handles touches on a content view placed in a FloatLayout. Two downs less than 200 ms apart
 * toggle zoom. Zooming doubles the view's size, and zooming back restores the stored resolution.
 * While zoomed, a drag pans the view by moving its layout x and y, clamped between the negative
 * limits computed in zoom and 0. A down records the gesture's start time, finger point and layout
 * offset, and later moves compare against them. Each toggle posts a ZoomViewEvent to the mediator.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.call.data.Resolution;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.widget.FloatLayout;

import java.util.logging.Level;
import java.util.logging.Logger;

class ContentMainViewClickListener implements View.OnTouchListener {

    private final Mediator mediator;
    /**
     * Unzoomed size; isZoom compares the layout size against it and needs it to be non-null.
     */
    private Resolution mResolucation;
    private Point mInitLayoutPointer;
    private Point m1stPoint;
    /**
     * Down time of the current gesture; moves pan only when their down time matches it.
     */
    private long mLastDownTime;
    /**
     * Most negative layout offsets allowed while panning, set by zoom; both stay 0 before the
     * first zoom.
     */
    private int mMaxLayoutX;
    private int mMaxLayoutY;

    private final static Logger LOGGER =
            Logger.getLogger(ContentMainViewClickListener.class.getName());

    public ContentMainViewClickListener(Resolution mResolucation, Mediator mediator) {
        this.mResolucation = mResolucation;
        this.mediator = mediator;
    }

    public void updateResolucation(Resolution mResolucation) {
        if (mResolucation != null) {
            this.mResolucation = mResolucation;
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            long downTime = event.getDownTime();
            long diff = downTime - mLastDownTime;
            // a second tap shortly after the previous one toggles the zoom
            if (diff < 200) {
                zoom(v);
                // Clearing the time means a third quick tap starts a new gesture instead of
                // toggling the zoom back.
                mLastDownTime = 0;
                return true;
            }
            mLastDownTime = downTime;
            m1stPoint = getPointer(event);
            ViewGroup.LayoutParams initParams = v.getLayoutParams();
            mInitLayoutPointer = getInitLayoutPoint(initParams);
            return true;
        case MotionEvent.ACTION_MOVE:
            downTime = event.getDownTime();
            FloatLayout.LayoutParams layoutParams = (FloatLayout.LayoutParams)v.getLayoutParams();
            // A move from an unrecorded gesture, or any move while unzoomed, only re-anchors the
            // start point and offset.
            if ((downTime == mLastDownTime) && (isZoom(layoutParams))) {
                Point p = getPointer(event);

                // Initial offset plus finger travel; for example, an initial -200 with the finger
                // moved +50 gives -150, then clamped into [mMaxLayoutX, 0].
                int x = p.x - m1stPoint.x + mInitLayoutPointer.x;


                if (x < mMaxLayoutX) {
                    x = mMaxLayoutX;
                } else if (x > 0) {
                    x = 0;
                }
                layoutParams.x = x;

                int y = p.y - m1stPoint.y + mInitLayoutPointer.y;
                if (y < mMaxLayoutY) {
                    y = mMaxLayoutY;
                } else if (y > 0) {
                    y = 0;
                }
                layoutParams.y = y;

                v.setLayoutParams(layoutParams);
                return true;
            } else {
                mLastDownTime = downTime;
                m1stPoint = getPointer(event);
                mInitLayoutPointer = getInitLayoutPoint(layoutParams);
                if (LOGGER.isLoggable(Level.INFO)) {
                    LOGGER.info("first move.");
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            break;
        default:
            break;
        }
        // Re-anchoring moves, up and other actions are not consumed.
        return false;
    }

    /**
     * Params of any other type give (0, 0).
     */
    public Point getInitLayoutPoint(ViewGroup.LayoutParams layoutParams) {
        Point p = new Point();
        if (layoutParams instanceof FloatLayout.LayoutParams) {
            FloatLayout.LayoutParams floatParams = (FloatLayout.LayoutParams)layoutParams;
            p.x = floatParams.x;
            p.y = floatParams.y;
        }
        return p;
    }

    private void zoom(final View view) {
        if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.info("zoom");
        }

        final FloatLayout.LayoutParams params = (FloatLayout.LayoutParams) view.getLayoutParams();


        if (mResolucation != null) {
            Rect outRect = new Rect();
            view.getWindowVisibleDisplayFrame(outRect);
            int titleBarHeight = view.getRootView().findViewById(R.id.title_bar).getHeight();

            Log.e(ContentMainViewClickListener.class.getSimpleName(),
                    "mResolucation " + mResolucation + " width " + mResolucation.getWidth()
                            + " height " + mResolucation.getHeight() + " rect " + outRect.toString());
            if (!isZoom(params)) {
                // Doubling the size and shifting by half the old size keeps the centre in place;
                // for example, 640x360 becomes 1280x720 at (-320, -180).
                params.x = -params.width/2;
                params.y = -params.height/2;
                params.width *=2;
                params.height *=2;
            } else {
                // Zooming out restores the resolution size at (-1, -1); the delayed runnable moves
                // the view to (0, 0) after 30 ms and applies the params again.
                params.width = mResolucation.getWidth();
                params.height = mResolucation.getHeight();
                params.x = -1; // trick
                params.y = -1;
                view.postDelayed(new Runnable() {

                    public void run() {
                        params.x = 0;
                        params.y = 0;
                        view.setLayoutParams(params);
                    }
                }, 30);
            }
            // For example, a frame right edge of 800 and a zoomed width of 1280 give -480, so x
            // may range from -480 to 0; the height limit also subtracts the title bar height.
            mMaxLayoutX = outRect.right - params.width;
            mMaxLayoutY = outRect.bottom - params.height - titleBarHeight;

        } else {
            // Without a resolution the size is left alone, the view goes to the origin and panning
            // has no range.
            params.x = 0;
            params.y = 0;
            mMaxLayoutX = 0;
            mMaxLayoutY = 0;
        }


        view.setLayoutParams(params);
        // The mediator is notified after every toggle, including the no-resolution case.
        this.mediator.onEvent(ZoomViewEvent.class, new ZoomViewEvent(this));

    }

    /**
     * Zoomed means the width or the height differs from the resolution.
     */
    public boolean isZoom(FloatLayout.LayoutParams params) {
        return mResolucation.getWidth() != params.width
                || mResolucation.getHeight() != params.height;
    }

    private Point getPointer(MotionEvent event) {
        Point p = new Point();
        // Raw screen coordinates are used because the view itself moves during a drag, which would
        // shift view-relative positions.
        p.x = (int)event.getRawX();
        p.y = (int)event.getRawY();
        return p;
    }

}

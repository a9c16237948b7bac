/*
 * A SurfaceView that feeds every touch to a GestureDetector and passes flings, double taps and
 * confirmed single taps on to an optional MotionEventListener; all other gestures are ignored.
 */
package app.viewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

public final class GestureSurfaceView extends SurfaceView {
    public GestureDetector gestureDetector;
    /**
     * Optional receiver of forwarded gestures; it is null until setMotionEventListener is called,
     * and each forwarding callback checks for null.
     */
    public MotionEventListener motionListener;
    public GestureListener gestureListener;

    public GestureSurfaceView(Context context) {
        super(context);

        gestureListener = new GestureListener();
        motionListener = null;
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    public void setMotionEventListener(MotionEventListener l) {
        motionListener = l;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returns true for every event so the view keeps receiving the rest of each gesture,
        // whatever the detector reports.
        return true;
    }

    public final class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDown(MotionEvent e) { return false; }

        @Override
        public void onShowPress(MotionEvent e) {}

        @Override
        public boolean onSingleTapUp(MotionEvent e) { return false; }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }

        @Override
        public void onLongPress(MotionEvent e) {}

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Fling velocities are passed through unchanged; the return stays false whether or not
            // a listener is set.
            if (motionListener != null) motionListener.onFling(e1, e2, velocityX, velocityY);
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (motionListener != null) motionListener.onDoubleTap(e);
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) { return false; }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // With no listener, a confirmed single tap is reported as unhandled.
            return (motionListener != null) ? motionListener.onSingleTapConfirmed(e) : false;
        }
    }
}

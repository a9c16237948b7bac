/*
 * Gestures that the touch views pass on: double tap, fling and confirmed single tap.
 */
package app.viewer;

import android.view.MotionEvent;

public interface MotionEventListener {
    void onDoubleTap(MotionEvent e);

    void onFling(MotionEvent from, MotionEvent to, float vx, float vy);

    boolean onSingleTapConfirmed(MotionEvent e);
}

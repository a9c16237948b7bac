/*
 * Consumes every touch event, so the view's own touch handling never runs.
 */
package app.zoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * 控制屏幕失效
 */
public final class NoTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

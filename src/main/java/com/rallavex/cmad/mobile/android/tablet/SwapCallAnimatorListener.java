/*
 * Runs when a fanned-out call label finishes its entry animation. If the swap gesture is still
 * waiting for a choice, it shows the direction hint and starts it blinking.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.R;

public final class SwapCallAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final SwapCallTouchListener swapHandler;

    public SwapCallAnimatorListener(SwapCallTouchListener listener,
            ViewGroup container) {
        super();
        this.swapHandler = listener;
        this.container = container;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        // Skipped once a label has been picked or the gesture has been reset, so a late animation
        // end does not bring the hint back.
        if (this.swapHandler.dragState == SwapCallTouchListener.DRAG_STATE_REMOTE_INFO) {
            View view = this.container
                    .findViewById(R.id.swapcall_direction);
            view.setVisibility(View.VISIBLE);
            // The first task runs after 1000 ms and sets alpha to 0; each following task flips it,
            // until the view is no longer visible.
            view.postDelayed(new SwapCallTouchListener.BlinkTask(view,
                    false), SwapCallTouchListener.BLINK_INTERVAL);
        }
    }
}

/*
 * Drives a swipe-to-swap gesture on a frame layout through three states. Pressing the swapcall
 * indicator fans out one view per candidate room device and enters selection. Candidates are
 * auto-discovered devices if allowed, else a list stored as the frame's tag. Pressing one of those
 * views picks it and enters animation. Dragging then moves the chosen view, drag bar, cover and
 * direction arrow together. Moving or lifting above a fixed line asks the callback to swap to that
 * device; other releases or stray touches reset the layout to idle.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.room.SonicDiscoverHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class SwapListener implements View.OnTouchListener {

    /**
     * Touch y, in the frame's own coordinates, above which, meaning smaller y, a move or lift
     * counts as a swap.
     */
    private static final int SWAP_BONDURY = 200;

    private static final int STATE_NO_SWAP = 0;

    private static final int STATE_SELECTION = 1;

    private static final int STATE_ANIMATION = 2;

    /**
     * Distance in pixels from the start point to each fanned-out device view.
     */
    private static final int RADIUS = 400;

    private static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Set when a device view is pressed, and passed to doSwap.
     */
    private RoomDevice chosenDevice;

    /**
     * The pressed device view; it moves with the drag and is removed on reset.
     */
    private View dragger;

    /**
     * Cover, drag bar and direction views are cached when a device is picked, so each move need
     * not search the frame. resetLayout clears them, and the find helpers then fall back to
     * findViewById.
     */
    private View coverView;

    private View dragBar;

    private View directionView;

    /**
     * Last touch y seen during animation, so each move shifts the views by the change since the
     * previous event.
     */
    private float lastY;

    /**
     * Idle until the indicator fans out devices (STATE_SELECTION); a device press then moves to
     * STATE_ANIMATION. resetLayout and postDelayResetLayout return it to STATE_NO_SWAP.
     */
    private int state = STATE_NO_SWAP;
    /**
     * Weak so this listener does not keep the callback alive; every use checks get() first.
     */
    private WeakReference<SwapCallback> callback;

    private boolean allowAutoDetect;

    public SwapListener(SwapCallback callback, boolean allowAutoDetect) {
        // A null callback throws NullPointerException here instead of failing on first use.
        Objects.requireNonNull((SwapCallback) callback);
        this.callback = new WeakReference<SwapCallback>(callback);
        this.allowAutoDetect = allowAutoDetect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        int action = event.getAction();
        // The indicator is hidden before handling, so if no devices are found it stays GONE until
        // the next frame touch in STATE_NO_SWAP shows it again. The return is true only when
        // devices were shown and selection started.
        if ((R.id.swapcall_indicator == id) && (action == MotionEvent.ACTION_DOWN) && (state == STATE_NO_SWAP)) {
            v.setVisibility(View.GONE);
            onTouchIndicator(v, event);
            return state == STATE_SELECTION;
        }
        // Device views are created without an id, which is how they are told apart here. Returning
        // false leaves the press unconsumed, so it can still reach other handlers.
        if (id == View.NO_ID && state == STATE_SELECTION) {
            if (action == MotionEvent.ACTION_DOWN) {
                Object tag = v.getTag();
                if (tag instanceof RoomDevice)
                    onTouchRecentDevice(v, (RoomDevice) tag);
            }
            return false;
        }
        if (id == R.id.swapcall_anim_frame) {
            if (state == STATE_ANIMATION) {
                onTouchAnimationFrame(v, event);
                return true;
            }
            if (state == STATE_SELECTION) {
                onTouchSelectionFrame(v, event);
                return true;
            }
            if (state == STATE_NO_SWAP) {
                onTouchNoneFrame(v);
                return false;// pass the event down
            }
        }
        return false;
    }

    /**
     * Picks the device. The cover starts just below the frame's measured height and is shown, the
     * drag bar switches to its active image, and the other device views are hidden. The pressed
     * view, cover, drag bar and direction are cached for the drag.
     */
    protected void onTouchRecentDevice(View v, RoomDevice device) {
        chosenDevice = device;
        state = STATE_ANIMATION;
        ViewGroup parent = (ViewGroup) v.getParent();
        View cover = parent.findViewById(R.id.swapcall_cover);
        cover.setY(parent.getMeasuredHeight());
        cover.setVisibility(View.VISIBLE);

        ImageView dragBar = (ImageView) parent.findViewById(R.id.swapcall_dragbar);
        dragBar.setImageResource(R.drawable.swapcall_background_active);
        dragBar.invalidate();
        hideNoIdView(parent, v);

        this.dragger = v;
        this.dragBar = dragBar;
        this.coverView = cover;
        this.directionView = findDirection(parent);

    }

    private void onTouchNoneFrame(View v) {
        View free = v.findViewById(R.id.swapcall_indicator);
        if (free.getVisibility() != View.VISIBLE)
            free.setVisibility(View.VISIBLE);

    }

    /**
     * In selection, a press anywhere on the frame outside a device view cancels: the callback is
     * told the animation ended and the layout is reset.
     */
    private void onTouchSelectionFrame(View v, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            return;
        }

        if (callback.get() != null) {
            callback.get().outSwapCallAnimation();
        }
        if (v instanceof ViewGroup) {
            resetLayout((ViewGroup) v);
        }

    }

    /**
     * Down records the start y. On move, if y is already above SWAP_BONDURY the swap fires;
     * otherwise the four views shift by the y change. For example, lastY 600 and y 580 move each
     * view up 20 pixels. On up, a lift above the line swaps and anywhere lower cancels.
     */
    protected void onTouchAnimationFrame(View v, MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = y;
            return;
        }
        if (2 == action) { // move
            if (y < SWAP_BONDURY) {
                // swapCallAsync drops the state to STATE_NO_SWAP at once, so later moves of the
                // same gesture no longer reach this method and doSwap runs once.
                swapCallAsync(chosenDevice, (ViewGroup) v);
                return;
            }
            float deltaY = y - lastY;
            moveDeltaY(deltaY, findDragBar(v));
            moveDeltaY(deltaY, findCoverView(v));
            moveDeltaY(deltaY, dragger);
            moveDeltaY(deltaY, findDirection(v));
            lastY = y;
            return;
        }

        if (1 == action) {// pick up
            lastY = 0;
            if (y < SWAP_BONDURY) {
                swapCallAsync(chosenDevice, (ViewGroup) v);
            } else {
                // reset device panel
                if (callback.get() != null) {
                    callback.get().outSwapCallAnimation();
                }
                if (v instanceof ViewGroup) {
                    resetLayout((ViewGroup) v);
                }

            }

            return;
        }

    }

    /**
     * Null views are skipped, so one missing view does not stop the others from moving.
     */
    private void moveDeltaY(float deltaY, View view) {
        if (view != null) {
            view.setY(view.getY() + deltaY);
        }
    }

    private void onTouchIndicator(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }

        int action = event.getAction();
        ViewGroup parentView = (ViewGroup) parent;
        if (action == MotionEvent.ACTION_DOWN) {
            onActionDownOnIndicator(parentView, v);
        }

    }

    /**
     * The callback hears that the animation started before any devices are looked up, even if none
     * are found. Auto-discovered devices come first. A disabled or empty result falls back to a
     * List stored as the frame's tag.
     */
    private void onActionDownOnIndicator(ViewGroup parentView, View finger) {
        if (callback.get() != null) {
            callback.get().inSwapCallAnimation();
        }
        List<RoomDevice> devices = null;
        if (allowAutoDetect) {
            devices = SonicDiscoverHolder.getInstance().getDiscoveredDevices();
        }
        if (devices == null || devices.isEmpty()) {
            Object otag = parentView.getTag();
            if (otag instanceof List) {
                // try show recent devices.
                @SuppressWarnings("unchecked")
                List<RoomDevice> recentDevices = (List<RoomDevice>) otag;
                devices = recentDevices;
            }
        }

        showDevices(parentView, finger, devices);
    }

    /**
     * With no devices nothing is shown and the state stays STATE_NO_SWAP.
     */
    private void showDevices(ViewGroup parentView, View finger, List<RoomDevice> devices) {
        ImageView dragBar = (ImageView) parentView.findViewById(R.id.swapcall_dragbar);
        if (devices != null && !devices.isEmpty()) {
            dragBar.setImageResource(R.drawable.swapcall_background_inactive);
            dragBar.setVisibility(View.VISIBLE);
            showDevices(parentView, devices, finger);
        }
    }

    /**
     * After doSwap the views stay in place for 500 ms before resetLayout clears them.
     */
    private void swapCallAsync(RoomDevice device, ViewGroup parentView) {
        if (callback.get() != null && (callback != null && callback.get() != null)) {
            callback.get().doSwap(device);
        }
        postDelayResetLayout(parentView, 500);
    }

    protected void postDelayResetLayout(final ViewGroup parentView, long delayMillis) {
        // Set now rather than in the delayed task, so touches during the delay are handled as
        // idle.
        state = STATE_NO_SWAP;
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetLayout(parentView);
            }
        }, delayMillis);

    }

    /**
     * Puts every swap view back. The cover moves below the frame and is hidden, and the indicator
     * is shown. The direction arrow goes to y 150 and is hidden. The drag bar returns to the
     * frame's bottom with its default image and is hidden. Device views are collapsed and removed,
     * and the caches are cleared.
     */
    protected void resetLayout(ViewGroup parentView) {
        state = STATE_NO_SWAP;
        // hide cover on which dragger is
        View cover = findCoverView(parentView);
        cover.setY(parentView.getMeasuredHeight());
        cover.setVisibility(View.INVISIBLE);
        coverView = null;
        // show free indicator on which dragBar is
        View free = parentView.findViewById(R.id.swapcall_indicator);
        free.setVisibility(View.VISIBLE);

        // hide direction
        View direction = parentView.findViewById(R.id.swapcall_direction);
        direction.setY(150);
        direction.setVisibility(View.INVISIBLE);
        directionView = null;

        ImageView dragbar = (ImageView) findDragBar(parentView);
        dragbar.setImageResource(R.drawable.swapcall_dragbar);
        dragbar.setY(parentView.getBottom() - dragbar.getHeight());
        dragbar.setVisibility(View.INVISIBLE);
        dragBar = null;

        removeNoIdView(parentView);

        if (dragger != null) {
            parentView.removeView(dragger);
            dragger = null;
        }
    }

    /**
     * Each unnamed child, that is each device view, slides to the indicator's position and fades
     * to 0.6 alpha over 300 ms. It is removed only in the end listener, so the views linger
     * briefly after the state is reset.
     */
    private void removeNoIdView(final ViewGroup parent) {
        int childCount = parent.getChildCount();
        View free = parent.findViewById(R.id.swapcall_indicator);
        final float destX = free.getX();
        final float destY = free.getY();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                continue;
            }
            final View rmv = child;
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(rmv, "x", rmv.getX(), destX);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(rmv, "y", rmv.getY(), destY);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(rmv, "alpha", 1.0f, 0.6f);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.setInterpolator(DECELERATE_INTERPOLATOR);
            set.playTogether(oa2, oa3, oa4);
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.removeView(rmv);
                    // hide direction
                    View direction = parent.findViewById(R.id.swapcall_direction);
                    direction.setVisibility(View.INVISIBLE);

                }

            });
            set.start();
        }
    }

    /**
     * Hides, rather than removes, every device view but the chosen one, so removeNoIdView can
     * still collapse them on reset.
     */
    private void hideNoIdView(ViewGroup parent, View exclude) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                continue;
            }
            if (child == exclude) {
                continue;
            }
            child.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Enters selection and fans the devices out on a quarter circle above and to the left of the
     * indicator. Each view starts 30 pixels above the indicator. After a 100 ms delay it animates
     * over 400 ms to a point RADIUS away at an angle from 90 to 180 degrees. At 90 degrees a view
     * goes straight up 400 pixels; at 180 it goes 400 pixels left.
     */
    private void showDevices(final ViewGroup parentLayout, List<RoomDevice> devices, final View firstIndicator) {
        state = STATE_SELECTION;
        // show inactive drag bar
        ImageView dragBar = (ImageView) findDragBar(parentLayout);
        dragBar.setImageResource(R.drawable.swapcall_background_inactive);
        dragBar.invalidate();

        // display device moving animations
        int size = devices.size();
        if (size < 1) {
            return;
        }
        Context ctx = parentLayout.getContext();
        Drawable indicatorBackground = ctx.getResources().getDrawable(R.drawable.swapcall_active);

        indicatorBackground.setBounds(0, 0, indicatorBackground.getIntrinsicWidth(),
                indicatorBackground.getIntrinsicHeight());

        float firstIndicatorX = firstIndicator.getX();
        float firstIndicatorY = firstIndicator.getY() - 30;
        // Angles are 90 + 90*index/count in integer math. Two devices: count 3, offset 1, indices
        // 1 and 2, giving 120 and 150. One device: count 2, index 1, giving 135. Three devices:
        // count 3, giving 90, 120, 150. Five devices: count 4, giving 90, 112, 135, 157, 180.
        final int count = getCount(size);
        int indicatorOffset = 0;
        if (size < 3) {
            indicatorOffset = 1;
        }
        for (int i = 0; i < size; i++) {
            // spread the devices over a quarter circle above the indicator
            int index = indicatorOffset + i;
            int degree = 90 + 90 * index / count;

            RoomDevice device = devices.get(i);
            TextView view = new TextView(ctx);
            // One drawable instance is shared by every device view; setCompoundDrawables needs its
            // bounds, which are set above.
            view.setCompoundDrawables(null, indicatorBackground, null, null);
            view.setText(ellipse(device.getNameOrIp()));
            view.setGravity(Gravity.CENTER_HORIZONTAL);

            double arc = Math.toRadians(degree);

            double cosX = Math.cos(arc) * RADIUS;
            view.setSingleLine();
            view.setX(firstIndicatorX);
            double y = Math.sin(arc) * RADIUS;
            float destY = (float) (firstIndicatorY - y);
            view.setY(firstIndicatorY);
            // Each device view sends its touches back to this listener and carries its RoomDevice
            // as the tag that onTouch reads.
            view.setOnTouchListener(this);
            view.setTag(device);

            parentLayout.addView(view);

            ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "x", firstIndicatorX, (float) (cosX + firstIndicatorX));
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(view, "y", firstIndicatorY, destY);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(view, "alpha", 0.6f, 1.0f);

            AnimatorSet set = new AnimatorSet();
            set.setStartDelay(100);
            set.setDuration(400);
            set.setInterpolator(DECELERATE_INTERPOLATOR);
            set.playTogether(oa2, oa3, oa4);
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked at the end because a device may have been picked, or the selection
                    // cancelled, during the animation. The arrow appears and blinks only if
                    // selection is still open. Each device's animation starts its own blink chain.
                    if (state == STATE_SELECTION) {
                        View dirView = parentLayout.findViewById(R.id.swapcall_direction);
                        dirView.setVisibility(View.VISIBLE);
                        BlinkTask blinkTask = new BlinkTask(dirView, false);

                        dirView.postDelayed(blinkTask, 1000L);
                    }

                }

            });
            set.start();
        }

    }

    /**
     * Names over 16 characters keep the first 12 plus "...", so 20 characters become 15; 16 or
     * fewer are unchanged.
     */
    private String ellipse(String ipOrName) {
        if (ipOrName.length() > 16) {
            return ipOrName.substring(0, 12) + "...";
        }
        return ipOrName;
    }

    /**
     * Returns the cached view if set, else looks it up under v; the two helpers below follow the
     * same rule.
     */
    private View findCoverView(View v) {
        return coverView == null ? v.findViewById(R.id.swapcall_cover) : coverView;
    }

    private View findDragBar(View v) {
        return dragBar == null ? v.findViewById(R.id.swapcall_dragbar) : dragBar;
    }

    private View findDirection(View v) {
        return directionView == null ? v.findViewById(R.id.swapcall_direction) : directionView;
    }

    /**
     * Divisor for the fan angles. With fewer than 3 devices, the larger divisor and the index
     * offset of 1 keep views off the 90 and 180 degree ends.
     */
    protected int getCount(int size) {
        if (size < 3) {
            return size + 1;
        }
        if (size == 3) {
            return 3;
        }
        return size - 1;
    }

    /**
     * inSwapCallAnimation is called when the indicator is pressed, and outSwapCallAnimation when
     * the gesture is cancelled; a completed swap calls doSwap instead.
     */
    public static interface SwapCallback {

        void doSwap(RoomDevice chosenDevice);

        void inSwapCallAnimation();

        void outSwapCallAnimation();
    }

    /**
     * Blinks a view by setting alpha to 1 or 0, flipping every second, while the view stays
     * VISIBLE. Hiding the view, as resetLayout does, ends the chain on its next run. The weak
     * reference keeps a pending task from holding the view alive.
     */
    private static final class BlinkTask implements Runnable {
        private WeakReference<View> vRef;
        private boolean show;

        public BlinkTask(View v, boolean show) {
            super();
            vRef = new WeakReference<View>(v);
            this.show = show;
        }

        @Override
        public void run() {
            if (vRef != null && vRef.get() != null) {
                View v = vRef.get();
                if (v.getVisibility() == View.VISIBLE) {
                    boolean isShown = show;
                    v.setAlpha(isShown ? 1.0f : 0.0f);

                    BlinkTask blinkTask = new BlinkTask(v, !show);
                    v.postDelayed(blinkTask, 1000L);
                }
            }
        }
    }
}

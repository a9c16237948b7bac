/*
 * Manages a button bar that hides itself after a delay. The constructor finds the buttons in the
 * given layout and schedules an InvisibleTask on a Handler shared by all instances. visible()
 * cancels any pending task and shows the bar. When a task runs while the bar is still visible and
 * the task is still current, it fades the bar out over 2000 ms, moving through ANIMATIONING to
 * INVISIBLE. The outer methods and the task share the state field, and each change of visibility
 * notifies an optional, weakly held listener.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.rallavex.cmad.mobile.android.lib.R;

import java.lang.ref.WeakReference;

class Toolbar {
    /**
     * Created once when the class initializes, so it uses that thread's Looper; because every
     * toolbar shares it, cancellation must remove the specific task object rather than clearing
     * the whole queue.
     */
    private static final Handler INVISIBLE_ME_HANDLER = new Handler();
    private final long msToInvisible;
    /**
     * Default delay for the one-argument constructor, in milliseconds.
     */
    public static final long MS_TO_INVISIBLE = 8000;
    final View toolbarView;

    private final ImageButton mDTMFBtn;
    private final ImageButton mSwitchBtn;
    private final ImageButton mMuteBtn;
    private final ImageButton mEndCallBtn;
    private final ImageButton mHideLocalViewsBtn;
    private final ImageButton mVolumeButton;
    private final ImageButton mVideoMuteBtn;
    private final ImageButton mContentSendBtn;
    private final ImageButton mFECCBtn;
    /**
     * Most recently posted hide task, or null once cancelled; a running task compares itself to
     * this field to detect that it is stale.
     */
    private Runnable invisibleTask;
    /**
     * Starts as VISIBLE so the constructor's call to invisibleLater() succeeds.
     */
    private State state = State.VISIBLE;
    /**
     * Held weakly, so the caller must keep its own strong reference or notifications silently stop
     * after garbage collection.
     */
    private WeakReference<ToolbarVisibleListener> visibleListenerRef;

    Toolbar(View buttonLayout) {
        this(buttonLayout, MS_TO_INVISIBLE);
    }

    Toolbar(View buttonLayout, long msToInvisible) {
        this.toolbarView = buttonLayout;
        this.msToInvisible = msToInvisible;
        mDTMFBtn = (ImageButton) buttonLayout.findViewById(R.id.switch_dtmf_pad);
        mSwitchBtn = (ImageButton) buttonLayout.findViewById(R.id.switch_btn);
        mMuteBtn = (ImageButton) buttonLayout.findViewById(R.id.mute_btn);
        mEndCallBtn = (ImageButton) buttonLayout.findViewById(R.id.endcall_btn);
        mHideLocalViewsBtn = (ImageButton) buttonLayout.findViewById(R.id.hidelocal_btn);
        mVolumeButton = (ImageButton) buttonLayout.findViewById(R.id.volume_btn);
        mVideoMuteBtn = (ImageButton) buttonLayout.findViewById(R.id.video_mute_btn);
        mContentSendBtn = (ImageButton) buttonLayout.findViewById(R.id.content_send_btn);
        mFECCBtn = (ImageButton) buttonLayout.findViewById(R.id.switch_fecc_panel);
        // Starts the first auto-hide countdown as soon as the toolbar exists.
        invisibleLater();
    }

    private void cancelCurrentInvisibleTask() {
        if (invisibleTask != null) {
            INVISIBLE_ME_HANDLER.removeCallbacks(invisibleTask);
            invisibleTask = null;
        }
    }

    boolean isAnimationing() {
        return state == State.ANIMATIONING;
    }

    boolean isVisible() {
        return state == State.VISIBLE;
    }

    boolean inInvisible() {
        return state == State.INVISIBLE;
    }

    /**
     * Returns false without scheduling unless the state is VISIBLE. Cancelling first keeps at most
     * one task pending, so every call restarts the countdown: calls at t=0 and t=5000 with an 8000
     * ms delay hide the bar at t=13000.
     */
    boolean invisibleLater() {
        if (state != State.VISIBLE) {
            return false;
        }
        cancelCurrentInvisibleTask();
        invisibleTask = new InvisibleTask();
        INVISIBLE_ME_HANDLER.postDelayed(invisibleTask, msToInvisible);
        return true;
    }

    /**
     * During a fade this falls through to visible(), which refuses, so a toggle made mid-fade has
     * no effect.
     */
    void changeVisibility() {
        if (state == State.VISIBLE) {
            invisible();
        } else {
            visible();
        }
    }

    boolean visible() {
        return visible(true);
    }

    /**
     * Returns false during a fade. Otherwise it cancels the pending hide and shows the bar; it
     * does not schedule a new hide, so callers must call invisibleLater() again to restart
     * auto-hide.
     */
    boolean visible(boolean bringToFront) {
        if (isAnimationing()) {
            return false;
        }
        cancelCurrentInvisibleTask();
        toolbarView.setVisibility(View.VISIBLE);
        if (bringToFront) {
            toolbarView.bringToFront();
        }
        if (visibleListenerRef != null && visibleListenerRef.get() != null) {
            visibleListenerRef.get().onVisibleChange(View.VISIBLE);
        }
        state = State.VISIBLE;

        return true;
    }

    /**
     * Hides immediately in any state, including mid-fade, and leaves a pending task in place; that
     * task later returns early because the state is no longer VISIBLE.
     */
    boolean invisible() {
        toolbarView.setVisibility(View.INVISIBLE);
        if (visibleListenerRef != null && visibleListenerRef.get() != null) {
            visibleListenerRef.get().onVisibleChange(View.INVISIBLE);
        }
        state = State.INVISIBLE;
        return true;
    }

    void setHideLocalButtonOnClickListener(android.view.View.OnClickListener l) {
        mHideLocalViewsBtn.setOnClickListener(l);
    }

    void setEndCallButtonOnClickListener(android.view.View.OnClickListener l) {
        mEndCallBtn.setOnClickListener(l);
    }

    void setMuteButtonOnClickListener(android.view.View.OnClickListener l) {
        mMuteBtn.setOnClickListener(l);
    }

    void setSwitchCameraButtonOnClickListener(android.view.View.OnClickListener l) {
        mSwitchBtn.setOnClickListener(l);
    }

    void setSwitchDtmfButtonOnClickListener(android.view.View.OnClickListener l) {
        mDTMFBtn.setOnClickListener(l);
    }

    void setVolumeButtonOnClickListener(android.view.View.OnClickListener l) {
        mVolumeButton.setOnClickListener(l);
    }

    void setVideoMuteOnClickListener(android.view.View.OnClickListener l) {
        mVideoMuteBtn.setOnClickListener(l);
    }

    void setContentSendOnClickListener(android.view.View.OnClickListener l) {
        mContentSendBtn.setOnClickListener(l);
    }

    void setSwitchFeccButtonOnClickListener(android.view.View.OnClickListener l) {
        mFECCBtn.setOnClickListener(l);
    }

    /**
     * It is also used to remove listener since it only accept a single
     * parameter.
     */
    void setVisibleListener(ToolbarVisibleListener l) {
        // With null, get() returns null, so every notification check is skipped.
        visibleListenerRef = new WeakReference<ToolbarVisibleListener>(l);
    }

    /**
     * Covers all ten buttons, including the roster button, which is looked up again on each call
     * instead of being kept in a field.
     */
    void setAllButtonOnClickListener(View.OnClickListener l) {
        setHideLocalButtonOnClickListener(l);
        setEndCallButtonOnClickListener(l);
        setMuteButtonOnClickListener(l);
        setSwitchCameraButtonOnClickListener(l);
        setSwitchDtmfButtonOnClickListener(l);
        setVolumeButtonOnClickListener(l);
        setVideoMuteOnClickListener(l);
        setContentSendOnClickListener(l);
        setSwitchFeccButtonOnClickListener(l);
        setSwitchRosterButtonOnClickListener(l);
    }

    private void setSwitchRosterButtonOnClickListener(View.OnClickListener l) {
        final View v = toolbarView.findViewById(R.id.switch_roster);
        v.setOnClickListener(l);
    }

    /**
     * Receives View.VISIBLE or View.INVISIBLE.
     */
    public interface ToolbarVisibleListener {
        void onVisibleChange(int viewStatus);
    }

    /**
     * ANIMATIONING covers the time from the start of a fade until the animation ends.
     */
    private enum State {
        VISIBLE, ANIMATIONING, INVISIBLE
    }

    private class InvisibleTask implements Runnable {

        @Override
        public void run() {
            boolean wasVisble = (State.VISIBLE == state);
            // True if invisibleTask now refers to a newer task or was cleared, which happens when
            // a later call to invisibleLater() or visible() replaced or cancelled this one.
            boolean isDelayedTime = (this != invisibleTask);

            if (!wasVisble || isDelayedTime) {
                // Either already invisible - or another InvisibleTask has been scheduled
                // - and invoked => no fade handling required
                return;
            }

            // Set before the fade starts so that visible() and invisibleLater() refuse while it
            // runs.
            state = State.ANIMATIONING;

            final Animation a = new AlphaAnimation(1.0f, 0.0f);
            a.setDuration(2000);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // do nothing.
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // do nothing.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The only place where a fade reaches INVISIBLE; the view is hidden only after
                    // its alpha reaches zero.
                    toolbarView.setVisibility(View.INVISIBLE);
                    state = State.INVISIBLE;
                }
            });
            toolbarView.setAnimation(a);
            a.startNow();

            // Fires when the fade starts, so the listener hears INVISIBLE about 2000 ms before the
            // view is actually hidden.
            if (visibleListenerRef != null && visibleListenerRef.get() != null) {
                visibleListenerRef.get().onVisibleChange(View.INVISIBLE);
            }
        }

    }

    /**
     * No method of this class enables the button again.
     */
    public void disableEndCallBtn() {
        mEndCallBtn.setEnabled(false);
    }

}

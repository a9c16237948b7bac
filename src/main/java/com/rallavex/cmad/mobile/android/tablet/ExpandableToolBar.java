/*
 * Drives an in-call toolbar and a side menu of extra buttons, sliding them in and out with
 * translate animations and hiding the toolbar by itself after a delay. One shared instance is
 * built or rebound to new views by getInstance, which looks up the buttons and starts the first
 * auto-hide timer. The state field works as a small state machine: each animation moves it away
 * from VISIBLE or INVISIBLE and its end callback sets it back, so calls made while it is animating
 * are turned away. Delayed work goes through two static Handlers as InvisibleTask and
 * AnimationTask runnables, while static flags set by enableContentSend, contentIsSending,
 * enableFECC, enableRoster and switchRosterList decide how the side-menu buttons look and whether
 * the menu may expand.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.rallavex.cmad.mobile.android.lib.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ExpandableToolBar {
    private final static Logger LOGGER = Logger.getLogger(ExpandableToolBar.class.getName());

    /**
     * Static, so every instance shares it; it queues InvisibleTask runnables, and removeCallbacks
     * on it is how a pending hide is cancelled.
     */
    private static final Handler INVISIBLE_ME_HANDLER = new Handler();
    private static final Handler ANIMATION_HANDLER = new Handler();
    /**
     * Default auto-hide delay used by the constructors that take no delay: the toolbar starts to
     * slide away 8000 ms after it last settled as visible.
     */
    public static final long MS_TO_INVISIBLE = 8000;
    private final DisplayMetrics dm;
    /**
     * The one current hide task; InvisibleTask compares itself with this field when it runs, so
     * replacing or nulling it turns an older task into a no-op.
     */
    private static Runnable invisibleTask;
    /**
     * Set true when the expand animation ends and false when a compact or hide animation of the
     * side bar ends; AnimationTask reads it to choose between expanding and compacting.
     */
    public static boolean isExpanded = false;
    /**
     * Read by updateContentSendBtn: when false the content-send button is disabled and dimmed
     * whatever contentIsSending says.
     */
    private static boolean contentSendEnable = false;
    private static boolean contentIsSending = false;
    /**
     * Read by updateFECCBtn together with isRosterEnable; the FECC button is usable only when this
     * is true and roster is off.
     */
    private static boolean FECCEnable = false;
    private static boolean isRosterEnable = false;
    /**
     * While both this and isRosterEnable are true, expandToolbar refuses to expand; enableRoster
     * resets it to false.
     */
    private static boolean isRosterListOn = false;
    /**
     * Starts as VISIBLE so that the invisibleLater call at the end of initializeWidgets schedules
     * the first hide.
     */
    private State state = State.VISIBLE;

    /**
     * Fixed at construction; rebinding through getInstance keeps the delay of the first instance.
     */
    private final long msToInvisible;

    private static ExpandableToolBar instance = null;
    private View toolbarView;
    private View sideBar;
    private Context context;
    /**
     * Holds the force argument of the last expandToolbar call; when true, AnimationTask expands
     * even if already expanded, and the end of the expand animation clears it.
     */
    private boolean isRotating = false;
    /**
     * Rebuilt on every expandToolbar call in a fixed order: DTMF, then roster or FECC, then
     * content send.
     */
    private List<View> mMenuToExpand = new ArrayList<View>();
    private static Runnable animationTask;

    /**
     * Weak, so the toolbar does not keep the listener alive; every notification checks both the
     * reference and get() for null first.
     */
    private WeakReference<ToolbarVisibleListener> visibleListenerRef;

    // ----- button -----
    private ImageButton mEndCallBtn;
    private ImageButton mMicMuteBtn;
    private ImageButton mVideoMuteBtn;
    private ImageButton mSwitchCameraBtn;
    private ImageButton mHideLocalViewBtn;
    private ImageButton mContentSendBtn;
    private ImageButton mDTMFBtn;
    private ImageButton mFECCBtn;
    private ImageButton mSwitchRosterBtn;
    private ImageButton mExpMenuBtn;
    private View toolbarBasic;

    /**
     * IMMEDIATE acts now, DELAYED leaves it to the auto-hide timer, FOREVER cancels any pending
     * hide so the toolbar keeps its current visibility.
     */
    public static enum ACTION_TYPE {
        ACTION_IMMEDIATE, ACTION_DELAYED, ACTION_FOREVER;
    }

    /**
     * Receives View.VISIBLE when a slide-in or expand starts and View.INVISIBLE when the toolbar's
     * slide-out ends.
     */
    public interface ToolbarVisibleListener {
        void onVisibleChange(int visibleState);
    }

    /**
     * INVISIBLE and VISIBLE are resting states; the four ANIMATION_ values mean a slide is
     * running, which isAnimationing reports.
     */
    private static enum State {
        INVISIBLE, ANIMATION_FLOAT_IN, ANIMATION_FLOAT_OUT, ANIMATION_EXPAND, ANIMATION_COMPACT, VISIBLE;
    }

    ExpandableToolBar(View toolbar, Context ctx, long msToInvisible) {
        this.context = ctx;
        toolbarView = toolbar;
        dm = ctx.getResources().getDisplayMetrics();
        this.msToInvisible = msToInvisible;
        this.initializeWidgets();
    }

    ExpandableToolBar(View toolbar, View sideBar, Context ctx, long msToInvisible) {
        this.context = ctx;
        toolbarView = toolbar;
        this.sideBar = sideBar;
        dm = ctx.getResources().getDisplayMetrics();
        this.msToInvisible = msToInvisible;
        this.initializeWidgets();
    }

    /**
     * Uses the default delay of MS_TO_INVISIBLE.
     */
    ExpandableToolBar(View toolbar, Context ctx) {
        this(toolbar, ctx, MS_TO_INVISIBLE);
    }

    ExpandableToolBar(View toolbar, View sideBar, Context ctx) {
        this(toolbar, sideBar, ctx, MS_TO_INVISIBLE);
    }

    /**
     * The first call builds the singleton; later calls point it at the new views and context,
     * force state back to VISIBLE and rerun initializeWidgets, which restarts the auto-hide timer.
     * The static flags keep their values across rebinding.
     */
    public static ExpandableToolBar getInstance(View toolbar, Context ctx) {
        if (instance == null) {
            instance = new ExpandableToolBar(toolbar, ctx);
        } else {
            instance.toolbarView = toolbar;
            instance.context = ctx;
            instance.state = State.VISIBLE;
            instance.initializeWidgets();
        }
        return instance;
    }

    /**
     * Same as the two-argument version but also replaces the side bar, whose buttons
     * initializeWidgets looks up.
     */
    public static ExpandableToolBar getInstance(View toolbar, View sideBar, Context ctx) {
        if (instance == null) {
            instance = new ExpandableToolBar(toolbar, sideBar, ctx);
        } else {
            instance.toolbarView = toolbar;
            instance.sideBar = sideBar;
            instance.context = ctx;
            instance.state = State.VISIBLE;
            instance.initializeWidgets();
        }
        return instance;
    }

    /**
     * Toolbar buttons are looked up under toolbarView and the side-menu buttons under sideBar, so
     * sideBar must already be set and both views must hold these ids as ImageButtons.
     */
    void initializeWidgets() {
        toolbarBasic = toolbarView.findViewById(R.id.toolbar_basic);
        mHideLocalViewBtn = (ImageButton) toolbarView
                .findViewById(R.id.toolbar_btn_hidelocal);
        mVideoMuteBtn = (ImageButton) toolbarView
                .findViewById(R.id.toolbar_btn_video_mute);
        mSwitchCameraBtn = (ImageButton) toolbarView
                .findViewById(R.id.toolbar_btn_switch_camera);
        mMicMuteBtn = (ImageButton) toolbarView
                .findViewById(R.id.toolbar_btn_mic_mute);
        mEndCallBtn = (ImageButton) toolbarView
                .findViewById(R.id.toolbar_btn_endcall);
        mContentSendBtn = (ImageButton) sideBar
                .findViewById(R.id.toolbar_btn_content_send);
        mDTMFBtn = (ImageButton) sideBar.findViewById(R.id.toolbar_btn_dtmf_keypad);
        mFECCBtn = (ImageButton) sideBar.findViewById(R.id.toolbar_btn_fecc);
        mSwitchRosterBtn = (ImageButton) sideBar.findViewById(R.id.toolbar_btn_switch_roster);
        mExpMenuBtn = (ImageButton) toolbarView.findViewById(R.id.toolbar_btn_exp);
        

        // Content send and FECC start dimmed to 0.4, the same alpha their update methods use for
        // the disabled look; only updateContentSendBtn and updateFECCBtn brighten them.
        mContentSendBtn.setAlpha(0.4f);
        mFECCBtn.setAlpha(0.4f);

        // Only schedules a hide when state is VISIBLE, which getInstance makes sure of before
        // calling this.
        invisibleLater();
    }

    /**
     * Removes the queued runnable and clears the field, so any older InvisibleTask that still runs
     * finds it is no longer current and does nothing.
     */
    private void cancelCurrentInvisibleTask() {
        if (null != invisibleTask) {
            INVISIBLE_ME_HANDLER.removeCallbacks(invisibleTask);
            invisibleTask = null;
        }
    }

    boolean isAnimationing() {
        return !(State.INVISIBLE == state || State.VISIBLE == state);
    }

    boolean isVisible() {
        return State.VISIBLE == state;
    }

    boolean inInvisible() {
        return State.INVISIBLE == state;
    }

    /**
     * Works only from VISIBLE and replaces any pending hide with a new one, so each call restarts
     * the full delay: with 8000 ms, calls at 0 ms and 5000 ms make the hide start at 13000 ms.
     */
    private boolean invisibleLater() {
        if (State.VISIBLE != state) {
            return false;
        }

        cancelCurrentInvisibleTask();

        invisibleTask = new InvisibleTask();
        INVISIBLE_ME_HANDLER.postDelayed(invisibleTask, msToInvisible);
        return true;
    }

    /**
     * IMMEDIATE runs visible(true) and returns true whatever that returned; DELAYED does nothing
     * and returns false; FOREVER only cancels the pending hide.
     */
    public boolean visible(ACTION_TYPE actionType) {
        if (actionType == ACTION_TYPE.ACTION_IMMEDIATE) {
            visible(true);
        } else if (actionType == ACTION_TYPE.ACTION_DELAYED) {
            return false;
        } else if (actionType == ACTION_TYPE.ACTION_FOREVER) {
            cancelCurrentInvisibleTask();
        }

        return true;
    }

    /**
     * Returns true whatever the chosen action did; IMMEDIATE and DELAYED both work only when state
     * is VISIBLE.
     */
    public boolean inVisible(ACTION_TYPE actionType) {
        if (actionType == ACTION_TYPE.ACTION_IMMEDIATE) {
            invisible();
        } else if (actionType == ACTION_TYPE.ACTION_DELAYED) {
            invisibleLater();
        } else if (actionType == ACTION_TYPE.ACTION_FOREVER) {
            cancelCurrentInvisibleTask();
        }
        return true;
    }

    /**
     * Refused while animating; otherwise the pending hide is cancelled and a slide-in runs only
     * when withAnimation is set and the toolbar view is INVISIBLE. In every other case it returns
     * true with no hide rescheduled, so the toolbar stays as it is until invisibleLater runs
     * again.
     */
    boolean visible(boolean withAnimation) {
        if (this.isAnimationing()) {
            return false;
        }

        // cancel the delay invisible task, no matter it has been taken execute
        // or not
        this.cancelCurrentInvisibleTask();

        if (withAnimation) {
            if (View.INVISIBLE == toolbarView.getVisibility()) {
                state = State.ANIMATION_FLOAT_IN;
                // Moves the view in Y from one of its own heights below its place up to its place,
                // over 500 ms.
                Animation translate = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
                translate.setDuration(500);
                translate
                        .setInterpolator(new AccelerateDecelerateInterpolator());
                translate.setAnimationListener(new Animation.AnimationListener() {

                    // The view is made visible at the start so the slide can be seen, after the
                    // listener has been told.
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // notify the listener: the visible state is now change
                        if (visibleListenerRef != null
                                && visibleListenerRef.get() != null) {
                            visibleListenerRef.get()
                                    .onVisibleChange(View.VISIBLE);
                        }
                        toolbarView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    // Only here does state return to VISIBLE, which lets invisibleLater restart
                    // the auto-hide countdown.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // make it clickable after animation end.
                        toolbarView.setClickable(true);
                        // change the state to VISIBLE after animation end
                        state = State.VISIBLE;
                        invisibleLater();
                    }

                });
                // Clicks stay off during the slide and are turned back on in onAnimationEnd.
                toolbarView.setClickable(false);
                toolbarView.startAnimation(translate);
            }
        }
        return true;
    }

    /**
     * Posts the hide with zero delay rather than running it now, so it takes the same
     * InvisibleTask path and cancellation check; works only from VISIBLE.
     */
    boolean invisible() {
        if (state != State.VISIBLE) {
            return false;
        }

        cancelCurrentInvisibleTask();
        invisibleTask = new InvisibleTask();
        INVISIBLE_ME_HANDLER.postDelayed(invisibleTask, 0);
        return true;
    }

    
    /**
     * force is stored in isRotating even when the call is refused. The buttons are set up before
     * the animating check, so roster and FECC visibility and the roster icon change even when no
     * animation is posted; returns false when roster list is on or a slide is running.
     */
    boolean expandToolbar(boolean force) {
        this.isRotating = force;

        if (isRosterEnable && isRosterListOn) {
            return false;
        }
        mMenuToExpand.clear();
        mMenuToExpand.add(this.mDTMFBtn);
        // With roster on, the roster button takes the place of FECC in the side menu and its icon
        // follows isRosterListOn.
        if (isRosterEnable) {
            mSwitchRosterBtn.setVisibility(View.VISIBLE);
            mFECCBtn.setVisibility(View.GONE);
            mMenuToExpand.add(this.mSwitchRosterBtn);
            
            if(isRosterListOn){
                mSwitchRosterBtn.setImageResource(R.drawable.toolbar_rosters_on_style);
            }else{
                mSwitchRosterBtn.setImageResource(R.drawable.toolbar_rosters_off_style);
            }
        } else {
            mSwitchRosterBtn.setVisibility(View.GONE);
            mFECCBtn.setVisibility(View.VISIBLE);

            mMenuToExpand.add(this.mFECCBtn);

        }
        mMenuToExpand.add(mContentSendBtn);

        if (this.isAnimationing()) {
            return false;
        }

        // Posted with zero delay; AnimationTask checks state again when it runs, so a slide
        // started in between makes it do nothing.
        animationTask = new AnimationTask();
        ANIMATION_HANDLER.postDelayed(animationTask, 0);
        return true;
    }

    /**
     * Runs only when state is VISIBLE at run time; it compacts when already expanded and not
     * forced, and expands otherwise.
     */
    private class AnimationTask implements Runnable {

        @Override
        public void run() {
            boolean isVisible = (State.VISIBLE == state);
            if (isVisible) {
                if (isExpanded && isExpanded && !isRotating) {
                    state = State.ANIMATION_COMPACT;
                    // Compact: the side bar slides right by its own width over 300 ms and is
                    // hidden at the end; the expand button icon is swapped at once, not at the
                    // end.
                    Animation translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0);
                    translate.setDuration(300);
                    translate.setInterpolator(new AccelerateDecelerateInterpolator());
                    translate.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isExpanded = false;
                            // change the state to VISIBLE after animation end
                            state = State.VISIBLE;
                            sideBar.setVisibility(View.INVISIBLE);
                        }
                    });
                    sideBar.startAnimation(translate);
                    mExpMenuBtn.setImageResource(R.drawable.toolbar_expand_style);
                } else {
                    // Expand: the side bar slides in from one width to the right; at the end it is
                    // made visible, and the FECC and content-send buttons are refreshed from the
                    // static flags.
                    state = State.ANIMATION_EXPAND;
                    Animation translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0);
                    translate.setDuration(300);
                    translate.setInterpolator(new AccelerateDecelerateInterpolator());
                    translate.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // notify the listener: the expand state is now
                            // change
                            if (visibleListenerRef != null
                                    && visibleListenerRef.get() != null) {
                                visibleListenerRef.get().onVisibleChange(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isExpanded = true;
                            isRotating = false;
                            // change the state to VISIBLE after animation end
                            state = State.VISIBLE;
                            sideBar.setVisibility(View.VISIBLE);
                            updateFECCBtn();
                            updateContentSendBtn();
                        }
                    });
                    sideBar.startAnimation(translate);
                    mExpMenuBtn.setImageResource(R.drawable.toolbar_expand_on_style);
                }
            }
        }

    }

    /**
     * Acts only when state is VISIBLE and this task is still the current invisibleTask; otherwise
     * it does nothing.
     */
    private class InvisibleTask implements Runnable {
        @Override
        public void run() {
            boolean isVisible = (State.VISIBLE == state);
            boolean isCancel = (this != invisibleTask);

            if (isVisible && !isCancel) {
                state = State.ANIMATION_FLOAT_OUT;
                if (View.VISIBLE == toolbarView.getVisibility()) {
                    // The toolbar slides down by its own height over 500 ms; at the end it is made
                    // invisible, state becomes INVISIBLE and the listener is told.
                    Animation translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1);
                    translate.setDuration(500);
                    translate
                            .setInterpolator(new AccelerateDecelerateInterpolator());
                    translate
                            .setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // it maybe visible here, cause from we start
                                    // the animation to the end of animation, the
                                    // toolbar can be set without any barrier to
                                    // visible. so we have to set the visibility
                                    // again here!
                                    toolbarView.setVisibility(View.INVISIBLE);

                                    // change the state to INVISIBLE after
                                    // animation end, then notify the listener:
                                    // the visible state is now change
                                    state = State.INVISIBLE;
                                    if (visibleListenerRef != null
                                            && visibleListenerRef.get() != null) {
                                        visibleListenerRef.get()
                                                .onVisibleChange(View.INVISIBLE);
                                    }

                                }
                            });
                    toolbarView.setClickable(false);
                    toolbarView.startAnimation(translate);
                }

                // If the side bar is shown it slides right in parallel over 300 ms, clears
                // isExpanded and also sets state to INVISIBLE when it ends.
                if(sideBar.getVisibility() == View.VISIBLE){
                    Animation translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0);
                    translate.setDuration(300);
                    translate.setInterpolator(new AccelerateDecelerateInterpolator());
                    translate.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                         
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isExpanded = false;
                            // change the state to INVISIBLE after animation end
                            state = State.INVISIBLE;
                            sideBar.setVisibility(View.INVISIBLE);
                        }
                    });
                    sideBar.startAnimation(translate);
                    mExpMenuBtn.setImageResource(R.drawable.toolbar_expand_style);
                }
                
            }
        }
    }

    /**
     * One listener goes to all ten buttons, so it has to tell them apart by the View it is given.
     */
    void setAllButtonOnClickListener(View.OnClickListener listener) {
        setHideLocalButtonOnClickListener(listener);
        setVideoMuteOnClickListener(listener);
        setSwitchCameraOnClickListener(listener);
        setMicMuteButtonOnClickListener(listener);
        setEndCallButtonOnClickListener(listener);
        setContentSendOnClickListener(listener);
        setDtmfButtonOnClickListener(listener);
        setFeccButtonOnClickListener(listener);
        setSwitchRosterOnClickListener(listener);
        setExpMenuButtonOnClickListener(listener);
    }

    private void setSwitchCameraOnClickListener(final View.OnClickListener listener) {
        mSwitchCameraBtn.setOnClickListener(listener);
    }
    private void setExpMenuButtonOnClickListener(final View.OnClickListener listener){
        this.mExpMenuBtn.setOnClickListener(listener);
    }
    private void setFeccButtonOnClickListener(final View.OnClickListener listener){
        this.mFECCBtn.setOnClickListener(listener);
    }
    private void setSwitchRosterOnClickListener(final View.OnClickListener listener){
        this.mSwitchRosterBtn.setOnClickListener(listener);
    }
    private void setDtmfButtonOnClickListener(final View.OnClickListener listener) {
        this.mDTMFBtn.setOnClickListener(listener);
    }

    private void setContentSendOnClickListener(final View.OnClickListener listener) {
        this.mContentSendBtn.setOnClickListener(listener);
    }

    private void setEndCallButtonOnClickListener(final View.OnClickListener listener) {
        mEndCallBtn.setOnClickListener(listener);
    }

    private void setMicMuteButtonOnClickListener(final View.OnClickListener listener) {
        mMicMuteBtn.setOnClickListener(listener);
    }

    private void setVideoMuteOnClickListener(final View.OnClickListener listener) {
        mVideoMuteBtn.setOnClickListener(listener);
    }

    private void setHideLocalButtonOnClickListener(final View.OnClickListener listener) {
        mHideLocalViewBtn.setOnClickListener(listener);
    }

    /**
     * Replaces any earlier listener; only a weak reference is kept.
     */
    void setVisibleListener(ToolbarVisibleListener listener) {
        visibleListenerRef = new WeakReference<ToolbarVisibleListener>(listener);
    }

    /**
     * The flag is static, so it also applies to instances created later; the current instance's
     * button is refreshed at once when one exists.
     */
    public static void enableContentSend(boolean enable) {
        contentSendEnable = enable;
        if (instance != null) {
            instance.updateContentSendBtn();
        }
    }

    public static void contentIsSending(boolean isSending) {
        contentIsSending = isSending;

        if (instance != null) {
            instance.updateContentSendBtn();
        }
    }

    /**
     * Enabled means full alpha, with the selected icon while content is sending; disabled means
     * alpha 0.4 and no click, with the icon left as it was.
     */
    private void updateContentSendBtn() {
        if (contentSendEnable) {
            mContentSendBtn.setEnabled(true);
            mContentSendBtn.setAlpha(1f);
            mContentSendBtn.setClickable(true);
            if (contentIsSending) {
                mContentSendBtn
                        .setImageResource(R.drawable.toolbar_content_send_select_style);
            } else {
                mContentSendBtn
                        .setImageResource(R.drawable.toolbar_content_send_style);
            }
        } else {
            mContentSendBtn.setEnabled(false);
            mContentSendBtn.setAlpha(0.4f);
            mContentSendBtn.setClickable(false);
        }

    }
    
    /**
     * Stores the flag and refreshes the FECC button of the current instance, if there is one.
     */
    public static void enableFECC(boolean enable){
        FECCEnable = enable;
        if (instance != null) {
            instance.updateFECCBtn();
        }
    }

    /**
     * The button is usable only when FECCEnable is true and roster is off; for example, FECCEnable
     * true with isRosterEnable true still dims it.
     */
    private void updateFECCBtn() {
        if(isRosterEnable || !FECCEnable){
            mFECCBtn.setEnabled(false);
            mFECCBtn.setAlpha(0.4f);
            mFECCBtn.setClickable(false);
        }else{
            mFECCBtn.setEnabled(true);
            mFECCBtn.setAlpha(1f);
            mFECCBtn.setClickable(true);
        }
    }
    /**
     * Also resets the roster list to off; buttons are not refreshed here, so the change shows at
     * the next expandToolbar or updateFECCBtn.
     */
    public static void enableRoster(boolean enable){
        isRosterEnable = enable;
        isRosterListOn = false;

    }
    /**
     * While on, with roster enabled, expandToolbar refuses to expand the side menu.
     */
    public static void switchRosterList(boolean isOn){
        isRosterListOn = isOn;
    }
}

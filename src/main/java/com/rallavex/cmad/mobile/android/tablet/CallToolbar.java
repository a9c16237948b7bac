/*
 * Controls a two-part in-call toolbar: a top bar that slides down out of view after a delay and
 * back up on demand, and a bottom bar that slides sideways to expand or collapse. toolbarState is
 * the shared guard: 6 means shown and at rest, 1 means hidden, and the other values set here (2 to
 * 5) mark running animations, during which the expand and hide paths do nothing. Hiding runs
 * through an AutoHideTask posted on hideHandler and tracked in the static pendingHide, so only the
 * latest posted task acts. Expanding runs through an ExpandTask posted on expandHandler. The
 * listeners in this class put toolbarState back to 1 or 6 when their animations end and report
 * visibility changes through the weakly held ToolbarCallback; most flags are static and so shared
 * by every CallToolbar.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.rallavex.cmad.mobile.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.logging.Logger;

public final class CallToolbar {
    /**
     * Starts at 6, shown and at rest; isTransitioning treats every value except 1 and 6 as an
     * animation in progress. Values set in this class: 2 while the top bar shows, 3 while hiding,
     * 4 while the bottom bar expands, 5 while it collapses.
     */
    public int toolbarState = 6;
    public Context context;
    public View topToolbar;
    public View bottomToolbar;

    public ImageButton switchCameraButton;
    public ImageButton muteVideoButton;
    public ImageButton hideLocalButton;
    public ImageButton muteMicButton;
    public ImageButton endCallButton;
    public ImageButton contentSendButton;
    public ImageButton dtmfKeypadButton;
    public ImageButton feccButton;
    public ImageButton switchRosterButton;
    public ImageButton expandButton;
    
    /**
     * Delay before the bars hide on their own; the constructor sets it to 8000 ms, that is 8
     * seconds.
     */
    public final long hideDelayMs;
    /**
     * The only hide task allowed to act: AutoHideTask.run does nothing unless it is this object,
     * so replacing or clearing it disarms any task already posted.
     */
    public static AutoHideTask pendingHide;
    /**
     * Handler() without a Looper argument binds to the thread that first loads this class, so that
     * thread must have a Looper, normally the UI thread where all the view changes here run.
     */
    public static final Handler hideHandler = new Handler();
    public static final Handler expandHandler = new Handler();
    /**
     * True once the bottom bar has finished sliding in, false once it has slid out; ExpandTask
     * reads it to choose between expanding and collapsing.
     */
    public static boolean expanded = false;
    public WeakReference<ToolbarCallback> callbackRef;
    public static boolean contentSendAvailable = false;
    public static boolean contentSendSelected = false;
    public static boolean feccAvailable = false;
    public static boolean rosterEnabled = false;
    public static boolean rosterActive = false;
    /**
     * When not null, setContentSendEnabled refreshes this toolbar's content send button straight
     * away.
     */
    public static CallToolbar instance = null;
    /**
     * When true, the next ExpandTask slides an already expanded bottom bar in again instead of
     * collapsing it; it is cleared when an expand animation ends.
     */
    public boolean keepOpen = false;

    /**
     * Rebuilt by updateRosterButtons in display order: keypad, then roster switch or FECC, then
     * content send.
     */
    public ArrayList visibleButtons = new ArrayList();
    /**
     * root is searched for the top bar buttons and dialpadRoot for the bottom bar buttons.
     * findViews runs here, so both views must already hold those ids, and the first auto-hide is
     * scheduled 8 seconds after construction.
     */
    public CallToolbar(View root, View dialpadRoot, Context context) {
        this.context = context;
        this.topToolbar = root;
        this.bottomToolbar = dialpadRoot;
        context.getResources().getDisplayMetrics();
        this.hideDelayMs = 8000L;
        
        this.findViews();
    }

    /**
     * Looks each button up once; if a lookup returns null, the later setAlpha or
     * setOnClickListener call on that button throws.
     */
    public final void findViews() {
        View rootView = topToolbar;
        
        rootView.findViewById(R.id.toolbar_basic);

        hideLocalButton = (ImageButton)rootView.findViewById(R.id.toolbar_btn_hidelocal);
        muteVideoButton = (ImageButton)rootView.findViewById(R.id.toolbar_btn_video_mute);
        switchCameraButton = (ImageButton) rootView.findViewById(R.id.toolbar_btn_switch_camera);
        muteMicButton = (ImageButton)rootView.findViewById(R.id.toolbar_btn_mic_mute);
        endCallButton = (ImageButton)rootView.findViewById(R.id.toolbar_btn_endcall);
        contentSendButton = (ImageButton)bottomToolbar.findViewById(R.id.toolbar_btn_content_send);
        dtmfKeypadButton = (ImageButton) bottomToolbar.findViewById(R.id.toolbar_btn_dtmf_keypad);
        feccButton = (ImageButton)bottomToolbar.findViewById(R.id.toolbar_btn_fecc);  
        switchRosterButton = (ImageButton)bottomToolbar.findViewById(R.id.toolbar_btn_switch_roster);
        expandButton = (ImageButton)rootView.findViewById(R.id.toolbar_btn_exp);

        // Content send and FECC start at 0.4 alpha until updateContentSendButton and
        // updateFeccButton raise them to full alpha.
        contentSendButton.setAlpha(0.4F);
        feccButton.setAlpha(0.4F);//feccButton is disabled by default
        
        // toolbarState is still 6 at this point, so this call posts the first auto-hide.
        this.scheduleHide();
    }
    
    /**
     * Get whether it is transitioning
     */
    public final boolean isTransitioning() {
        // Only 1 (hidden) and 6 (shown at rest) count as settled; for example state 4, set while
        // the bottom bar slides in, returns true.
        if (toolbarState != 1 && toolbarState != 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set the button listener that were set to the buttons of the toolbar
     * panel.
     * 
     * @param listener
     *            the listener of buttons.
     */
    public final void setButtonListener(SVCConversationActivity.ToolbarClickListener listener) {
        // One listener receives clicks from all ten buttons, expandButton included.
        hideLocalButton.setOnClickListener(listener);
        muteVideoButton.setOnClickListener(listener);
        switchCameraButton.setOnClickListener(listener);        
        muteMicButton.setOnClickListener(listener);
        endCallButton.setOnClickListener(listener);
        contentSendButton.setOnClickListener(listener);
        dtmfKeypadButton.setOnClickListener(listener);
        feccButton.setOnClickListener(listener);
        switchRosterButton.setOnClickListener(listener);
        expandButton.setOnClickListener(listener);

    }

    /**
     * Trigger 1 shows the top bar, 3 keeps it from auto-hiding by cancelling the pending task, and
     * 2 or any other value does nothing.
     */
    public final void onTrigger(int triggerEvent) {
        if (triggerEvent == 1) {
        	
            this.expand(true);
        } else if (triggerEvent == 2) {
        	return;
        } else if (triggerEvent == 3) {
            this.cancelPendingHide();
        }
    }

    public final void onToolbarEvent(int touchEvent) {
        // Touching the expander while at rest hides the bars at once: the task is posted with zero
        // delay but still replaces pendingHide, so it passes AutoHideTask's identity check.
        if (touchEvent == TOUCH_ON_EXPANDER) {
            if (toolbarState == 6) {
                cancelPendingHide();
                pendingHide = new AutoHideTask();
                hideHandler.postDelayed(pendingHide, 0);
            }
        } else if (touchEvent == TOUCH_OUTSIDE) {
            // A touch outside restarts the 8-second countdown, but only when the toolbar is at
            // rest.
            scheduleHide();
        } else if (touchEvent == TOUCH_INSIDE) {
            // A touch inside stops the countdown without starting a new one, so the bars stay
            // until the next outside touch.
            this.cancelPendingHide();
        }
    }

    /**
     * Slides the top bar up into view when it is invisible and nothing is animating; with a false
     * argument the call only cancels the pending hide.
     */
    public final void expand(boolean checkTransitioning) {
        if (isTransitioning()) {
            return;
        }

        // Runs before the visibility check, so even a bar that is already visible stops its
        // countdown.
        this.cancelPendingHide();
        if (checkTransitioning) {
            if (topToolbar.getVisibility() == View.INVISIBLE) {
                // Marks the show animation as running, so hide and expand requests are ignored
                // until the state is settled again.
                toolbarState = 2;
                // Y moves from one full bar height below its place (1) to its place (0), over 500
                // ms.
                TranslateAnimation animation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                animation.setDuration(500);
                animation
                        .setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setAnimationListener(new PanelAnimationListener(
                        this));

                topToolbar.setClickable(false);
                topToolbar.startAnimation(animation);
            }
        }
    }

    static {
        Logger.getLogger(CallToolbar.class.getName());
    }

    /**
     * Touch codes for onToolbarEvent; any other value is ignored.
     */
    private static final int TOUCH_ON_EXPANDER = 1;
    private static final int TOUCH_OUTSIDE = 2;
    private static final int TOUCH_INSIDE = 3;

    /**
     * Static because pendingHide and hideHandler are shared; with nothing pending the call has no
     * effect.
     */
    public static void cancelPendingHide() {
        if (pendingHide != null) {
            CallToolbar.hideHandler.removeCallbacks(pendingHide);
            pendingHide = null;
        }
    }

    /**
     * Set the content send button to be enable.
     * @param enable the flag denote whether the send content button will be enable
     */
    
    public static void setContentSendEnabled(boolean enable) {
    	// The flag is stored even when there is no instance, so a toolbar that later calls
    	// updateContentSendButton picks it up.
    	contentSendAvailable = enable;
    	if (instance != null) {
    		instance.updateContentSendButton();
    	}
   	}

    /**
     * When content send is available, shows the button at full alpha in its selected or unselected
     * style; otherwise dims it to 0.4 and stops it taking clicks.
     */
    public final void updateContentSendButton() {
    	if (contentSendAvailable) {
    		contentSendButton.setEnabled(true);
    		contentSendButton.setAlpha(1.0f);
    		contentSendButton.setClickable(true);
    		
    		if (contentSendSelected) {
    			contentSendButton.setImageResource(R.drawable.toolbar_content_send_select_style);
    		} else {
    			contentSendButton.setImageResource(R.drawable.toolbar_content_send_style);
    		}
    	
   		} else {
   			contentSendButton.setEnabled(false);
   			contentSendButton.setAlpha(0.4f);
   			contentSendButton.setClickable(false);
   		}
    }

    public final void updateFeccButton(){
        // FECC stays dimmed and unclickable whenever the roster is enabled, even if FECC is
        // available.
        if(!rosterEnabled && feccAvailable){
            feccButton.setEnabled(true);
            feccButton.setAlpha(1.0f);
            feccButton.setClickable(true);
        }else{
            feccButton.setEnabled(false);
            feccButton.setAlpha(0.4f);
            feccButton.setClickable(false);        
        }
    }
    
    /**
     * Rebuilds the bottom bar layout and posts an ExpandTask, but only when the roster is not both
     * enabled and active. keepOpenEx is stored either way and decides whether an already expanded
     * bar stays open.
     */
    public final void updateRosterButtons(boolean keepOpenEx) {
        keepOpen = keepOpenEx;
        if (!rosterEnabled || !rosterActive) {
            visibleButtons.clear();
            visibleButtons.add(dtmfKeypadButton);
            
            // With the roster enabled, the switch button takes FECC's slot; otherwise FECC is
            // shown and the switch is taken out of the layout with GONE.
            if (rosterEnabled) {
                switchRosterButton.setVisibility(View.VISIBLE);
                feccButton.setVisibility(View.GONE);
                
                visibleButtons.add(switchRosterButton);
                if (rosterActive) {
                    switchRosterButton.setImageResource(R.drawable.toolbar_rosters_on_style);
                } else {
                    switchRosterButton.setImageResource(R.drawable.toolbar_rosters_off_style);
                }
            } else {
                switchRosterButton.setVisibility(View.GONE);
                feccButton.setVisibility(View.VISIBLE);

                visibleButtons.add(feccButton);
            }
            
            visibleButtons.add(contentSendButton);

            // While an animation runs no task is posted, so this call does not toggle the bar.
            if (!isTransitioning()) {
                ExpandTask expandTask = new ExpandTask();
                expandHandler.postDelayed(expandTask, 0);
            }
            
        }

    }

    /**
     * Toggles the bottom bar when the toolbar is at rest: it collapses an expanded bar unless
     * keepOpen is set, and otherwise slides the bar in. Each animation first sets toolbarState to
     * 5 or 4 and sets it back to 6 when it ends.
     */
    public final class ExpandTask implements
            Runnable {

        public final void run() {
            boolean flag = false;
            // Does nothing while an animation runs or while the top bar is hidden (state 1).
            if (6 == toolbarState) {
                flag = true;
            }
            if (flag) {
                if (expanded) {
                    // With keepOpen false the bar collapses; with keepOpen true it falls to the
                    // slide-in branch below and stays open.
                    if (!expanded || !keepOpen) {
                        toolbarState = 5;
                        // Type 1 is Animation.RELATIVE_TO_SELF: X goes from 0 to one full width,
                        // pushing the bar off to the right in 300 ms.
                        TranslateAnimation translateanimation = new TranslateAnimation(
                                1, 0.0F, 1, 1.0F, 1, 0.0F, 1, 0.0F);
                        translateanimation.setDuration(300L);
                        translateanimation
                                .setInterpolator(new AccelerateDecelerateInterpolator());
                        translateanimation
                                .setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                                    public void onAnimationEnd(
                                            Animation animation) {
                                        expanded = false;
                                        toolbarState = 6;
                                        bottomToolbar
                                                .setVisibility(View.INVISIBLE);
                                    }

                                    public void onAnimationRepeat(
                                            Animation animation) {
                                    }

                                    public void onAnimationStart(
                                            Animation animation) {
                                    }

                                });

                        bottomToolbar.startAnimation(translateanimation);
                        // The icon changes when the animation starts, not when it ends.
                        expandButton.setImageResource(R.drawable.toolbar_expand_style);
                    } else {
                        toolbarState = 4;
                        // X goes from one full width to the right back to 0, sliding the bar in.
                        TranslateAnimation translateanimation1 = new TranslateAnimation(
                                1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                        translateanimation1.setDuration(300L);
                        translateanimation1
                                .setInterpolator(new AccelerateDecelerateInterpolator());
                        translateanimation1
                                .setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                                    public void onAnimationEnd(
                                            Animation animation1) {
                                        // FECC and content send are refreshed only here, once the
                                        // bar is fully in, so their look matches the current
                                        // flags.
                                        expanded = true;
                                        keepOpen = false;
                                        toolbarState = 6;
                                        bottomToolbar
                                                .setVisibility(View.VISIBLE);
                                        updateFeccButton();
                                        updateContentSendButton();                                        
                                    }

                                    public void onAnimationRepeat(
                                            Animation animation1) {
                                    }

                                    public void onAnimationStart(
                                            Animation animation1) {
                                        // The callback hears VISIBLE as soon as the slide begins;
                                        // nothing is reported if it was never set or has been
                                        // collected.
                                        if ((callbackRef != null)
                                                && (callbackRef.get() != null)) {
                                            callbackRef
                                                    .get()
                                                    .onVisibilityChanged(
                                                            View.VISIBLE);
                                        }
                                    }
                                });

                        bottomToolbar.startAnimation(translateanimation1);
                        expandButton.setImageResource(R.drawable.toolbar_expand_on_style);
                    }
                    
                } else {
                        // Not expanded: the same slide-in as the keepOpen case above.
                        toolbarState = 4;
                        TranslateAnimation translateanimation1 = new TranslateAnimation(
                                1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                        translateanimation1.setDuration(300L);
                        translateanimation1
                                .setInterpolator(new AccelerateDecelerateInterpolator());
                        translateanimation1
                                .setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                                    public void onAnimationEnd(
                                            Animation animation1) {
                                        expanded = true;
                                        keepOpen = false;
                                        toolbarState = 6;
                                        bottomToolbar
                                                .setVisibility(View.VISIBLE);
                                        updateFeccButton();
                                        updateContentSendButton();                                        
                                    }

                                    public void onAnimationRepeat(
                                            Animation animation1) {
                                    }

                                    public void onAnimationStart(
                                            Animation animation1) {
                                        if ((callbackRef != null)
                                                && (callbackRef.get() != null)) {
                                            callbackRef
                                                    .get()
                                                    .onVisibilityChanged(
                                                            View.VISIBLE);
                                        }
                                    }
                                });

                        bottomToolbar.startAnimation(translateanimation1);
                        expandButton.setImageResource(R.drawable.toolbar_expand_on_style);
                }
            }
        }
        
    }

    /**
     * Hides both bars when run, provided the toolbar is at rest and this task is still the current
     * pendingHide. A task that was cancelled or replaced finds a different pendingHide and returns
     * without effect.
     */
    public final class AutoHideTask implements Runnable {
    	
        public final void run() {
            boolean flag1;
            boolean flag2;

            if (6 == toolbarState) {
                flag1 = true;
            } else {
                flag1 = false;
            }
            
            if (this == pendingHide) {
                flag2 = false;
                // Clearing pendingHide here leaves a later cancelPendingHide nothing to remove.
                pendingHide = null;
            } else {
                flag2 = true;
            }

            if (flag1 && !flag2) {
                // Set before the visibility checks; each animation that runs sets toolbarState to
                // 1 when it ends.
                toolbarState = 3;
                if (topToolbar.getVisibility() == View.VISIBLE) {
                    // Y moves from 0 to one full height down, sliding the top bar out over 500 ms.
                    TranslateAnimation translateanimation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 1);
                    translateanimation.setDuration(500);
                    translateanimation
                            .setInterpolator(new AccelerateDecelerateInterpolator());
                    translateanimation
                            .setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                                public void onAnimationEnd(
                                        Animation animation) {
                                	topToolbar
                                	.setVisibility(View.INVISIBLE);
                                	toolbarState = 1;
                                	if ((callbackRef != null)
                                			&& (callbackRef.get() != null)) {
                                		callbackRef
                                		.get()
                                		.onVisibilityChanged(
                                				View.INVISIBLE);
                                	}
                                }

                                public void onAnimationRepeat(
                                        Animation animation) {
                                }

                                public void onAnimationStart(
                                        Animation animation) {
                                }
                            });
                   
                    topToolbar.setClickable(false);
                    topToolbar.startAnimation(translateanimation);
                }

                // If the bottom bar is shown, it slides out to the right in 300 ms and is marked
                // collapsed.
                if (bottomToolbar.getVisibility() == View.VISIBLE) {
                    TranslateAnimation translateanimation1 = new TranslateAnimation(
                            1, 0.0F, 1, 1.0F, 1, 0.0F, 1, 0.0F);
                    translateanimation1.setDuration(300L);
                    translateanimation1
                            .setInterpolator(new AccelerateDecelerateInterpolator());
                    translateanimation1
                            .setAnimationListener(new android.view.animation.Animation.AnimationListener() {

                                public void onAnimationEnd(
                                        Animation animation1) {
                                   
                                    expanded = false;
                                    toolbarState = 1;
                                    bottomToolbar
                                            .setVisibility(View.INVISIBLE);
                                }

                                public void onAnimationRepeat(
                                        Animation animation1) {
                                }

                                public void onAnimationStart(
                                        Animation animation1) {
                                }
                            });

                    bottomToolbar.startAnimation(translateanimation1);
                    expandButton.setImageResource(R.drawable.toolbar_expand_style);
                }
            }
        }

    }

    /**
     * Only at rest does this restart the hideDelayMs countdown and return true; during an
     * animation or while hidden it schedules nothing and returns false.
     */
    public final boolean scheduleHide() {
        if (toolbarState == 6) {
            cancelPendingHide();
            pendingHide = new AutoHideTask();
            hideHandler.postDelayed(pendingHide, hideDelayMs);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Receives View.VISIBLE when the bottom bar begins sliding in and View.INVISIBLE when the top
     * bar has slid out.
     */
    public interface ToolbarCallback {
        public void onVisibilityChanged(int visiblity);
    }
}

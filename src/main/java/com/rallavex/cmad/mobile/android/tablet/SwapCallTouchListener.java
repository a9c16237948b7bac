/*
 * Drives a swipe-to-swap-call gesture as a three-state machine kept in dragState. Pressing the
 * indicator fans out one label per candidate call on an arc (NONE to REMOTE_INFO), and pressing a
 * label picks it (REMOTE_DRAG). Dragging on the animation frame then moves the bar, cover, label
 * and direction hint together; moving or lifting above y 200 reports the pick through
 * onSwapTarget. Lifting lower, or pressing the frame while the labels are only shown, reports
 * onSwapCancelled, and reset returns every view to its start. The same listener must receive
 * touches from the indicator, the frame and each label; it attaches itself to the labels it
 * creates.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.animation.Animator;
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

import com.rallavex.cmad.mobile.android.R;

import app.roomdevice.CallListRegistry;

import app.call.CallInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ui2.ChildAnimatorListener;
import app.ui2.DeferredViewAttach;

public final class SwapCallTouchListener implements View.OnTouchListener {

	final static int DRAG_STATE_NONE = 0;
	final static int DRAG_STATE_REMOTE_INFO = 1;
	final static int DRAG_STATE_REMOTE_DRAG = 2;
	public final static DecelerateInterpolator decelerateInterpolator;
	/**
	 * Milliseconds between blink steps of the direction hint.
	 */
	final static int BLINK_INTERVAL = 1000;
	/**
	 * Held weakly, so the caller must keep the listener reachable elsewhere; once it is collected,
	 * callbacks are silently skipped.
	 */
	public WeakReference<SwapCallListener> listenerRef;
	public CallInfo draggedItem;
	/**
	 * Despite the name, holds the Y of the last handled frame event, so each MOVE shifts the views
	 * only by the change since the previous event.
	 */
	public float dragStartY;
	public boolean useActiveCalls;
	/**
	 * Views cached when a label is picked; reset clears them, and the code looks them up by id
	 * whenever they are null.
	 */
	public View directionView;
	public View draggedView;
	public ImageView dragBar;
	public View coverView;

	public int dragState;

	static {
		decelerateInterpolator = new DecelerateInterpolator();
	}

	public interface SwapCallListener {
		public void onSwapStart();

		public void onSwapCancelled();

		public void onSwapTarget(CallInfo item);
	}

	public SwapCallTouchListener(SwapCallListener listener, boolean useActiveCalls) {
		dragState = DRAG_STATE_NONE;
		this.listenerRef = new WeakReference(listener);
		this.useActiveCalls = useActiveCalls;
	}

	/**
	 * Blinks a view by alternating its alpha between 1 and 0, each run posting the next run with
	 * the opposite state. The chain stops when the view is no longer VISIBLE, and the weak
	 * reference lets it stop once the view has been collected.
	 */
	public static final class BlinkTask implements Runnable {
		public WeakReference<View> viewRef;
		public boolean visibleState;

		public BlinkTask(View view, boolean visibleState) {
			this.viewRef = new WeakReference(view);
			this.visibleState = visibleState;
		}

		@Override
		public final void run() {
			if (this.viewRef != null && this.viewRef.get() != null) {
				View view = this.viewRef.get();
				if (view.getVisibility() == View.VISIBLE) {
					view.setAlpha(this.visibleState ? 1.0f : 0.0f);
					view.postDelayed(new BlinkTask(view, !this.visibleState),
							BLINK_INTERVAL);
				}
			}
		}
	}

	/**
	 * Returns the swap UI to idle: state NONE, cover and drag bar moved to the bottom and hidden,
	 * direction hint back at y 150 and hidden, indicator shown, and the cached views cleared.
	 */
	public final void reset(ViewGroup rootView) {
		this.dragState = DRAG_STATE_NONE;
		
		// Adjust the cover view
		View view = this.coverView;
		if (view == null) {
			view = rootView.findViewById(R.id.swapcall_cover);
		}
		view.setY(rootView.getMeasuredHeight());
		view.setVisibility(View.INVISIBLE);
		this.coverView = null;

		// Adjust the drag indicator
		rootView.findViewById(R.id.swapcall_indicator).setVisibility(
				View.VISIBLE);

		// Adjust the direction indication
		view = rootView.findViewById(R.id.swapcall_direction);
		view.setY(150);
		view.setVisibility(View.INVISIBLE);
		this.directionView = null;

		// Adjust the drag bar image
		view = this.dragBar;
		if (view == null) {
			view = rootView.findViewById(R.id.swapcall_dragbar);
		}
		ImageView imageView = (ImageView) view;

		imageView.setImageResource(R.drawable.swapcall_dragbar);
		((ImageView) view).setY(rootView.getBottom() - view.getHeight());
		view.setVisibility(View.INVISIBLE);
		this.dragBar = null;

		int scount = rootView.getChildCount();
		View indicator = rootView.findViewById(R.id.swapcall_indicator);
		float indicatorX = indicator.getX();
		float indicatorY = indicator.getY();

		// Children without an id, which includes the labels onTouch adds, animate back to the
		// indicator's position while fading from 1 to 0.6 over 300 ms.
		for (int i = 0; i < scount; i++) {
			view = rootView.getChildAt(i);
			if (view.getId() == View.NO_ID) {
				ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "x",
						view.getX(), indicatorX);
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "y",
						view.getY(), indicatorY);
				ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "alpha",
						1.0f, 0.6f);
				AnimatorSet set = new AnimatorSet();
				set.setDuration(300);
				set.setInterpolator(decelerateInterpolator);
				set.playTogether(new Animator[] { animator1, animator2,
						animator3 });
				set.addListener(new ChildAnimatorListener(rootView, view));
				set.start();
			}
		}

		// The picked label is removed from the layout and forgotten.
		view = this.draggedView;

		if (view != null) {
			rootView.removeView(view);
			this.draggedView = null;
		}
	}

	/**
	 * Reports the picked call and drops back to NONE, then posts a DeferredViewAttach for the root
	 * view after 500 ms.
	 */
	public final void onSwapDropped(CallInfo item, ViewGroup rootView) {
		if (this.listenerRef.get() != null && this.listenerRef != null
				&& this.listenerRef.get() != null) {
			((SwapCallListener) (this.listenerRef.get())).onSwapTarget(item);
		}

		this.dragState = DRAG_STATE_NONE;
		rootView.postDelayed(new DeferredViewAttach(this, rootView), 500);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		final int id = view.getId();
		final int action = event.getAction();
		// Only a press on the indicator while idle opens the fan; the indicator is hidden right
		// away, even if no calls are found.
		if (R.id.swapcall_indicator == id && action == MotionEvent.ACTION_DOWN
				&& dragState == DRAG_STATE_NONE) {
			view.setVisibility(View.GONE);
			final ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) {
				final int eventId = event.getAction();
				final ViewGroup rootView = (ViewGroup) parent;
				if (MotionEvent.ACTION_DOWN == eventId) {
					if ((this.listenerRef.get() != null)
							&& (this.listenerRef != null)
							&& (this.listenerRef.get() != null)) {
						((SwapCallListener) (this.listenerRef.get()))
								.onSwapStart();

					}

					// Uses the active participant list when useActiveCalls is set, and falls back
					// to a List stored as the root view's tag when that list is absent or empty.
					List<CallInfo> items = null;
					if (this.useActiveCalls) {
						items = CallListRegistry.getInstance().participants;
					}

					if (items == null || items.isEmpty()) {
						Object object = rootView.getTag();
						if (object instanceof List) {
							items = (List<CallInfo>) object;
						}
					}

					ImageView imageView = (ImageView) rootView
							.findViewById(R.id.swapcall_dragbar);

					// With no candidates the state stays NONE and the method returns false; a
					// later touch on the frame shows the indicator again.
					if (items != null && !items.isEmpty()) {
						imageView
								.setImageResource(R.drawable.swapcall_background_inactive);
						imageView.setVisibility(View.VISIBLE);
						this.dragState = DRAG_STATE_REMOTE_INFO;

						View innerView = (View) this.dragBar;
						if (innerView == null) {
							innerView = rootView
									.findViewById(R.id.swapcall_dragbar);
						}

						imageView = (ImageView) innerView;
						imageView
								.setImageResource(R.drawable.swapcall_background_inactive);
						imageView.invalidate();

						int size = items.size();
						if (size >= 1) {
							Context context = rootView.getContext();
							Drawable drawable = context.getResources()
									.getDrawable(R.drawable.swapcall_active);
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());

							float x = view.getX();
							float y = view.getY();
							float paddingY = 30;
							float originX = x;
							float originY = (y - paddingY);
							float angleRange = 90.0F;
							float radius = 400.0F;
							// Spreads the labels between 90 and 180 degrees, that is up and to the
							// left. For example, 1 call gives divider 2, offset 1 and angle 135; 2
							// calls give 120 and 150; 3 calls give 90, 120 and 150; 5 calls give
							// divider 4 and, after truncation to int, 90, 112, 135, 157 and 180.
							int divider = (size < 3) ? (size + 1)
									: (size == 3 ? 3 : (size - 1));
							int offset = (size < 3) ? 1 : 0;

							for (int i = 0; i < size; ++i) {
								int angle = (int) ((((float) i + offset) * angleRange) / divider + 90);
								CallInfo object = items.get(i);
								TextView textView = new TextView(context);
								textView.setCompoundDrawables(null, drawable,
										null, null);

								String remoteUri = object.remoteUri;
								if (remoteUri == null) {
									remoteUri = object.displayName;
								}

								// Names over 16 characters keep their first 12 plus an ellipsis,
								// so a 20-character URI shows as 15 characters.
								if (remoteUri.length() > 16) {
									remoteUri = remoteUri.substring(0, 12)
											+ "...";
								}
								textView.setText(remoteUri);
								textView.setGravity(Gravity.CENTER_HORIZONTAL);
								// With radius 400 and angle 135, newx is about -283 and the target
								// y about 283 above originY.
								float newx = (float) (radius * (Math.cos(Math
										.toRadians(angle))));
								textView.setSingleLine();
								textView.setX(originX);
								float newy = originY - (float) (radius * (Math
										.sin(Math.toRadians(angle))));
								textView.setY(originY);
								// Each label gets this listener and its CallInfo as tag, and as a
								// new view it has no id, which is how the NO_ID branch below
								// recognizes it.
								textView.setOnTouchListener(this);
								textView.setTag(object);
								rootView.addView(textView);

								ObjectAnimator animator1 = ObjectAnimator
										.ofFloat(textView, "x", originX, originX
												+ newx);
								ObjectAnimator animator2 = ObjectAnimator
										.ofFloat(textView, "y", originY, newy);
								ObjectAnimator animator3 = ObjectAnimator
										.ofFloat(textView, "alpha", 0.6f, 1.0f);

								AnimatorSet set = new AnimatorSet();
								set.setStartDelay(100);
								set.setDuration(400);
								set.setInterpolator(decelerateInterpolator);
								set.playTogether(new Animator[] { animator1,
										animator2, animator3 });
								// One listener per label, so the direction hint check runs each
								// time a label finishes.
								set.addListener(new SwapCallAnimatorListener(
										this, rootView));
								set.start();

							}
						}
					}
				}
			}

			// Consumes the press only when the fan opened.
			return (DRAG_STATE_REMOTE_INFO == this.dragState);
		} else if (id == View.NO_ID
				&& DRAG_STATE_REMOTE_INFO == this.dragState) {
			// Picking a label places the cover just below the root view's measured height,
			// switches the bar to its active image and hides every other label.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Object object = view.getTag();
				if (object instanceof CallInfo) {
					this.draggedItem = ((CallInfo) object);
					this.dragState = DRAG_STATE_REMOTE_DRAG;
					ViewGroup rootView = (ViewGroup) view.getParent();

					View innerView = rootView.findViewById(R.id.swapcall_cover);
					innerView.setY(rootView.getMeasuredHeight());
					innerView.setVisibility(View.VISIBLE);

					ImageView imageView = (ImageView) rootView
							.findViewById(R.id.swapcall_dragbar);
					imageView.setImageResource(R.drawable.swapcall_background_active);
					imageView.invalidate();

					int scount = rootView.getChildCount();
					for (int i = 0; i < scount; ++i) {
						View childView = rootView.getChildAt(i);
						if (childView.getId() == View.NO_ID && childView != view) {
							childView.setVisibility(View.INVISIBLE);
						}
					}

					this.draggedView = view;
					this.dragBar = imageView;
					this.coverView = innerView;
					innerView = (View) this.directionView;
					if (innerView == null) {
						innerView = rootView
								.findViewById(R.id.swapcall_direction);

					}

					this.directionView = innerView;
				}
			}

			// Returns false, so this listener does not consume the label's press.
			return false;

		} else if (id == R.id.swapcall_anim_frame) {
			// While dragging, every event on the frame is consumed.
			if (DRAG_STATE_REMOTE_DRAG == this.dragState) {
				int action1 = event.getAction();
				float f1 = event.getY();

				if (action1 == MotionEvent.ACTION_DOWN) {
					this.dragStartY = f1;
					return true;
				} else {
					View innerView;

					if (MotionEvent.ACTION_MOVE == action1) {
						// Moving above y 200 in frame coordinates counts as a drop straight away,
						// without waiting for the finger to lift.
						if (f1 < 200.0F) {
							this.onSwapDropped(this.draggedItem, (ViewGroup) view);
							return true;
						} else {
							// Example: last Y 600 and current Y 580 give offset -20, so the bar,
							// cover, label and hint all move up 20 pixels.
							float offset = (f1 - this.dragStartY);

							innerView = this.dragBar;
							if (innerView == null) {
								innerView = (View) view
										.findViewById(R.id.swapcall_dragbar);
							}

							if (innerView != null) {
								innerView.setY(innerView.getY() + offset);
							}

							innerView = this.coverView;
							if (innerView == null) {
								innerView = (View) view
										.findViewById(R.id.swapcall_cover);
							}
							if (innerView != null) {
								innerView.setY(innerView.getY() + offset);
							}

							innerView = (View) this.draggedView;

							if (innerView != null) {
								innerView.setY(innerView.getY() + offset);
							}

							innerView = (View) this.directionView;
							if (innerView == null) {
								innerView = (View) view
										.findViewById(R.id.swapcall_direction);
							}

							if (innerView != null) {
								innerView.setY(innerView.getY() + offset);
							}

							this.dragStartY = f1;
						}
					}

					// 1 is MotionEvent.ACTION_UP: lifting above y 200 drops the pick, while
					// lifting lower cancels and resets.
					if (1 == action1) {
						this.dragStartY = 0.0F;
						if (f1 < 200.0F) {
							this.onSwapDropped(this.draggedItem, (ViewGroup) view);
							return true;
						}

						if (this.listenerRef.get() != null) {
							this.listenerRef.get().onSwapCancelled();
						}
						if (view instanceof ViewGroup) {
							this.reset((ViewGroup) view);
							return true;
						}
					}

				}
				return true;
			}
			// With the fan open but nothing picked, a press on the frame cancels the gesture.
			if (DRAG_STATE_REMOTE_INFO == this.dragState) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (this.listenerRef.get() != null) {
						this.listenerRef.get().onSwapCancelled();
					}

					if (view instanceof ViewGroup) {
						this.reset((ViewGroup) view);
					}
				}

				return true;

			}
			// Idle: restores the indicator if it was hidden, for example after a press that found
			// no calls, and leaves the event unconsumed.
			if (this.dragState == SwapCallTouchListener.DRAG_STATE_NONE) {
				View localView = view.findViewById(R.id.swapcall_indicator);

				if (localView.getVisibility() != View.VISIBLE) {
					localView.setVisibility(View.VISIBLE);
				}
			}
		}
		return false;
	}

}

/*
 * Drives CallToolbar's top toolbar through an animation: shown at start, then made clickable at
 * the end with the state set to 6 and a hide scheduled.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.view.animation.Animation;

public final class PanelAnimationListener
  implements Animation.AnimationListener
{
  public final CallToolbar host;

  public PanelAnimationListener(CallToolbar paramCallToolbar)
  {
    this.host = paramCallToolbar;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.host.topToolbar.setClickable(true);
    this.host.toolbarState = 6;
    this.host.scheduleHide();
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
    if ((this.host.callbackRef != null) && (this.host.callbackRef.get() != null))
      this.host.callbackRef.get().setButtonListener(0);
    // 0 is View.VISIBLE, so the toolbar is visible while it animates.
    this.host.topToolbar.setVisibility(0);
  }
}

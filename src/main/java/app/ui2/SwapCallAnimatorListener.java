package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.R;

/**
 * animator listener that removes the SwapCall view when the animation ends
 * and hides the swap direction indicator.
 * 
 */
public final class SwapCallAnimatorListener extends AnimatorListenerAdapter {

  /**
   * view container
   */
  public final ViewGroup container;
  /**
   * view removed when the animation ends
   */
  public final View view;

  /**
   * constructor
   * 
   * @param container
   *          holding the view
   * @param view
   *          removed when the animation ends
   */
  public SwapCallAnimatorListener(ViewGroup container, View view) {
    this.container = container;
    this.view = view;
  }

  /**
   * removed view
   */
  @Override
  public void onAnimationEnd(Animator a) {
    // This also runs after cancel, so the view is removed either way. The container must hold a
    // swapcall_direction view to hide.
    container.removeView(view);
    View div = container.findViewById(R.id.swapcall_direction);
    div.setVisibility(View.INVISIBLE);
  }
}

/*
 * Runnable that holds a SwapCallTouchListener and a container from construction and, each time it
 * runs, calls reset on that listener with that container.
 */
package app.ui2;

import android.view.ViewGroup;

import com.rallavex.cmad.mobile.android.tablet.SwapCallTouchListener;

public final class DeferredViewAttach implements Runnable {

  public final SwapCallTouchListener target;

  public final ViewGroup container;

  public DeferredViewAttach(SwapCallTouchListener t1, ViewGroup t2) {
    this.target = t1;
    this.container = t2;
  }

  @Override
  public void run() {
    target.reset(container);
  }
}

/*
 * Replaces the owner's status text with the pairing-failed message; it must run on the UI thread
 * after the owner's view exists.
 */
package app.roomdevice;

import com.rallavex.cmad.mobile.android.R;

public final class PairFailedTask implements Runnable {
  public final PairProgressFragment owner;

  public PairFailedTask(PairProgressFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.statusText.setText(R.string.PAIR_FAILED);
  }
}

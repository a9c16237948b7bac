/*
 * Click handler that dials the owner contact's display number as an H.323 video call when
 * NotificationCenter reports IP available, and otherwise shows the no-network message without
 * dialing.
 */
package app.ui2;

import android.view.View;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;

public final class H323CallClickListener implements View.OnClickListener {

  public final ContactItemFragment owner;

  public H323CallClickListener(ContactItemFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (NotificationCenter.getInstance().isIPAvailable()) {
      ContactItemFragment.dialCall(owner, "rallavex.videocall.calltype.h323",
          ContactItemFragment.getDisplayNumber(owner));
    }
    else {
      owner.showMessage(owner.getResources().getString(R.string.CMAD_NO_NETWORK));
    }
  }
}

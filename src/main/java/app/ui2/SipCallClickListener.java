package app.ui2;

import android.view.View;

import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;

public final class SipCallClickListener implements View.OnClickListener {

  public final ContactItemFragment owner;

  public SipCallClickListener(ContactItemFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // A call is placed only when IP is available; otherwise a no-network message is shown. An
    // empty SIP URL falls back to the contact's IP address.
    if (NotificationCenter.getInstance().isIPAvailable()) {
      ContactItemFragment.dialCall(owner, "rallavex.videocall.calltype.sip",
          owner.hasSipAddress() ? owner.contact.sipUrl : owner.contact.ipAddress);
    }
    else {
      owner.showMessage(owner.getResources().getString(R.string.CMAD_NO_NETWORK));
    }
  }
}

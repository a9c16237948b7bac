package app.ui2;

import android.view.View;

import app.roomdevice.RoomControlFragment;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;

public final class RoomCallClickListener implements View.OnClickListener {

  public final ContactItemFragment owner;

  public RoomCallClickListener(ContactItemFragment contactItemFragment) {
    this.owner = contactItemFragment;
  }

  @Override
  public void onClick(View v) {
    // The SIP URL wins whenever hasSipAddress is true; otherwise the IP address is sent.
    final String number = owner.hasSipAddress() ? owner.contact.sipUrl : owner.contact.ipAddress;
    // owner.presenter must be a RoomDeviceActivity.DialerHost. Nothing is sent while its controller
    // is null.
    RoomControlFragment roomFragment =
        ((RoomDeviceActivity.DialerHost) owner.presenter).activity.controller;
    if (roomFragment != null) {
      roomFragment.sendCommand(number);
      if (roomFragment.dialerVisible) {
        roomFragment.hideDialer();
      }
    }
  }

}

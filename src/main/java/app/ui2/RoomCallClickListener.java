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
    // The SIP URL wins whenever hasSipAddress is true; otherwise the room number is sent.
    final String number = owner.hasSipAddress() ? owner.contact.sipUrl : owner.contact.roomNumber;
    // owner.host must be a RoomDeviceActivity.NoOpListener. Nothing is sent while roomControl is
    // null.
    RoomControlFragment roomFragment =
        ((RoomDeviceActivity.NoOpListener) owner.host).activity.roomControl;
    if (roomFragment != null) {
      roomFragment.sendCommand(number);
      if (roomFragment.dialerVisible) {
        roomFragment.hideDialer();
      }
    }
  }

}

/*
 * Click handler that sends the owner contact's display number as a command to the room control
 * fragment, then hides its dialer if it is showing. owner.presenter must be a
 * RoomDeviceActivity.DialerHost or the cast fails; nothing is sent while its controller is null.
 */
package app.ui2;

import android.view.View;

import app.roomdevice.RoomControlFragment;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;

public final class DeviceCallClickListener implements View.OnClickListener {

  public final ContactItemFragment owner;

  public DeviceCallClickListener(ContactItemFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    final String roomNumber = ContactItemFragment.getDisplayNumber(owner);
    final RoomControlFragment roomFragment =
        ((RoomDeviceActivity.DialerHost) owner.presenter).activity.controller;
    if (roomFragment != null) {
      roomFragment.sendCommand(roomNumber);
      if (roomFragment.dialerVisible) {
        roomFragment.hideDialer();
      }
    }
  }
}

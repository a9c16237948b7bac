/*
 * Turns numbered room-control messages into commands and sends them through the bound room
 * service. Each handled code builds a CallCommand. After the switch, any non-null command goes to
 * sendRoomControl as its command and value strings. Code 1000 also writes a recent-call row before
 * sending, so that row is stored even when the remote call later fails. Unknown codes go to the
 * base Handler and send nothing.
 */
package app.roomdevice;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.provider.RecentCallContract;
import com.rallavex.cmad.mobile.android.room.provider.RoomDeviceContract;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import app.call.CallCommand;
import app.state.AppState;

public final class CallMessageHandler extends Handler {

  /**
   * Only the room device name is queried, and it is read back by column name for the looked-up
   * address.
   */
  public static final String[] NAME_PROJECTION = { "name" };

  public IRPServiceBinder service;

  public CallMessageHandler(Looper looper, IRPServiceBinder service) {
    super(looper);
    this.service = service;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Stays null for unknown codes, so nothing is sent for them.
    CallCommand callCommand = null;

    switch (msg.what) {
    case 1000:
      // For an outgoing call, msg.obj holds the address; it is converted with toString, so it must
      // be non-null.
      String address = msg.obj.toString();
      callCommand = new CallCommand("outgoingCall", address);
      ContentResolver resolver = AppState.getContext().getContentResolver();

      // A room device stored with this address as its ip supplies a friendly name; only the first
      // matching row is read.
      Cursor cursor = resolver.query(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI, NAME_PROJECTION, "ip=?", new String[] {address}, null);
      String name = null;
      if (cursor.getColumnCount() > 0) {
        if (cursor.moveToFirst()) {
          name = cursor.getString(cursor.getColumnIndex("name"));
        }  
      }
      cursor.close();

      ContentValues callInfo = new ContentValues();

      // pick the recent-call column that matches the address format
      String nameKey = null;
      boolean isIPCall = StringUtils.isIpv4Address(address);
        
      if (isIPCall) {
        nameKey = "ip";
      } else if (StringUtils.isSipUri(address)) {
        nameKey = "sip_url";
      } else if (StringUtils.isE164(address)) {
        nameKey = "h_323_extension";
      } else if (StringUtils.isH323Alias(address)) {
        nameKey = "h_323_name";
      } else if (StringUtils.isH323Url(address)) {
        nameKey = "h_323_url";
      } else {
        nameKey = "ip";
      }
      callInfo.put(nameKey, address);
      // The display name falls back to the raw address when no saved room device matches.
      if (TextUtils.isEmpty(name)) {
        callInfo.put("display_name", address);
      } else {
        callInfo.put("display_name", name);
      }
      callInfo.put("date", Long.valueOf(System.currentTimeMillis()));
      callInfo.put("call_direction", "Room Out");
      callInfo.put("call_type", CallType.AUTO.toString());
      resolver.insert(RecentCallContract.RecentCall.CONTENT_URI, callInfo);

      break;
    case 1001:
      int level = msg.arg1;
      // arg1 carries the level, which is sent as its decimal string; for example, 40 becomes "40".
      callCommand = new CallCommand("volume", String.valueOf(level));
      break;
    case 1002:
      callCommand = CallCommand.HANGUP;
      break;
    case 1003:
      callCommand = CallCommand.MUTE_ON;
      break;
    case 1004:
      callCommand = CallCommand.MUTE_OFF;
      break;
    case 1005:
      String digit = msg.obj.toString();
      callCommand = new CallCommand("DTMF", digit);
      break;
    case 1006:
      callCommand = CallCommand.INCOMING_CALL_ANSWER;
      break;
    case 1007:
      callCommand = CallCommand.INCOMING_CALL_REJECT;
      break;
    default:
      super.handleMessage(msg);
      break;
    }
    if (callCommand != null) {
      try {
        // A RemoteException is dropped, so a failed send leaves no trace except the recent-call
        // row written for code 1000.
        service.getService().sendRoomControl(callCommand.command, callCommand.value);
      } catch (RemoteException e) {
      }
    }
  }
}

package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.roomdevice.RoomControlFragment;
import app.settings.SettingsManager;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.provider.LocalContactsContract;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers what can be done with the clicked device of a directory contact: add the contact to the
 * local contacts, and a SIP or H.323 call when the device has that address and the protocol is
 * on. With a presenter the call goes to the paired room system instead of this device.
 */
public final class DeviceItemClickListener implements AdapterView.OnItemClickListener {

  public final DirectoryContactFragment owner;

  public DeviceItemClickListener(DirectoryContactFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final Activity activity = owner.getActivity();
    List devices = (List) owner.contactData.get("devices");
    // A copy, so that merging the contact's data for "add contact" leaves the list unchanged.
    final HashMap deviceData = new HashMap((Map) devices.get(position));
    final boolean canCallSip = !TextUtils.isEmpty(DirectoryContactFragment.getSipNumber(deviceData))
        && SettingsManager.isSipSupported();
    boolean canCallH323 = !TextUtils.isEmpty(DirectoryContactFragment.getH323Number(deviceData))
        && SettingsManager.isH323Supported();

    ArrayList<Map<String, Object>> operations = new ArrayList<Map<String, Object>>();
    operations.add(operation(activity.getString(R.string.DIR_ADD_TO_CONTACTS), android.R.drawable.ic_menu_add));
    if (canCallSip) {
      operations.add(operation(activity.getString(R.string.PLACECALL_SIP), android.R.drawable.ic_menu_call));
    }
    if (canCallH323) {
      operations.add(operation(activity.getString(R.string.PLACECALL_H323), android.R.drawable.ic_menu_call));
    }

    OperationAdapter adapter = new OperationAdapter(activity, operations,
        new String[] { "operationName" }, new int[] { R.id.operation_name });
    new AlertDialog.Builder(activity).setAdapter(adapter, new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Positions follow the order the operations were added: 0 adds the contact, 1 is SIP when
        // SIP is offered and H.323 otherwise, 2 is always H.323.
        if (which == 0) {
          deviceData.putAll(owner.contactData);
          if (saveContact(deviceData)) {
            Toast toast = Toast.makeText(activity, R.string.DIR_ADD_TO_CONTACTS, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
          }
        }
        else if (which == 1 && canCallSip) {
          call("rallavex.videocall.calltype.sip", DirectoryContactFragment.getSipNumber(deviceData));
        }
        else {
          call("rallavex.videocall.calltype.h323", DirectoryContactFragment.getH323Number(deviceData));
        }
      }
    }).show();
  }

  public static Map<String, Object> operation(String name, int icon) {
    Map<String, Object> operation = new HashMap<String, Object>();
    operation.put("operationName", name);
    operation.put("operationIcon", icon);
    return operation;
  }

  /**
   * Without IP only a message is shown. Otherwise the number goes to the room system when there is
   * a presenter, or is dialled here.
   */
  public void call(String callType, String number) {
    if (!NotificationCenter.getInstance().isIPAvailable()) {
      new AlertDialog.Builder(owner.getActivity())
          .setMessage(owner.getResources().getString(R.string.CMAD_NO_NETWORK)).show();
      return;
    }
    if (owner.presenter != null) {
      RoomControlFragment roomFragment =
          ((RoomDeviceActivity.DialerHost) owner.presenter).activity.controller;
      if (roomFragment != null) {
        roomFragment.sendCommand(number);
        if (roomFragment.dialerVisible) {
          roomFragment.hideDialer();
        }
      }
    }
    else {
      DirectoryContactFragment.placeCall(owner, callType, number);
    }
  }

  /**
   * Updates the local contact with the same common unique id, or inserts a new one. Failures are
   * logged and return false, so the caller skips the "added" toast.
   */
  public boolean saveContact(Map data) {
    ContentValues values = new ContentValues();
    values.put("display_name", (String) data.get("userName"));
    values.put("title", (String) data.get("title"));
    values.put("phone", (String) data.get("phoneNum"));
    values.put("email", (String) data.get("email"));
    values.put("location", (String) data.get("location"));
    values.put("device_name", (String) data.get("deviceName"));
    values.put("common_unique_id", (String) data.get("commonUniqueId"));
    values.put("ip", (String) data.get("ipAddr"));
    values.put("h_323_extension", (String) data.get("extension"));
    values.put("h_323_name", (String) data.get("h323Alias"));
    values.put("h_323_url", (String) data.get("h323URL"));
    values.put("sip_url", (String) data.get("sipURL"));
    try {
      ContentResolver resolver = owner.getActivity().getContentResolver();
      long contactId = owner.findContactIdByUniqueId((String) data.get("commonUniqueId"));
      if (contactId > 0) {
        Uri uri = ContentUris.withAppendedId(LocalContactsContract.LocalContacts.CONTENT_URI, contactId);
        resolver.update(uri, values, null, null);
      }
      else {
        return resolver.insert(LocalContactsContract.LocalContacts.CONTENT_URI, values) != null;
      }
      return true;
    }
    catch (Throwable t) {
      DirectoryContactFragment.LOG.severe("When inserting local contact encounters " + t);
      return false;
    }
  }
}

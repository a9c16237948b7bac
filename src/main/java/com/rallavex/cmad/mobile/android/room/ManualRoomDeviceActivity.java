/*
 * Room-device screen for a device entered by hand: it connects with the manual command instead of
 * the automatic one, logs a failed request, and also writes each reported name change into the
 * stored device table.
 */
package com.rallavex.cmad.mobile.android.room;

import android.content.ContentValues;
import android.os.RemoteException;
import android.util.Log;

import app.call.CallInfo;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.room.provider.RoomDeviceContract;

public class ManualRoomDeviceActivity extends RoomDeviceActivity {

	@Override
	public final void updateDeviceName(String name) {
		super.updateDeviceName(name);
		ContentValues values = new ContentValues(1);
		values.put("name", name);
		// Rows are matched by IP, which this code keeps in displayName, so only this device's row
		// is renamed.
		getContentResolver().update(RoomDeviceContract.RoomDeviceColumns.CONTENT_URI, values,
				"ip=?", new String[] { device.displayName });
	}

	@Override
	public final void connect(CallInfo info) {
		String ip = info.displayName;
		IRPService service = getService();
		if (service != null) {
			try {
				service.sendRoomControl("connectManual", ip);
			} catch (RemoteException e) {
				Log.e("ManualRoomDeviceActivity", "connectManual failed for " + ip, e);
			}
		}
	}
}

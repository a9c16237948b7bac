/*
 * Turns integer-coded UI events into room control commands and sends each one to the remote
 * service through the binder, on whatever Looper the handler is given. Message.what selects the
 * command: outgoing calls carry the dialed address in obj, volume carries the level in arg1, and
 * DTMF carries the digits in obj. An outgoing call also writes a recent-call row. Its display name
 * comes from the room device whose ip column equals the address, and falls back to the raw
 * address.
 */
package com.rallavex.cmad.mobile.android.room;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallDirection;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.RoomControlCommand;
import com.rallavex.cmad.mobile.android.provider.RecentCallProviderMetaData;
import com.rallavex.cmad.mobile.android.room.provider.RoomDevices;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.util.StringUtils;

public class RoomControlHandler extends Handler {
	/**
	 * Message codes read by handleMessage from Message.what; they are package-visible so the
	 * controller fragment can post them.
	 */
	static final int OUT_GOING_CALL_EVENT = 1000;
	static final int VOLUME_EVENT = 1001;
	static final int HANGUP_EVENT = 1002;
	static final int MUTE_EVENT = 1003;
	static final int UNMUTE_EVENT = 1004;
	static final int DTMF_EVENT = 1005;
	static final int ANSWER_INCOMING_EVENT = 1006;
	static final int REJECT_INCOMING_EVENT = 1007;

	/**
	 * Read on every message to reach the remote service, so it must stay usable for as long as
	 * messages can arrive.
	 */
	private IRPServiceBinder binder;

	public RoomControlHandler(Looper looper, IRPServiceBinder binder) {
		super(looper);
		this.binder = binder;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stays null for unknown codes, so the send step below is skipped for them.
		RoomControlCommand command = null;

		switch (msg.what) {
		case OUT_GOING_CALL_EVENT:
			// obj must be non-null here because toString is called on it.
			String number = msg.obj.toString();
			command = RoomControlCommand.createOutgoingCall(number);

			// The call record is written before the command is sent, and it stays written even if
			// the send fails.
			saveCallRecord(BeanFactory.getContext(), number);
			break;
		case VOLUME_EVENT:
			// arg1 holds the volume level and is passed through unchanged.
			command = RoomControlCommand.createVolume(msg.arg1);
			break;
		case HANGUP_EVENT:
			command = RoomControlCommand.HANGUP;
			break;
		case MUTE_EVENT:
			command = RoomControlCommand.MUTE_ON;
			break;
		case UNMUTE_EVENT:
			command = RoomControlCommand.MUTE_OFF;
			break;
		case DTMF_EVENT:
			command = RoomControlCommand.createDtmfCommand(msg.obj.toString());
			break;
		case ANSWER_INCOMING_EVENT:
			command = RoomControlCommand.ANSWER_INCOMING_CALL;
			break;
		case REJECT_INCOMING_EVENT:
			command = RoomControlCommand.REJECT_INCOMING_CALL;
			break;
		default:
			super.handleMessage(msg);
			break;
		}
		// A RemoteException is logged and swallowed, so a failed send is neither retried nor
		// reported back to the sender.
		if (command != null) {
			try {
				binder.getService().sendRoomControl(command.getCommand(),
						command.getValue());
			} catch (RemoteException e) {
				Log.e("RoomControlHandler", "sendRoomControl failed for command " + msg.what, e);
			}
		}
	}

	protected void saveCallRecord(Context context, String number) {
		ContentResolver resolver = context.getContentResolver();
		String name = this.getDisplayName(number, resolver);
		ContentValues item = new ContentValues();
		if (StringUtils.isIpv4Address(number)) {
			item.put("ip", number);
		} else if (StringUtils.isSipUri(number)) {
			item.put("sip_url", number);
		} else if (StringUtils.isE164(number)) {
			item.put("h_323_extension", number);
		} else if (StringUtils.isH323Alias(number)) {
			item.put("h_323_name", number);
		} else if(StringUtils.isH323Url(number)){
			item.put("h_323_url", number);
		}else {
			item.put("ip", number);
		}

		// Falls back to the raw address when the device lookup returns null or an empty name.
		if (TextUtils.isEmpty(name)) {
			item.put("display_name", number);
		} else {
			item.put("display_name", name);
		}
		item.put("date", System.currentTimeMillis());
		item.put("call_direction",
				CallDirection.ROOM_OUT.toString());
		item.put("call_type", CallType.AUTO.toString());

		resolver.insert(RecentCallProviderMetaData.RecentCallTableMetadata.CONTENT_URI, item);
	}

	/**
	 * Projection containing only the name column, used by the device lookup.
	 */
	private static final String[] NAME_ONLY = { "name" };

	/**
	 * Returns the name of the first room device whose ip equals number exactly, or null if there
	 * is none; the cursor is closed in finally even when reading throws.
	 */
	protected String getDisplayName(String number, ContentResolver resolver) {
		String name = null;
		Cursor cursor = resolver.query(RoomDevices.RoomDeviceTable.CONTENT_URI, NAME_ONLY,
				"ip=?", new String[] { number }, null);
		try {
			if (cursor.getColumnCount() > 0 && cursor.moveToFirst()) {
				name = cursor.getString(cursor
						.getColumnIndex("name"));
			}
		} finally {
			cursor.close();
		}

		return name;
	}
}

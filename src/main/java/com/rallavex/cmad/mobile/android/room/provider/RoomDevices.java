package com.rallavex.cmad.mobile.android.room.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.lib.R;

public class RoomDevices{
	private static final String AUTHORITY_BASE = "com.rallavex.cmad.provider.RoomDevice"; 
	public static final String AUTHORITY(){
		return AUTHORITY_BASE + "." + BeanFactory.getContext().getResources().getString(R.string.product_name);
	}
	
	private RoomDevices (){
	}
	
	/**
	 * Defines constants for accessing the database table.
	 */
	public static final class RoomDeviceTable implements BaseColumns {
		
		private RoomDeviceTable(){}

		public static final String TABLE_NAME = "room_device";
		// table scheme: "content://"
		private static final String SCHEME="content://";
		// table path: "/room_devices"
		private static final String PATH_ROOMS = "/room_devices";
		// read path: "/room_devices/"
		private static final String PATH_ROOM_ID = "/room_devices/";
		// path id position: 1
		public static final int ROOM_ID_PATH_POSITION = 1;
		
		// Common URI section
		// Table content URI: "content://AUTHORITY/table_path"
		public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY() + PATH_ROOMS);
		// Returns a URI that matches the URI for a single row
		public static final Uri CONTENT_ID_URI_BASE = Uri.parse(SCHEME + AUTHORITY() + PATH_ROOM_ID);
		
		// Common MIME section
		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.rallavex.roomdevice";
		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.rallavex.roomdevice";
				
		// ID
		public static final String ID_SELECTION = RoomDeviceTable._ID + " = ?";
		
		// IP
		public static final String COLUMN_NAME_IP = "ip";		
		public static final String IP_SELECTION = RoomDeviceTable.COLUMN_NAME_IP + "=?";
		
		// Name
		public static final String COLUMN_NAME_NAME = "name";

		// Password
		public static final String COLUMN_NAME_PASSWORD = "password";

		// Count number of call in
		public static final String COLUMN_NAME_COUNT = "count";

		// Modification time
		public static final String COLUMN_NAME_MODIFICATION_DATE = "modified";
		
		// Sort Order
		public static final String DEFAULT_SORT_ORDER = RoomDeviceTable.COLUMN_NAME_MODIFICATION_DATE + " DESC";
	}
	
}

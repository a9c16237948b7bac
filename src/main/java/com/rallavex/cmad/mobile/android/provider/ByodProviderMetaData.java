/*
 * Holds the names that the recent paired provider and its database share: file name, schema
 * version, authority, table, column names, MIME types and selection strings. The authority is not
 * a constant: it ends with the product_name string resource and is read through BeanFactory's
 * context on each call.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.rpservice.R;

public class ByodProviderMetaData {
	public static final String DATABASE_NAME = "byod.db";
	/**
	 * Raising this makes ByodDatabaseHelper drop and recreate the table.
	 */
	public static final int DATABASE_VERSION = 1;

	private static final String AUTHORITY_BASE = "com.rallavex.cmad.mobile.android.provider.ByodProvider";
	public static final String AUTHORITY() {
		return AUTHORITY_BASE + "." + BeanFactory.getContext().getResources().getString(R.string.product_name);
	}
	
	public static final String RECENT_PAIRED_BYOD_TABLE_NAME = "recent_paired_byod";

	private ByodProviderMetaData() {
	}
	
	public static final class ByodRecentPairedMetaData implements BaseColumns {
		
		/**
		 * Computed when ByodRecentPairedMetaData is first initialized, so BeanFactory's context
		 * must be available by then.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY() + "/" + RECENT_PAIRED_BYOD_TABLE_NAME);
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.rallavex.cmad.mobile.android.recentpaired";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.rallavex.cmad.mobile.android.recentpaired";
		
		public static final String TABLE_NAME = RECENT_PAIRED_BYOD_TABLE_NAME;
		
        public static final String DEFAULT_SORT_ORDER = "paired_time DESC";
        public static final String USER_NAME = "user_name";
        public static final String EP_ID = "ep_id";
        public static final String EP_IP = "ep_ip";
        public static final String EP_NAME = "ep_name";
        public static final String LOCATION_ID = "location_id";
        public static final String LOCATION_NAME = "location_name";
        public static final String EP_TYPE = "ep_type";
        public static final String PARIED_TIME = "paired_time";
        /**
         * The ? placeholders are filled from selectionArgs in order: user name first, then
         * endpoint id.
         */
        public static final String SELECTION_BY_USER_NAME ="user_name =?";
        public static final String SELECTION_BY_USER_NAME_EPID = "user_name =? AND ep_id =?";
	}
}

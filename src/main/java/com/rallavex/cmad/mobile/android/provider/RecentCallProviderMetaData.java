/*
 * Defines the constants for the recent call store: database name and version, the recent_call
 * table, its column names, MIME types and content URI, with an authority built from the app's
 * product_name string.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.rpservice.R;

public class RecentCallProviderMetaData {
    private  static final String AUTHORITY_BASE = "com.rallavex.cmad.mobile.android.provider.RecentCallProvider";
    public  static final String DATABASE_NAME = "recentcall.db";
    /**
     * Raising this makes SQLiteOpenHelper call RecentCallDatabaseHelper.onUpgrade, which only
     * handles the step from version 1.
     */
    public  static final int    DATABASE_VERSION = 2;
    public  static final String RECENT_CALL_TABLE_NAME = "recent_call";
    /**
     * Appends the product_name string to the base, so the authority depends on the app this code
     * is built into. BeanFactory must hold a context before this runs.
     */
    public  static final String AUTHORITY(){
    	String appName = BeanFactory.getContext().getResources().getString(R.string.product_name);
    	return AUTHORITY_BASE + "." + appName; 
    }
    private RecentCallProviderMetaData(){
    }
    
	/**
	 * As an interface, every field here is implicitly public static final, and BaseColumns adds
	 * _ID. CONTENT_URI is evaluated once, when the interface is first initialized.
	 */
	public interface RecentCallTableMetadata extends BaseColumns{
	   
	    public  static final String TABLE_NAME = "recent_call";
	    public  static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY() + "/" + TABLE_NAME);
	    
	    public  static final String CONTENT_TYPE =  "vnd.android.cursor.dir/vnd.com.rallavex.cmad.mobile.android.recentcall";
	    public  static final String CONTENT_ITEM_TYPE =  "vnd.android.cursor.item/vnd.com.rallavex.cmad.mobile.android.recentcall";
	    
	    public  static final String DISPLAY_NAME = "display_name";
	    public  static final String CALL_RATE = "call_rate";
	    public  static final String CALL_TYPE = "call_type";
	    public  static final String CALL_DIRECTION = "call_direction";
	    public  static final String CALL_STATUS = "call_status";
	    public  static final String DURATION = "duration";
	    public  static final String DATE = "date";
	    public  static final String IP_ADDRESS = "ip";
	    public  static final String H_323_URL = "h_323_url";
	    public  static final String H_323_EXTENSION = "h_323_extension";
	    public  static final String H_323_NAME = "h_323_name";
	    public  static final String SIP_URL = "sip_url";
	   
         
        /**
         * Newest first, comparing date as the stored text.
         */
        public static final String DEFAULT_SORT_ORDER = "date DESC";

	}
}

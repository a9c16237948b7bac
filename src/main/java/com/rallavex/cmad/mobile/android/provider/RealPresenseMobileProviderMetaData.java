/*
 * Holds the constants that describe the local contacts store: database file name and version,
 * table and column names, MIME types and the content URI. The authority is built at run time by
 * appending the app's product_name string to a fixed base, so each app built from this code gets
 * its own authority. The nested table class derives its CONTENT_URI from that authority once, when
 * the class is first loaded.
 */
package com.rallavex.cmad.mobile.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.rpservice.R;

public class RealPresenseMobileProviderMetaData {
    private  static final String AUTHORITY_BASE = "com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProvider";
    public  static final String DATABASE_NAME = "rallavex.db";
    public  static final int    DATABASE_VERSION = 1;
    public  static final String LOCAL_CONTACTS_TABLE_NAME = "local_contacts";
    /**
     * Needs BeanFactory to hold a context already. With a product name of Foo, the result is the
     * base followed by ".Foo".
     */
    public  static final String AUTHORITY(){
    	String appName = BeanFactory.getContext().getResources().getString(R.string.product_name);
    	return AUTHORITY_BASE + "." + appName; 
    }
    
    private RealPresenseMobileProviderMetaData(){
    }
    
	public static final class LocalContactsTableMetadata implements BaseColumns{
	    private LocalContactsTableMetadata(){}

	    public  static final String TABLE_NAME = "local_contacts";
	    /**
	     * Evaluated during class initialization, so the first use of any field here calls
	     * AUTHORITY(); the context must be available by then.
	     */
	    public  static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY() + "/" + TABLE_NAME);
	    
	    public  static final String CONTENT_TYPE =  "vnd.android.cursor.dir/vnd.com.rallavex.cmad.mobile.android.localcontacts";
	    public  static final String CONTENT_ITEM_TYPE =  "vnd.android.cursor.item/vnd.com.rallavex.cmad.mobile.android.localcontacts";
	    
	    public  static final String DISPLAY_NAME = "display_name";
	    public  static final String PHONE = "phone";
	    public  static final String EMAIL = "email";
	    public  static final String COMMON_UNIQUE_ID = "common_unique_id";
	    public  static final String TITLE = "title";
	    public  static final String LOCATION = "location";
	    public  static final String IP_ADDRESS = "ip";
	    public  static final String H_323_URL = "h_323_url";
	    public  static final String H_323_EXTENSION = "h_323_extension";
	    public  static final String H_323_NAME = "h_323_name";
	    public  static final String SIP_URL = "sip_url";
	    public  static final String DEVICE_NAME = "device_name";
	   
         
        /**
         * Sorting on lower(display_name) makes the order ignore case, so "alice" sorts before
         * "Bob".
         */
        public static final String DEFAULT_SORT_ORDER = "lower(display_name) ASC";

	}
}

/*
 * Keeps one shared manager that records the call in progress, writes it as a row to the
 * recent-call content provider, and looks up local contacts that match a call's addresses. A
 * caller starts a record with initCallRecord, fills it, then calls saveCallRecord, which converts
 * it with assemble, inserts it and notifies observers of the recent-call URI. The same
 * notification is sent when the app mode or the local contacts change. RecentCallCursor resolves
 * contact names while it is read, so listeners must requery to see those changes.
 */
package com.rallavex.cmad.mobile.android.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.rallavex.cmad.call.data.CallRecord;
import com.rallavex.cmad.call.data.CallStatus;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProviderMetaData.LocalContactsTableMetadata;
import com.rallavex.cmad.mobile.android.provider.RecentCallProviderMetaData.RecentCallTableMetadata;
import com.rallavex.cmad.mobile.android.user.RemoteUserManager;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import java.util.logging.Logger;

public class CallRecordManager implements RecentCallTableMetadata {

    /**
     * Substituted for each empty address field in getLocalContactDisplayName, so that no selection
     * argument is null.
     */
    private static final String CAN_NOT_EXIST = "00000000000000000000000000000000";
    /**
     * Name and index of a column the recent-call table lacks. RecentCallCursor maps this name to
     * this index and answers it with a local contact lookup.
     */
    public static final String LOCAL_CONTACT_DISPLAY_NAME_COLUMN_NAME = "local_contact_display_name";
    public static final int LOCAL_CONTACT_DISPLAY_NAME_COLUMN_INDEX = Integer.MAX_VALUE;
    private static final Logger LOGGER = Logger.getLogger(CallRecordManager.class.getName());
    /**
     * Created eagerly when the class initializes. Calling the empty init method is enough to
     * trigger that, which runs the constructor and registers both observers.
     */
    private static final CallRecordManager INSTANCE = new CallRecordManager();
    public static void init(){}
    private CallRecord currentRecord = null;
    private Context context;
    
	public static CallRecordManager getInstance() {
		return INSTANCE;
	}
    
    /**
     * Depends on MainService.getInstance() already returning a usable context, because the
     * observer registration below uses it at once.
     */
    private CallRecordManager() {
        context = MainService.getInstance();
        observeProvisionStateChange();
        observeLocalContactsChange();
    }

    /**
     * Maps a record to column values. Any call type other than SIP, including null, is stored as
     * the H323 string, and the rate is stored as text. A null status or direction leaves that
     * column out of the row.
     */
    private ContentValues assemble(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("display_name", record.displayName);
        values.put("h_323_name", record.h323Name);
        values.put("h_323_url", record.h323URL);
        values.put("h_323_extension", record.h323Extension);
        values.put("ip", record.ipAddress);
        values.put("date", record.getDate().getTime());
        values.put("call_rate","" + record.callRate);
        values.put("sip_url",record.sipURL);
        values.put("duration", record.getDuration());
        if (record.callType == CallType.SIP) {
            values.put("call_type", CallType.SIP.toString());
        } else {
            values.put("call_type", CallType.H323.toString());
        }
        if(record.getCallStatus()!=null){
            values.put("call_status", record.getCallStatus().toString());
        }
        if(record.getCallDirection()!=null){
            values.put("call_direction", record.getCallDirection().toString());
        }
        return values;
    }

	private void save(CallRecord record) {
		context.getContentResolver().insert(RecentCallTableMetadata.CONTENT_URI,assemble(record));
	}
	
	private void notifyChange() {
	    context.getContentResolver().notifyChange(RecentCallTableMetadata.CONTENT_URI, null);
	}

    /**
     * Errors from the insert or the notify are logged, not thrown, so saving never fails the
     * caller. Observers are notified only if the insert returned without error.
     */
    private void persistence(CallRecord record) {
        try {
            save(record);
            notifyChange();
        } catch (Throwable e) {
            LOGGER.severe("When saving callrecord encounters " + e);
        }
    }
    //To notify updating when app mode is changed.
    private void observeProvisionStateChange() {
        ListenerCenter.getInstance().addAppModeChangeListener(new AppModeChangedListener(){
            @Override
            public void onAppModeChange(AppModeChangedEvent appModeChangedEvent) {
                notifyChange();
            }
        });
}
   
    //To notify updating when local contacts are updated
    private void observeLocalContactsChange(){
        // Also watches descendant URIs (second argument true). The Handler built with no arguments
        // delivers onChange on the looper of the thread that constructs the manager.
        context.getContentResolver().registerContentObserver(LocalContactsTableMetadata.CONTENT_URI, true, new ContentObserver(new Handler()){
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                notifyChange();
            }
        });
    }

    public CallRecord getCurrentRecord() {
        return currentRecord;
    }

    /**
     * Replaces any earlier record with a new one for the current remote user.
     */
    public CallRecord initCallRecord(){
        currentRecord = new CallRecord(RemoteUserManager.instance().mRemoteUser);
        return currentRecord;
    }
    
    /**
     * Does nothing without a record, and skips records whose status is null or ERROR. Copies the
     * rate of the current session when one exists. The record is not cleared afterwards, so a
     * second call inserts another row.
     */
    public void saveCallRecord() {
        if (currentRecord != null) {
            CallStatus callStatus = currentRecord.getCallStatus();
            if(callStatus == null || callStatus.toString()==null || callStatus.toString().equals(CallStatus.ERROR.toString())) {
                //Call with error at the beginning, don't make call records.
                return;
            }
            // set call rate
            if (MainService.getInstance().getCurrentSession() != null) {
                currentRecord.callRate = MainService.getInstance().getCurrentSession().getCallRate();
            }
            persistence(currentRecord);
        }
    }
    
    /**
     * Wraps the raw query so that display_name is computed per row and the extra local-contact
     * column can be read.
     */
    public Cursor getRecentCalls(){
        Uri uri = RecentCallTableMetadata.CONTENT_URI;
        Cursor cursor=context.getContentResolver().query(uri, null, null, null, null);
        return new RecentCallCursor(cursor);
    }
    
    /**
     * Uses the supplied AddressInfoOfCall to query the local contacts.
     * @param displayNameInfo address info of the call
     * @return display name of the matching local contact, or null if none matches
     */
    public String getLocalContactDisplayName(AddressInfoOfCall displayNameInfo){
        String displayName=StringUtils.defaultIfEmpty(displayNameInfo.displayName,CAN_NOT_EXIST);
        String selection;
        String[] selectionArgs;

        String sipUrl = StringUtils.defaultIfEmpty(displayNameInfo.sipUrl,CAN_NOT_EXIST);
        String sipUrlWithoutPrefix=null;
        // Tries the SIP address both with and without its prefix. Example: "sip:bob@host" also
        // matches "bob@host", and "bob@host" also matches "sip:bob@host".
        if(sipUrl.startsWith("sip:")){
            sipUrlWithoutPrefix=sipUrl.substring(4);
        }else{
            sipUrlWithoutPrefix="sip:"+sipUrl;
        }
        String ip = StringUtils.defaultIfEmpty(displayNameInfo.ip,CAN_NOT_EXIST);

        String h323Name = StringUtils.defaultIfEmpty(displayNameInfo.h323Name,CAN_NOT_EXIST);
        String h323Extension = StringUtils.defaultIfEmpty(displayNameInfo.h323Extension,CAN_NOT_EXIST);

        // Each IN list takes its own four placeholders, so the four values are repeated once per
        // column. The display name is matched against the address columns as well.
        if(displayNameInfo.isSipCall()){
            selection="sip_url" + " in(?,?,?,?) "+" or "+"ip" + " in(?,?,?,?)";
            selectionArgs=new String[]{displayName,sipUrl,sipUrlWithoutPrefix,ip,displayName,sipUrl, sipUrlWithoutPrefix,ip};
        }else{
            selection="h_323_name"+ " in(?,?,?,?) " +" or "+"h_323_extension"+" in(?,?,?,?)"+" or "+"ip" + " in(?,?,?,?)";
            selectionArgs=new String[]{displayName,h323Name,h323Extension,ip,displayName,h323Name,h323Extension,ip,displayName,h323Name,h323Extension,ip};
        }
        Cursor cursor = context.getContentResolver().query(LocalContactsTableMetadata.CONTENT_URI, null, selection, selectionArgs, null);
        try{
            String result=null;
            // Only the first row counts, and the query gives no sort order, so with several
            // matches any one of them may be returned.
            if(cursor.moveToNext()){
                result=cursor.getString(cursor.getColumnIndex("display_name"));
                return result;
            }else{
                return null;
            }
        }finally{
            if(cursor!=null){
                cursor.close();
            }
        }
    }  
    
}

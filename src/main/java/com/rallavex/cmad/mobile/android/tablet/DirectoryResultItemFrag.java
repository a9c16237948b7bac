/*
 * Shows one directory search result, meaning a person's name, title, phone, email and location
 * plus a list of their devices, and lets the user act on a tapped device. The container hands the
 * result map to setDirectoryResult, and populate copies it into the views and installs the device
 * list's click handler. Tapping a device opens a dialog offering to save the person as a local
 * contact, or to place a SIP or H323 call when that device has an address and the matching setting
 * is on. Contacts are saved through the local contacts content provider: the row with the same
 * common unique id is updated, or a new row is inserted. A call goes to the registered
 * OnClickCallLisenter when one is set, and otherwise to RallavexVideoCallReceiver.startVideoCall.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.LocalContact;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.provider.RealPresenseMobileProviderMetaData.LocalContactsTableMetadata;
import com.rallavex.cmad.mobile.android.room.OnClickCallLisenter;
import com.rallavex.cmad.mobile.android.room.OnClickCallLisenter.CallInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A fragment to show a directory search result item. The container provides
 * the data by invoking setDirectoryResult().
 * 
 */
public class DirectoryResultItemFrag extends Fragment {
    private static final Logger LOGGER = Logger
            .getLogger(DirectoryResultItemFrag.class.getName());
    /**
     * Root view inflated in onCreateView; every view lookup in populate and getListView goes
     * through it, so those methods only work after onCreateView has run.
     */
    private View myView;
    /**
     * Person-level result map with String values under keys such as "userName", "title",
     * "phoneNum", "email", "location" and "commonUniqueId", plus a "devices" entry holding a list
     * of per-device maps.
     */
    private Map<String, Object> data;
    /**
     * Optional call handler; while it is null, calls are started directly with call(), and it is
     * read at tap time, so it can be set after the view is shown.
     */
    private OnClickCallLisenter callLisenter;

    /**
     * Set the data for this fragment to show.
     * 
     * @param data
     *            - directory result
     */
    public void setDirectoryResult(Map<String, Object> data) {
        // A null map is ignored and the previous result stays on screen.
        if (data != null) {
            this.data = data;
            // Before the fragment is added there are no views, so filling them waits for
            // onCreateView, which calls populate itself.
            if (isAdded()) {
                populate();
            }
        }
    }

    private TextView getTextView(View parent, int theXmlId) {
        return (TextView) parent.findViewById(theXmlId);
    }

    private ListView getListView() {
        return (ListView) myView
                .findViewById(R.id.search_directory_result_devices);
    }

    /**
     * Each field is a cast of the value under a fixed key, so a missing key gives a null field and
     * a non-String value throws ClassCastException.
     */
    private LocalContact convert(Map<String, Object> sourceData) {
        LocalContact contact = new LocalContact();
        contact.displayName = (String) sourceData.get("userName");
        contact.title = (String) sourceData.get("title");
        contact.phone = (String) sourceData.get("phoneNum");
        contact.email = (String) sourceData.get("email");
        contact.location = (String) sourceData.get("location");
        contact.deviceName = (String) sourceData.get("deviceName");
        contact.ipAddress = (String) sourceData.get("ipAddr");
        contact.h323Extension = (String) sourceData.get("extension");
        contact.h323Name = (String) sourceData.get("h323Alias");
        contact.h323Url = (String) sourceData.get("h323URL");
        contact.sipUrl = (String) sourceData.get("sipURL");
        contact.commonUniqueId = (String)sourceData.get("commonUniqueId");
        return contact;
    }

    /**
     * Reads data directly, so setDirectoryResult must have supplied a map before onCreateView
     * runs.
     */
    private void populate() {
        String displayName = (String) data.get("userName");
        getTextView(myView, R.id.add_contact_display_name).setText(displayName);
        String title = (String) data.get("title");
        getTextView(myView, R.id.add_contact_title).setText(title);
        String phone = (String) data.get("phoneNum");
        getTextView(myView, R.id.add_contact_phone).setText(phone);
        String email = (String) data.get("email");
        getTextView(myView, R.id.add_contact_email).setText(email);
        String location = (String) data.get("location");
        getTextView(myView, R.id.add_contact_location).setText(location);
        final List<Map<String, Object>> devices = (List<Map<String, Object>>) data
                .get("devices");
        // The adapter binds each device map's "deviceName" to the row's name view; the overridden
        // getView fills the extra tip line.
        SimpleAdapter deviceListAdapter = new SimpleAdapter(getActivity(),
                devices, R.layout.directory_contact_item_devices,
                new String[] { "deviceName" }, new int[] { R.id.directory_result_device_name }) {

            @Override
            public View getView(final int position, View convertView,
                    ViewGroup parent) {
                View device_item_view = super.getView(position, convertView,
                        parent);
                // Person values are laid over a copy of the device map, so on a shared key the
                // person's value wins, for example a person-level "sipURL" replaces the device's.
                HashMap<String, Object> device_data = new HashMap<String, Object>(
                        devices.get(position));
                device_data.putAll(data);
                TextView tip = (TextView) device_item_view
                        .findViewById(R.id.tip);
                // The tip shows the H323 address when there is one, else the SIP URL, else an
                // empty string.
                if(!TextUtils.isEmpty(getH323CallInfo(device_data))){
                	tip.setText(getH323CallInfo(device_data));
                }else{
                	tip.setText(getSipCallInfo(device_data));
                }
                return device_item_view;
            }
        };
        getListView().setAdapter(deviceListAdapter);
        // The click handler reads data at tap time, so it always acts on the latest result set
        // here.
        initOperationButtons();
    }

    /**
     * Returns the _id of the first row whose common_unique_id matches, or -1 for a null id or no
     * match; the loop body returns on its first pass, so it never looks past one row.
     */
    private long getContactByCommonUniqueId(String commonUniqueId){
    	if(commonUniqueId == null){
    		return -1;
    	}
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Uri uri = LocalContactsTableMetadata.CONTENT_URI;
            cursor = contentResolver.query(uri, null, "common_unique_id=?", new String[]{
                    commonUniqueId
                }, null);
            while (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } finally {
            // The cursor is closed even when the method returns from inside the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
    
    /**
     * Maps the result onto the local contacts columns, then updates the matching row or inserts a
     * new one, and returns the row's URI, or a URI ending in -1 on failure.
     */
    private Uri insertContact(Map<String, Object> sourceData) {
        LocalContact contact = convert(sourceData);
        ContentValues values = new ContentValues();
        values.put("display_name", contact.displayName);
        values.put("title", contact.title);
        values.put("phone", contact.phone);
        values.put("email", contact.email);
        values.put("location", contact.location);
        values.put("device_name", contact.deviceName);
        values.put("common_unique_id", contact.commonUniqueId);
        values.put("ip", contact.ipAddress);
        values.put("h_323_extension", contact.h323Extension);
        values.put("h_323_name", contact.h323Name);
        values.put("h_323_url", contact.h323Url);
        values.put("sip_url", contact.sipUrl);
        
        // The -1 id is the failure marker the dialog checks through getLastPathSegment.
        Uri localContactUri = ContentUris.withAppendedId(LocalContactsTableMetadata.CONTENT_URI, -1);
        
        ContentResolver contentResolver = getActivity().getContentResolver();
        try {
        	long contactInDB = getContactByCommonUniqueId(contact.commonUniqueId);
        	// An existing contact with the same unique id is updated instead of duplicated
        	if(contactInDB > 0){
        		// The update's row count is not checked, so this URI is returned even when no row
        		// changed.
        		localContactUri = ContentUris.withAppendedId(LocalContactsTableMetadata.CONTENT_URI, contactInDB);
        		contentResolver.update(localContactUri, values, null, null);
        	}else{
            	// insert can return null, which the caller also treats as failure.
            	localContactUri = contentResolver.insert(LocalContactsTableMetadata.CONTENT_URI, values);
        	}
        	
        } catch (Throwable e) {
            // Failures are only logged. The caller then skips the "added" toast.
            LOGGER.severe("When inserting local contact encounters " + e);
            localContactUri = ContentUris.withAppendedId(LocalContactsTableMetadata.CONTENT_URI, -1);
        }
        return localContactUri;
    }
    
    /**
     * Both a non-empty "sipURL" and the SIP setting are required; either alone gives false.
     */
    private boolean canCallSip(Map<String, Object> device_data) {
		boolean sipUrlAvailable = !TextUtils.isEmpty(getSipCallInfo(device_data));
		boolean sipEnabled = SettingUtil.isEnalbeSIP();
		return sipUrlAvailable && sipEnabled;
	}

	/**
	 * An H323 address alone is not enough; a gatekeeper must also be specified in the settings.
	 */
	private boolean canCallH323(Map<String, Object> device_data) {
		boolean h323Available = !TextUtils.isEmpty(getH323CallInfo(device_data));
		boolean h323Enabled = SettingUtil.isSpecifyGatekeeper();
		return h323Available && h323Enabled;
	}
    /**
     * Takes the first non-empty value in the order "extension", "h323URL", "h323Alias"; for
     * example, an empty extension with an h323URL returns the URL, and all three empty returns "".
     */
    private String getH323CallInfo(Map<String, Object> device_data){
		if (!TextUtils.isEmpty((String) device_data.get("extension"))) {
			return (String) device_data.get("extension");
		} else if (!TextUtils.isEmpty((String) device_data.get("h323URL"))) {
			return (String) device_data.get("h323URL");
		} else if (!TextUtils.isEmpty((String) device_data.get("h323Alias"))) {
			return (String) device_data.get("h323Alias");
		}
    	return "";
    }
    
    private String getSipCallInfo(Map<String, Object> device_data){
		if (!TextUtils.isEmpty((String) device_data.get("sipURL"))) {
			return (String) device_data.get("sipURL");
		}
    	return "";
    }

    
    /**
     * Only the intent's extras bundle, meaning the number, call type and the call rate from
     * settings, is passed to startVideoCall; the action and package set on the intent travel no
     * further.
     */
    private void call(String callType, String addressOrExt){
    		Intent intent = new Intent("com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
    		intent.putExtra("rallavex.videocall.dialnumber",
    				addressOrExt);
    		intent.putExtra("rallavex.videocall.calltype",
    				callType);
			intent.putExtra("rallavex.videocall.callrate",
					SettingUtil.getCallingRate());
			intent.setPackage(getActivity().getApplicationContext().getPackageName());			
			RallavexVideoCallReceiver.startVideoCall(getActivity().getApplicationContext(),
			intent.getExtras());
    }

    private void initOperationButtons() {
        getListView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
                        // This copy holds only the device map, so the call checks here use device
                        // values alone; person values are merged in only on the add-contact path.
                        List<Map<String, Object>> devices = (List<Map<String, Object>>) data
                                .get("devices");
                        final HashMap<String, Object> device_data = new HashMap<String, Object>(
                                devices.get(position));
                        // Menu order is fixed: "add to contacts" is always first, then SIP if
                        // callable, then H323 if callable, and the click handler below relies on
                        // these positions.
                        List<Map<String, Object>> operations = new ArrayList<Map<String, Object>>();
                        Map<String, Object> add_contact_map = new HashMap<String, Object>();
                        add_contact_map.put(
                                "operationName",
                                getActivity().getResources().getString(
                                        R.string.DIR_ADD_TO_CONTACTS));
                        add_contact_map.put("operationIcon",
                                android.R.drawable.ic_menu_add);
                        operations.add(add_contact_map);

                        if (canCallSip(device_data)) {
                        	Map<String, Object> sip_map = new HashMap<String, Object>();
							sip_map.put("operationName", getActivity()
									.getResources().getString(R.string.PLACECALL_SIP));
							sip_map.put("operationIcon",
									android.R.drawable.ic_menu_call);
							operations.add(sip_map);
                        }
                        if (canCallH323(device_data)) {
                            Map<String, Object> h323_map = new HashMap<String, Object>();
                            h323_map.put("operationName", getActivity()
                                    .getResources().getString(R.string.PLACECALL_H323));
                            h323_map.put("operationIcon",
                                    android.R.drawable.ic_menu_call);
                            operations.add(h323_map);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle("");
                        // OperationAdapter binds "operationName" to the text view and the
                        // "operationIcon" drawable id to the icon view.
                        OperationAdapter operationsAdapter = new OperationAdapter(
                                getActivity(), operations,
                                R.layout.directory_result_operation,
                                new String[] { "operationName" },
                                new int[] { R.id.operation_name },
                                "operationIcon", R.id.operation_icon);
                        builder.setAdapter(operationsAdapter,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Position 0 is always "add to contacts", which is why it
                                        // can be handled without rechecking the list.
                                        if (which == 0) {
                                            // Person fields are merged in only here, since the
                                            // saved contact needs the name, email and unique id
                                            // along with the device's addresses.
                                            device_data.putAll(data);
                                            Uri contactUri = insertContact(device_data);
                                            // The "added" toast appears only when the URI has a
                                            // real id, not the -1 marker or a null insert result.
                                            if (contactUri != null && !"-1".equals(contactUri.getLastPathSegment())) {
                                                ok();
                                            }
                                        } else if (which == 1) {
                                            // Without an IP connection no call is attempted; the
                                            // user sees the no-network message and the dialog
                                            // choice ends.
                                            if (!NotificationCenter
                                                    .getInstance()
                                                    .isIPAvailable()) {
                                                String message = getResources()
                                                        .getString(
                                                                R.string.CMAD_NO_NETWORK);
                                                alert(message);
                                                return;
                                            }
                                            // The second entry is SIP when available, otherwise H323
                                            if(canCallSip(device_data)){
                                            	if(callLisenter == null){
                                            		DirectoryResultItemFrag.this.call("rallavex.videocall.calltype.sip", getSipCallInfo(device_data));
                                            	}else{
                                            		CallInfo callInfo = new CallInfo();
                                            		callInfo.setType(CallType.SIP.toString());
                                            		callInfo.setAddres(getSipCallInfo(device_data));
                                            		callLisenter.onClickCall(callInfo);
                                            	}
                                            }else{
                                            	if(callLisenter == null){
                                            		DirectoryResultItemFrag.this.call("rallavex.videocall.calltype.h323", getH323CallInfo(device_data));
                                            	}else{
                                            		CallInfo callInfo = new CallInfo();
                                            		callInfo.setType(CallType.H323.toString());
                                            		callInfo.setAddres(getH323CallInfo(device_data));
                                            		callLisenter.onClickCall(callInfo);
                                            	}
                                            }

                                        }else if (which == 2) {
                                            if (!NotificationCenter
                                                    .getInstance().isIPAvailable()) {
                                                String message = getResources()
                                                        .getString(
                                                                R.string.CMAD_NO_NETWORK);
                                                alert(message);
                                                return;
                                            }                                            
                                        	if(callLisenter == null){
                                        		DirectoryResultItemFrag.this.call("rallavex.videocall.calltype.h323", getH323CallInfo(device_data));
                                        	}else{
                                        		CallInfo callInfo = new CallInfo();
                                        		callInfo.setType(CallType.H323.toString());
                                        		callInfo.setAddres(getH323CallInfo(device_data));
                                        		callLisenter.onClickCall(callInfo);
                                        	}
                                        }
                                    }

                                    private void ok() {
                                        Toast toast = Toast
                                                .makeText(
                                                        getActivity(),
                                                        getResources()
                                                                .getString(
                                                                        R.string.DIR_ADD_TO_CONTACTS),
                                                        Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                        // The window size is set after show() so the dialog wraps its content
                        // instead of taking the default dialog width.
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                    }

                    // Shows a plain message dialog with no buttons, used for the no-network
                    // notice.
                    private void alert(String msg) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setMessage(msg);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to the container.
        myView = inflater.inflate(R.layout.directory_contact_item_frag,
                container, false);
        myView.setOnClickListener(FragBase.CLLICK_EVENT_CLOCKER);
        populate();
        return myView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

	/**
	 * Routes later calls to this handler as CallInfo objects instead of starting them here;
	 * passing null restores direct calls.
	 */
	public void setCallLisenter(OnClickCallLisenter callLisenter) {
		this.callLisenter = callLisenter;
	}
}

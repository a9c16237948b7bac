/*
 * Feeds directory search results to a list view through SimpleAdapter, keeping the same map list
 * the base class reads. setDirectoryContacts replaces that list's contents with converted contacts
 * and invalidates the view. Conversion drops contacts without a usable name, turns the literal
 * text "(null)" into null, and attaches each contact's devices sorted by name. getView highlights
 * the row whose id matches the list's selected id.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.rallavex.cmad.call.data.DirectoryContact;
import com.rallavex.cmad.call.data.DirectoryContactDevice;
import com.rallavex.cmad.mobile.android.activity.ShowSelectedItemListView;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DirectoryResultAdapter extends SimpleAdapter {

    /**
     * Keys for the per-contact maps; the H.323, IP, SIP, device-name and unique-id keys are used
     * in the device maps stored under DEVICE_KEY.
     */
    public static final String PHONENUM_KEY = "phoneNum";
    public static final String USER_NAME_KEY = "userName";
    public static final String TITLE_KEY = "title";
    public static final String LOCATION_KEY = "location";
    public static final String H323_EXTENSION_KEY = "extension";
    public static final String H323_ALIAS_KEY = "h323Alias";
    public static final String H323_URL_KEY = "h323URL";
    public static final String IP_ADDR_KEY = "ipAddr";
    public static final String SIP_URL_KEY = "sipURL";
    public static final String DEVICE_NAME_KEY = "deviceName";
    public static final String COMMON_UNIQUE_ID = "commonUniqueId";

    public static final String DEVICE_KEY = "devices";
    public static final String EMAIL_KEY = "email";

    /**
     * Directory fields that hold this literal text are treated as having no value.
     */
    private static final String FILTER = "(null)";

    private final List<HashMap<String, Object>> data;

    /**
     * Null or empty input comes back unchanged; input equal to filter becomes null. For example
     * "(null)" gives null, "" gives "" and "Lab" gives "Lab".
     */
    private String filterValue(final String value, String filter) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return value.equals(filter) ? null : value;
    }

    private List<HashMap<String, Object>> convert(final List<DirectoryContact> contacts) {
        List<HashMap<String, Object>> newData = new ArrayList<HashMap<String, Object>>(contacts.size());
        for (DirectoryContact contact : contacts) {
            String userName = filterValue(contact.userName, FILTER);
            // Skips contacts whose name is null, "(null)" or only whitespace.
            boolean ignoreItem = (userName == null || userName.trim().equals(""));
            if (ignoreItem) continue;

            String title = filterValue(contact.title, FILTER);
            String location = filterValue(contact.location, FILTER);
            String phoneNum = filterValue(contact.phoneNum, FILTER);
            String email = filterValue(contact.email, FILTER);

            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put(USER_NAME_KEY, userName);
            item.put(TITLE_KEY, title);
            item.put(LOCATION_KEY, location);
            item.put(PHONENUM_KEY, phoneNum);
            item.put(EMAIL_KEY, email);

            List<HashMap<String, String>> devices = new ArrayList<HashMap<String, String>>();
            if (contact.directoryContactDevices != null) {
                for (DirectoryContactDevice device : contact.directoryContactDevices) {
                    String extension = filterValue(device.e164Ext, FILTER);
                    String h323Alias = filterValue(device.h323Alias, FILTER);
                    String h323URL = filterValue(device.h323URL, FILTER);
                    String ipAddr = filterValue(device.ipAddr, FILTER);
                    String sipURL = filterValue(device.sipURL, FILTER);
                    // Qualification is applied after the "(null)" filter, so it receives null for
                    // a missing SIP URL.
                    sipURL = SettingUtil.getQualifiedSIPUserName(sipURL);
                    String deviceName = filterValue(device.resourceName, FILTER);
                    String commonUniqueId = filterValue(device.commonUniqueId, FILTER);

                    HashMap<String, String> dev = new HashMap<String, String>();
                    dev.put(H323_EXTENSION_KEY, extension);
                    dev.put(H323_ALIAS_KEY, h323Alias);
                    dev.put(H323_URL_KEY, h323URL);
                    dev.put(IP_ADDR_KEY, ipAddr);
                    dev.put(SIP_URL_KEY, sipURL);
                    dev.put(DEVICE_NAME_KEY, deviceName);
                    dev.put(COMMON_UNIQUE_ID, commonUniqueId);

                    devices.add(dev);
                }
            }
            if (devices.size() > 0) {
                // Orders devices by name, ignoring case; for "b-Room" and "A-Room" it compares
                // "b-room" with "a-room", so "A-Room" comes first. A missing name compares as
                // equal, and such devices keep their order because Collections.sort is stable.
                Collections.sort(devices, new Comparator<HashMap<String, String>>() {

                    @Override
                    public int compare(HashMap<String, String> object1, HashMap<String, String> object2) {
                        if (object1 == null || object2 == null || !object1.containsKey("deviceName")
                                || !object2.containsKey("deviceName") || object1.get("deviceName") == null
                                || object2.get("deviceName") == null) {
                            return 0;
                        }
                        return object1.get("deviceName").toLowerCase().compareTo(object2.get("deviceName").toLowerCase());
                    }
                });
            }
            // Every kept contact gets a device list, possibly empty.
            item.put(DEVICE_KEY, devices);
            newData.add(item);
        }
        return newData;
    }

    @SuppressWarnings("unchecked")
    DirectoryResultAdapter(Context context, List<HashMap<String, Object>> data,
            int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        // Holds the same list object given to the base adapter, so the in-place clear and addAll
        // in setDirectoryContacts change what the rows show.
        this.data = (List<HashMap<String, Object>>) data;

    }

    void setDirectoryContacts(final List<DirectoryContact> contacts) {
        // A null list leaves the current results as they are; otherwise the old results are
        // replaced, not appended to.
        if (contacts != null) {
            data.clear();
            data.addAll(convert(contacts));
            this.notifyDataSetInvalidated();
        }
    }

    Map<String, Object> getData(int position) {
        // An out-of-range position returns null instead of throwing.
        try {
            return data.get(position);
        } catch (IndexOutOfBoundsException ioobe) {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The parent must be a ShowSelectedItemListView, or the cast fails.
        ShowSelectedItemListView sivLV = ((ShowSelectedItemListView) parent);
        long selectedPosition = sivLV.getSelectedId();
        // SimpleAdapter uses the position as the item id, so the row at the selected position gets
        // the highlight. Other rows have their background cleared because recycled views may still
        // carry it.
        if (getItemId(position) == selectedPosition) {
            view.setBackgroundResource(R.drawable.listview_item_bg_static);
        } else {
            view.setBackgroundDrawable(null);
        }
        return view;
    }
}

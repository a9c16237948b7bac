/*
 * Holds one call-history entry and builds it in one of two ways. The RemoteUserProfile constructor
 * fills it from the far end's identity plus the current Session held by MainService. The Cursor
 * constructor fills it from a stored log row, using the column names in the KEY_ constants.
 * Direction and status are kept as plain strings and wrapped in their value types on read. Start
 * and end times are stamped by the caller, and the duration getters turn them into a length and a
 * clock string.
 */
package com.rallavex.cmad.call.data;

import android.database.Cursor;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.callstate.Direction;
import com.rallavex.cmad.mobile.android.callstate.Session;
import com.rallavex.cmad.mobile.android.user.RemoteUserProfile;

import java.util.Date;

/**
 * The CallRecord is the class which is used to hold call log at history list.
 */
public class CallRecord {
    /**
     * Each of these must match a column name in the call-log rows read by the Cursor constructor.
     */
    private static final String KEY_DISPLAY_NAME = "display_name";
    private static final String KEY_IP = "ip";
    private static final String KEY_H323EXT = "h_323_extension";
    private static final String KEY_H323_NAME = "h_323_name";
    private static final String KEY_H323_URL = "h_323_url";
    private static final String KEY_SIP_URL= "sip_url";
    private static final String KEY_DATE = "date";
    private static final String KEY_CALLRATE = "call_rate";
    private static final String KEY_CALLTYPE = "call_type";
    private static final String KEY_CALL_DIRECTION = "call_direction";
    private static final String KEY_CALL_STATUS = "call_status";

    public String displayName;
    public String ipAddress;
    public String h323Extension;
    public String h323Name;
    public String h323URL;
    public String sipURL;
    public String date;
    public CallType callType;
    public int callRate;
    public String callDirection;
    public String callStatus;
    
    /**
     * Epoch milliseconds. Both stay 0 until setCallStartTime and setCallEndTime are called, which
     * makes getDuration return 0.
     */
    public long startTime;
    public long endTime;

    public void setCallStartTime() {
        startTime = System.currentTimeMillis();
    }
    
    public void setCallEndTime() {
        endTime = System.currentTimeMillis();
    }
    
    public CallRecord() {
    }
    
    public CallRecord(RemoteUserProfile remote) {
        // A null profile leaves every field at its default: null strings, 0 rate and a null call
        // type.
        if(remote != null) {
            this.displayName = remote.mDisplayName;
            this.h323Name = remote.mH323Alias;
            this.h323Extension = remote.mE164Number;
            this.ipAddress = remote.mIPAddress;
            this.sipURL = remote.mSIPURL;
            Session session = MainService.getInstance().getCurrentSession();
            // The date is stored in GMT string form, which getDate later parses back with new
            // Date(String).
            this.date = session.getCallDate().toGMTString();
            this.callType = session.getCallType();
            this.callRate = session.getCallRate();
            // Only Direction.INCOMING maps to IN; any other direction, including null, is recorded
            // as OUT.
            this.callDirection = Direction.INCOMING == session.getDirection() ? CallDirection.IN
                    .toString() : CallDirection.OUT.toString();
        }
    }

    public CallRecord(Cursor c) {
        this.displayName = getLogCursorValue(c, KEY_DISPLAY_NAME);
        this.ipAddress = getLogCursorValue(c, KEY_IP);
        this.h323Extension = getLogCursorValue(c, KEY_H323EXT);
        this.h323Name = getLogCursorValue(c, KEY_H323_NAME);
        this.h323URL = getLogCursorValue(c, KEY_H323_URL);
        this.sipURL= getLogCursorValue(c, KEY_SIP_URL);
        this.date = getLogCursorValue(c, KEY_DATE);
        // Integer.parseInt throws NumberFormatException if this column is null or not numeric, so
        // a bad row fails the whole construction.
        this.callRate = Integer.parseInt(getLogCursorValue(c, KEY_CALLRATE));
        this.callDirection = getLogCursorValue(c, KEY_CALL_DIRECTION);
        // An unrecognised or null type string becomes AUTO; see CallType.valueFromString.
        this.callType = CallType.valueFromString(getLogCursorValue(c, KEY_CALLTYPE));
        this.callStatus = getLogCursorValue(c, KEY_CALL_STATUS);
    }
    
    public void setCallStatus(CallStatus status) {
        this.callStatus = status.toString();
    }

    public CallStatus getCallStatus() {
        return new CallStatus(this.callStatus);
    }
    
    public void setCallDirection(CallDirection direction) {
        // A null direction is stored as an empty string rather than null.
        this.callDirection = direction == null ? "" : direction.toString();
    }

    public CallDirection getCallDirection() {
        return new CallDirection(this.callDirection);
    }

    
    public Date getDate() {
        // An empty date means "no date" and yields null; any other value goes to the Date(String)
        // parser.
        if("".equals(date))
            return null;
        else
            return new Date(this.date);
    }

    private String getLogCursorValue(Cursor c, String key) {
        String value;
        int index = c.getColumnIndex(key);
        value = c.getString(index);
        return value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getH323Extension() {
        return h323Extension;
    }

    public String getH323Name() {
        return h323Name;
    }
    
    public String getH323URL() {
    	return h323URL;
    }
    
    public String getSipURL() {
    	return sipURL;
    }
    
    public int getCallRate() {
        return callRate;
    }

    public CallType getCallType() {
        return callType;
    }

    public String getName() {
        return displayName;
    }
 
    public long getDuration() {
        // A negative result, for example an end time that was never stamped while the start was,
        // is clamped to 0.
        long diff = endTime - startTime;
        return diff <= 0 ? 0 : diff;
    }
    
    public String getDurationString() {
        long duration = getDuration();
        if(duration > 0) {
            // Splits the milliseconds into hours, minutes and seconds. For example, 3,723,000 ms
            // gives 1 h, 2 min and 3 s, so "01:02:03"; 500 ms gives "00:00:00".
            return String.format("%02d:%02d:%02d", duration/3600000, (duration % 3600000)/60000, (duration%60000)/1000);
        }
        else {
            // A zero duration returns only two fields, "00:00", unlike the three-field form above.
            return "00:00";
        }
    }
}

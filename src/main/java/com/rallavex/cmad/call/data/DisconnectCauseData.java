/*
 * Pairs each call-disconnect reason with a display string and a localized string resource id, and
 * exposes the known reasons as shared constants. It is Serializable so it can be passed between
 * components.
 */
package com.rallavex.cmad.call.data;

import com.rallavex.cmad.mobile.rpservice.R;

import java.io.Serializable;

public class DisconnectCauseData implements Serializable {

    private static final long serialVersionUID = -2374960856939969536L;
    private static final String TYPE_SYSTEM_INTERNAL_ERROR = "System Internal Error";
    private static final String TYPE_UNABLE_PROCESS = "Far end unable to answer";
    private static final String TYPE_PEER_NOT_FOUND = "Far end not found";
    private static final String TYPE_REV_MSG_ERROR = "REVMSGERROR";
    private static final String TYPE_INSUFFICIENT_BW = "Insufficient server resource for this call rate";
    private static final String TYPE_SYSTEM_BUSY = "System Busy";
    private static final String TYPE_SERVER_ERROR = "Server error";
    private static final String TYPE_SERVER_REJECTED = "Request rejected";
    private static final String TYPE_SECURITY_DENIED = "Security Denied";
    private static final String TYPE_DEFLECTION = "Deflection";
    private static final String TYPE_ABORTED = "Aborted";
    private static final String TYPE_HANG_UP = "Hang Up";
    private static final String TYPE_NOT_REACHABLE = "Not Reachable";
    private static final String TYPE_BUSY = "Busy";
    private static final String TYPE_NO_ANSWER = "No Answer";
    private static final String TYPE_TYPE_UNKNOWN="Unknown Reason";
    private static final String TYPE_NO_PERMISSION="No Permission";
    private static final String TYPE_LOST_CONNECTION = "Lost Connection";
    private static final String TYPE_AUTH_FAILED = "User name or password error";
    
    /**
     * This is the display text returned by toString.
     */
    private String type;
    /**
     * resId is the resource the UI should show for this reason. The one-argument constructor sets
     * it to ERR_UNKNOWN.
     */
    private int resId;

    /**
     * equals and hashCode are not overridden, so two objects built from the same text are unequal.
     * A deserialized copy is also not == to these constants.
     */
    public static final DisconnectCauseData NO_ANSWER = new DisconnectCauseData(TYPE_NO_ANSWER,R.string.NO_ANSWER);
    public static final DisconnectCauseData BUSY = new DisconnectCauseData(TYPE_BUSY,R.string.BUSY);
    public static final DisconnectCauseData NOT_REACHABLE = new DisconnectCauseData(TYPE_NOT_REACHABLE,R.string.UNREACHABLE);
    public static final DisconnectCauseData HANG_UP = new DisconnectCauseData(TYPE_HANG_UP,R.string.FAREND_HANGUPC);
    public static final DisconnectCauseData ABORTED = new DisconnectCauseData(TYPE_ABORTED,R.string.ABK_HANGUP);
    /**
     * DEFLECTION, SYSTEM_BUSY and INTERNAL_ERROR use the one-argument constructor, so their
     * resource id is the generic ERR_UNKNOWN message.
     */
    public static final DisconnectCauseData DEFLECTION = new DisconnectCauseData(TYPE_DEFLECTION);
    public static final DisconnectCauseData SECURITYDENIED = new DisconnectCauseData(TYPE_SECURITY_DENIED,R.string.SECURITY_CONFIG_ERROR); 
    public static final DisconnectCauseData LOSTCONNECTION = new DisconnectCauseData(TYPE_LOST_CONNECTION,R.string.CAUSE154SHORT);
    public static final DisconnectCauseData SYSTEM_BUSY = new DisconnectCauseData(TYPE_SYSTEM_BUSY);
    public static final DisconnectCauseData NOPERMISSION = new DisconnectCauseData(TYPE_NO_PERMISSION,R.string.FAR_END_REJECTED);

    public static final DisconnectCauseData UNKNOWN = new DisconnectCauseData(TYPE_TYPE_UNKNOWN,R.string.ERR_UNKNOWN);
    public static final DisconnectCauseData AUTH_FAILED = new DisconnectCauseData(TYPE_AUTH_FAILED, R.string.USERNAME_PW_ERR);
    public static final DisconnectCauseData SERVER_REJECTED = new DisconnectCauseData(TYPE_SERVER_REJECTED, R.string.REQUEST_REJECTED);
    public static final DisconnectCauseData PEER_NOT_FOUND = new DisconnectCauseData(TYPE_PEER_NOT_FOUND, R.string.RPM_FAREND_NOT_FOUND);
    public static final DisconnectCauseData UNABLE_PROCESS = new DisconnectCauseData(TYPE_UNABLE_PROCESS, R.string.FAREND_CANNOT_ANSWER);
    public static final DisconnectCauseData SERVER_ERROR = new DisconnectCauseData(TYPE_SERVER_ERROR,R.string.SERV_ERR);
    public static final DisconnectCauseData INSUFFICIENT_BW = new DisconnectCauseData(TYPE_INSUFFICIENT_BW, R.string.INSUFFICIENT_BW);
    public static final DisconnectCauseData INTERNAL_ERROR = new DisconnectCauseData(TYPE_SYSTEM_INTERNAL_ERROR);
    

    /**
     * Use this constructor for reasons with no specific translation: the display text is kept, and
     * the UI falls back to the unknown-error resource.
     */
    public DisconnectCauseData(String type) {

        this.type = type;
        this.resId = R.string.ERR_UNKNOWN;
    }
    public DisconnectCauseData(String type,int resId){
        this.type=type;
        this.resId=resId;
    }

    public  int getResID() {
        return resId;
    }
    
    @Override
    public String toString() {
        return this.type;
    }
}

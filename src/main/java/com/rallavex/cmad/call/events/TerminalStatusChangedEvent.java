/*
 * Event that pairs a CallInfo with a TerminalInfo under a status type string; the TYPE_ constants
 * declare the status names Idle, Connected, Disconnected, RingBack, Pending and Offering. Both
 * objects are held by reference, and clone passes the same references on, so a change to either
 * shows in every copy.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.CallInfo;
import com.rallavex.cmad.call.data.TerminalInfo;

public class TerminalStatusChangedEvent extends CMADEvent {
    
    private static final long serialVersionUID = -6692570899211113554L;
    
    public static final String TYPE_IDLE = "Idle";
    public static final String TYPE_CONNECTED = "Connected";
    public static final String TYPE_DISCONNECTED = "Disconnected";
    public static final String TYPE_RINGBACK = "RingBack";
    public static final String TYPE_PENDING = "Pending";
    public static final String TYPE_OFFERING = "Offering";
    
    private final CallInfo callInfo;
    private final TerminalInfo termInfo;
    
    public TerminalStatusChangedEvent(String type, CallInfo callInfo,
            TerminalInfo termInfo) {
        super(type);
        this.callInfo = callInfo;
        this.termInfo = termInfo;    
    }

    @Override
    public Object clone() {
        return new TerminalStatusChangedEvent(type,
                callInfo, termInfo);
    }
    
    public CallInfo getCallInfo() {
        return callInfo;
    }
    
    public TerminalInfo getTermInfo() {
        return termInfo;
    }
    
    @Override
    public String toString() {
        // termInfo must be non-null here, or this throws NullPointerException.
        return super.toString() + ", terminalInfo = " + 
                termInfo.toString();
    }
}

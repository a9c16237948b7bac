package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * How a call ended, as stored in the call_status column of the call log. The text is what is
 * stored and compared (CalllogFrag, CallRecordManager), so the constants are compared by their
 * toString(). CallRecord rebuilds one from the stored text with the constructor.
 */
public class CallStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final CallStatus CONNECTED = new CallStatus("Connected");
    public static final CallStatus FAILED = new CallStatus("Failed to Connect");
    public static final CallStatus ERROR = new CallStatus("Error");

    private final String type;

    /**
     * Any text is accepted, null too: toString then returns null, which CallRecordManager reads as
     * a call that never got a status.
     */
    public CallStatus(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}

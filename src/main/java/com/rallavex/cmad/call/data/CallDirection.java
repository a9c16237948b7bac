package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * Direction of a call, as stored in the call_direction column of the call log. The text is
 * what is stored and compared (CalllogFrag, RoomControlHandler), so the constants are compared by
 * their toString(). CallRecord rebuilds one from the stored text with the constructor.
 */
public class CallDirection implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final CallDirection IN = new CallDirection("Incoming Call");
    public static final CallDirection OUT = new CallDirection("Call Out");
    /**
     * A call placed through a paired room system.
     */
    public static final CallDirection ROOM_OUT = new CallDirection("Room Out");

    private final String type;

    /**
     * Any text is accepted, null too: toString then returns null, which CallRecordManager reads as
     * a call that never got a status.
     */
    public CallDirection(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}

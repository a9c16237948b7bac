package com.rallavex.cmad.mobile.android.callstate;

/**
 * Direction of a call Session. An INCOMING session starts in State.INCOMING_CONNECTING, an OUT
 * session in State.CREATING_CALL.
 */
public enum Direction {
    INCOMING, OUT;
}

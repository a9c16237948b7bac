package com.rallavex.cmad.mobile.android.callstate;

/**
 * The state of a call Session, in the order a call passes through them. An outgoing call starts
 * in CREATING_CALL and moves to DIALING_TERMINAL once CreateCallResp and DialTerminalResp
 * succeed; an incoming call starts in INCOMING_CONNECTING. Both reach CONNECTED on the Connected
 * terminal status and end in DISCONNECTED when the session is closed.
 */
public enum State {
    CREATING_CALL, INCOMING_CONNECTING, DIALING_TERMINAL, CONNECTED, DISCONNECTED;
}

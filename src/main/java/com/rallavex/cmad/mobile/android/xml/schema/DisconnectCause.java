package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum DisconnectCause {

    /**
     * no answers
     */
    NOANSWER("NOANSWER"),

    /**
     * remote side is busy
     */
    BUSY("BUSY"),

    /**
     * remote side is unreachable
     */
    UNREACHABLE("UNREACHABLE"),

    /**
     * hang up
     */
    HANGUP("HANGUP"),

    /**
     * call aborted
     */
    ABORTED("ABORTED"),

    /**
     * deflection
     */
    DEFLECTION("DEFLECTION"),

    /**
     * security denied
     */
    SECURITYDENIED("SECURITYDENIED"),

    /**
     * lost connection
     */
    LOSTCONNECTION("LOSTCONNECTION"),

    /**
     * no permission
     */
    NOPERMISSION("NOPERMISSION"),

    /**
     * unknown reason
     */
    UNKNOWN("UNKNOWN"),

    /**
     * authentication failed
     */
    AUTHFAILED("AUTHFAILED"),

    /**
     * server rejected
     */
    SERVERREJECTED("SERVERREJECTED"),

    /**
     * peer not found
     */
    PEERNOTFOUND("PEERNOTFOUND"),

    /**
     * unable to process
     */
    UNABLEPROCESS("UNABLEPROCESS"),

    /**
     * server error
     */
    SERVERERROR("SERVERERROR"),

    /**
     * ICE check fail
     */
    ICECHECKFAIL("ICECHECKFAIL"),

    /**
     * insufficient BW
     */
    INSUFFICIENTBW("INSUFFICIENTBW");
    /**
     * XML text for the cause. It equals the constant name, which fromValue depends on.
     */
    private final String value;

    private DisconnectCause(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Resolves by constant name. A cause string not listed above throws IllegalArgumentException
     * rather than mapping to UNKNOWN, and null throws NullPointerException.
     */
    public static DisconnectCause fromValue(String v) {
        return DisconnectCause.valueOf(v);
    }

}

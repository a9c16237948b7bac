package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum IceStatus {

    /**
     * ICE not starting yet
     */
    IceStatus_Idle("IceStatus_Idle"),

    /**
     * fail on connecting to TURN
     */
    IceStatus_Fail_ConnTurn("IceStatus_Fail_ConnTurn"),

    /**
     * fail on ICE connectivity check
     */
    IceStatus_Fail_ConnectivityCheck("IceStatus_Fail_ConnectivityCheck"),

    /**
     * fail on TURN authentication
     */
    IceStatus_Fail_TokenAuthenticationWithTurn("IceStatus_Fail_TokenAuthenticationWithTurn"),

    /**
     * fail on allocation
     */
    IceStatus_Fail_AllocationTimeout("IceStatus_Fail_AllocationTimeout"),

    /**
     * fail on connecting to TURN through proxy server
     */
    IceStatus_Fail_ConnTurnByProxy("IceStatus_Fail_ConnTurnByProxy"),

    /**
     * fail on that the active node is down
     */
    IceStatus_Fail_ActiveNodeDown("IceStatus_Fail_ActiveNodeDown");

    private final String value;

    private IceStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact name lookup, including the IceStatus_ prefix. Unknown text throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static IceStatus fromValue(String v) {
        return IceStatus.valueOf(v);
    }

}

/*
 * Names two QoS marking schemes, and each constant's value string matches its own name.
 */
package com.rallavex.cmad.call.data;

public enum QoSServiceType {

    IP_PRECEDENCE("IP_PRECEDENCE"),
    DIFFSERV("DIFFSERV");
    private final String value;

    QoSServiceType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Delegates to valueOf, so unknown or null text throws.
     */
    public static QoSServiceType fromValue(String v) {
        return valueOf(v);
    }

}

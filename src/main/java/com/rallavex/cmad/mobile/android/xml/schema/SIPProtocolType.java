/*
 * Three SIP transports, TCP, UDP and TLS, as enum values whose text matches their names.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum SIPProtocolType {

    TCP("TCP"),
    UDP("UDP"),
    TLS("TLS");

    private final String value;

    SIPProtocolType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case matters here: "tcp" throws IllegalArgumentException.
     */
    public static SIPProtocolType fromValue(String v) {
        return valueOf(v);
    }

}

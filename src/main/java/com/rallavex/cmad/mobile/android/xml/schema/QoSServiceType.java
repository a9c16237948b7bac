/*
 * Two QoS service types, IP_PRECEDENCE and DIFFSERV, as XML enum values whose text equals their
 * names.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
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
     * Throws IllegalArgumentException for any other text.
     */
    public static QoSServiceType fromValue(String v) {
        return valueOf(v);
    }

}

/*
 * Two message types, INCOMING_CALL and TERMINATE_CALL, whose text equals their constant names.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum SUTLiteMessageType {

    INCOMING_CALL("INCOMING_CALL"), TERMINATE_CALL("TERMINATE_CALL");

    private final String value;

    SUTLiteMessageType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact-name lookup; other text throws IllegalArgumentException.
     */
    public static SUTLiteMessageType fromValue(String v) {
        return valueOf(v);
    }

}

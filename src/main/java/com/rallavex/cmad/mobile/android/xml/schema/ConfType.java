package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Conference type carried in TerminalInfo. No code reads it; the constants are a best guess (AVC
 * or SVC conference, in the CallMode naming style), and an unknown value in the XML fails the
 * read of its TerminalInfo.
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ConfType {

    ConfType_AVC("ConfType_AVC"),
    ConfType_SVC("ConfType_SVC");

    private final String value;

    ConfType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact constant-name match. Null or an unknown name throws rather than mapping to a default.
     */
    public static ConfType fromValue(String v) {
        return valueOf(v);
    }

}

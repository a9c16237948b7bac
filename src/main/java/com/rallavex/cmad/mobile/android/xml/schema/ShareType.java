/*
 * Two share types, SHARING_MONITOR and SHARING_APP, with text equal to their names.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ShareType {

    SHARING_MONITOR("SHARING_MONITOR"),
    SHARING_APP("SHARING_APP");

    private final String value;

    ShareType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for unmatched text.
     */
    public static ShareType fromValue(String v) {
        return valueOf(v);
    }

}

package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * State that SetStatusReq gives a UI component of the media engine.
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ComponentStatus {

    DISABLED("DISABLED"),
    ENABLED("ENABLED"),
    INVISIBLE("INVISIBLE"),
    PRESSED("PRESSED");

    private final String value;

    ComponentStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact constant-name match. Null or an unknown name throws rather than mapping to a default.
     */
    public static ComponentStatus fromValue(String v) {
        return valueOf(v);
    }

}

/*
 * Video window identifiers, each with a text value equal to its name, converted by value() and
 * fromValue().
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for WindowId.
 * 
 */
@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum WindowId {

    LOCAL_VIDEO("LOCAL_VIDEO"),
    REMOTE_VIDEO("REMOTE_VIDEO"),
    PIP_VIDEO("PIP_VIDEO"),
    CONTENT("CONTENT"),
    LOCAL_CONTENT("LOCAL_CONTENT");
    private final String value;

    private WindowId(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Uses valueOf, so "CONTENT" yields CONTENT and unknown text throws IllegalArgumentException.
     */
    public static WindowId fromValue(String v) {
        return valueOf(v);
    }

}

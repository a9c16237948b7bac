/*
 * Window states, including camera start and stop entries, each holding a text value equal to its
 * constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for WindowState.
 * 
 */
@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum WindowState {

    TOP("TOP"),
    NORMAL("NORMAL"),
    INVISIBLE("INVISIBLE"),
    START_CAMERA("START_CAMERA"),
    STOP_CAMERA("STOP_CAMERA");
    private final String value;

    private WindowState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Name lookup via valueOf; "top" fails with IllegalArgumentException because matching is
     * case-sensitive.
     */
    public static WindowState fromValue(String v) {
        return valueOf(v);
    }

}

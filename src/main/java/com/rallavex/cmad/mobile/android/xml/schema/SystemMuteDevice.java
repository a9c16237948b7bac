/*
 * Two mute targets, Mic and Speaker, each storing a text value equal to its mixed-case name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for SystemMuteDevice.
 * 
 */
@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum SystemMuteDevice {

    Mic("Mic"),
    Speaker("Speaker");
    private final String value;

    private SystemMuteDevice(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * valueOf is case-sensitive, so "mic" throws IllegalArgumentException while "Mic" yields Mic.
     */
    public static SystemMuteDevice fromValue(String v) {
        return valueOf(v);
    }

}

/*
 * Lists the eight FECC keys: four directions, two zoom steps, and mute and unmute, each with text
 * equal to its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum FECCKey {

    UP("UP"),
    DOWN("DOWN"),
    LEFT("LEFT"),
    RIGHT("RIGHT"),
    ZOOMIN("ZOOMIN"),
    ZOOMOUT("ZOOMOUT"),
    MUTE("MUTE"),
    UNMUTE("UNMUTE");

    private final String value;

    private FECCKey(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive, so "up" is rejected with IllegalArgumentException and only "UP" maps to UP.
     */
    public static FECCKey fromValue(String v) {
        return FECCKey.valueOf(v);
    }

}

/*
 * Lists five PPCIP status constants, each holding a text form equal to its own name, for use in
 * the XML schema namespace.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum PPCIPStatus {

    PPCIP_STAT_IDLE("PPCIP_STAT_IDLE"),
    PPCIP_STAT_CONNECTING("PPCIP_STAT_CONNECTING"),
    PPCIP_STAT_CONNECTED("PPCIP_STAT_CONNECTED"),
    PPCIP_STAT_TRYPLAY("PPCIP_STAT_TRYPLAY"),
    PPCIP_STAT_PLAYING("PPCIP_STAT_PLAYING");

    private final String value;

    PPCIPStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up by constant name through valueOf. This works only because each value equals its
     * name; unknown text throws IllegalArgumentException.
     */
    public static PPCIPStatus fromValue(String v) {
        return valueOf(v);
    }

}

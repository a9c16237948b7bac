/*
 * Lists three video adjustment values, each paired with a string equal to its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum MonitorVideoAdjustment {
    VIDEO_ADJUSTMENT_NORMAL("VIDEO_ADJUSTMENT_NORMAL"), VIDEO_ADJUSTMENT_ZOOM("VIDEO_ADJUSTMENT_ZOOM"), VIDEO_ADJUSTMENT_STRETCH("VIDEO_ADJUSTMENT_STRETCH");

    private final String value;

    MonitorVideoAdjustment(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }

    /**
     * valueOf matches the full constant name, so "VIDEO_ADJUSTMENT_ZOOM" works but "ZOOM" throws
     * IllegalArgumentException.
     */
    public static MonitorVideoAdjustment fromValue(String value) {
        return valueOf(value);
    }
}

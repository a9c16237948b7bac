/*
 * Lists four monitor video formats, each paired with a string equal to its constant name; these
 * names are the text of the MonitorVideoFormat element in MonitorSettings.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum MonitorVideoFormat {
    MONITOR_VIDEO_FORMAT_UNKNOW("MONITOR_VIDEO_FORMAT_UNKNOW"), MONITOR_VIDEO_FORMAT_HDMI("MONITOR_VIDEO_FORMAT_HDMI"), MONITOR_VIDEO_FORMAT_SDI("MONITOR_VIDEO_FORMAT_SDI"), MONITOR_VIDEO_FORMAT_VGA("MONITOR_VIDEO_FORMAT_VGA");

    private final String value;

    MonitorVideoFormat(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }

    /**
     * Lookup is exact, so the text must match the spelling "MONITOR_VIDEO_FORMAT_UNKNOW"; an
     * unmatched string throws IllegalArgumentException instead of falling back to that constant.
     */
    public static MonitorVideoFormat fromValue(String value) {
        return valueOf(value);
    }
}

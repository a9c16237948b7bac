/*
 * Layout mode constants for the XML schema namespace, each holding a text value identical to its
 * name; value() returns that text and fromValue() maps it back.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for SvcLayoutModeType.
 * 
 */
@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum SvcLayoutModeType {

    SVC_LAYOUT_MODE_UNKNOWN("SVC_LAYOUT_MODE_UNKNOWN"),
    SVC_LAYOUT_MODE_AVC("SVC_LAYOUT_MODE_AVC"),
    SVC_LAYOUT_MODE_1_X_1("SVC_LAYOUT_MODE_1_X_1"),
    SVC_LAYOUT_MODE_1_X_2("SVC_LAYOUT_MODE_1_X_2"),
    SVC_LAYOUT_MODE_1_P_2("SVC_LAYOUT_MODE_1_P_2"),
    SVC_LAYOUT_MODE_2_X_2("SVC_LAYOUT_MODE_2_X_2"),
    SVC_LAYOUT_MODE_1_P_3("SVC_LAYOUT_MODE_1_P_3"),
    SVC_LAYOUT_MODE_1_P_5("SVC_LAYOUT_MODE_1_P_5"),
    SVC_LAYOUT_MODE_3_X_3("SVC_LAYOUT_MODE_3_X_3");
    private final String value;

    private SvcLayoutModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Because valueOf looks up by name, "SVC_LAYOUT_MODE_2_X_2" yields SVC_LAYOUT_MODE_2_X_2,
     * while "2_X_2" throws IllegalArgumentException.
     */
    public static SvcLayoutModeType fromValue(String v) {
        return valueOf(v);
    }

}

/*
 * Names four server types, including an UNKNOWN fallback, each with text equal to its constant
 * name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ServerType {

    CMA("CMA"),
    MOBILESERVER("MOBILESERVER"),
    UNKNOWN("UNKNOWN"),
    DMSSERVER("DMSSERVER");

    private final String value;

    ServerType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Unlike the other enums shown, this lookup never throws. Null or unmatched text such as "cma"
     * returns UNKNOWN.
     */
    public static ServerType fromValue(String v) {
        try {
            return valueOf(v);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }

}

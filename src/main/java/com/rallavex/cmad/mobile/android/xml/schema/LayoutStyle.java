/*
 * Lists three layout styles, each paired with a string equal to its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum LayoutStyle {
    AUTO("AUTO"), MANUAL("MANUAL"), FORCE("FORCE");

    private final String value;

    LayoutStyle(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }

    /**
     * Case-sensitive lookup by constant name: "AUTO" gives AUTO, while "auto" throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static LayoutStyle fromValue(String value) {
        return valueOf(value);
    }

}

/*
 * Three conference password causes, needed, wrong and right, each stored as text equal to its
 * name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum RequireConfPasswordCause {

    PASSWORD_NEEDED("PASSWORD_NEEDED"),
    PASSWORD_WRONG("PASSWORD_WRONG"),
    PASSWORD_RIGHT("PASSWORD_RIGHT");

    private final String value;

    RequireConfPasswordCause(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for any other text.
     */
    public static RequireConfPasswordCause fromValue(String v) {
        return valueOf(v);
    }

}

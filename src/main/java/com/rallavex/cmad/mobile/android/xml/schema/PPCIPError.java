/*
 * Lists PPCIP result codes, from PPCIP_ERR_OK through several failure cases to PPCIP_ERR_UNKNOWN,
 * each paired with a string equal to its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum PPCIPError {
    PPCIP_ERR_OK("PPCIP_ERR_OK"), PPCIP_ERR_CONNECTION_FAILED("PPCIP_ERR_CONNECTION_FAILED"), PPCIP_ERR_INCORRECT_VERSION("PPCIP_ERR_INCORRECT_VERSION"), PPCIP_ERR_INVALID_USER("PPCIP_ERR_INVALID_USER"), PPCIP_ERR_INVALID_PASSWORD("PPCIP_ERR_INVALID_PASSWORD"), PPCIP_ERR_FAREND_BUSY("PPCIP_ERR_FAREND_BUSY"), PPCIP_ERR_UNKNOWN("PPCIP_ERR_UNKNOWN");

    private final String value;

    PPCIPError(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }

    /**
     * Unrecognized text throws IllegalArgumentException from valueOf rather than mapping to
     * PPCIP_ERR_UNKNOWN, so a caller that wants that fallback must catch the exception.
     */
    public static PPCIPError fromValue(String value) {
        return valueOf(value);
    }
}

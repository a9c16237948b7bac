package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Keypad key sent with SendDTMFKeyReq: 0 to 9, star and pound.
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum DTMFKey {

    ZERO("ZERO"),
    ONE("ONE"),
    TWO("TWO"),
    THREE("THREE"),
    FOUR("FOUR"),
    FIVE("FIVE"),
    SIX("SIX"),
    SEVEN("SEVEN"),
    EIGHT("EIGHT"),
    NINE("NINE"),
    STAR("STAR"),
    POUND("POUND");

    private final String value;

    DTMFKey(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact constant-name match. Null or an unknown name throws rather than mapping to a default.
     */
    public static DTMFKey fromValue(String v) {
        return valueOf(v);
    }

}

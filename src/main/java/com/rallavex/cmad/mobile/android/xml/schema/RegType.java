package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Protocol stack that InitStackReq and UninitStackReq address. Written by name, so H323 travels
 * as "H323", not as the "H.323" that config.data.RegType shows.
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum RegType {

    H323("H323"),
    SIP("SIP");

    private final String value;

    RegType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact constant-name match. Null or an unknown name throws rather than mapping to a default.
     */
    public static RegType fromValue(String v) {
        return valueOf(v);
    }

}

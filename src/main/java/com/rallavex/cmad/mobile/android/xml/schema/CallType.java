package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Signalling protocol on the wire. The UI-side twin is com.rallavex.cmad.call.data.CallType,
 * which also has AUTO; TypeConvertorL2X and TypeConvertorX2L map the two.
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum CallType {

    H323("H323"),
    SIP("SIP");

    private final String value;

    CallType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact constant-name match. Null or an unknown name throws rather than mapping to a default.
     */
    public static CallType fromValue(String v) {
        return valueOf(v);
    }

}

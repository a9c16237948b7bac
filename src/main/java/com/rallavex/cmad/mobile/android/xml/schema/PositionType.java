/*
 * Names six position types carried as XML text. Each constant's stored value equals its name, so
 * value() and name() return the same string.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum PositionType {

    PositionType_Signal("PositionType_Signal"),
    PositionType_Left("PositionType_Left"),
    PositionType_Right("PositionType_Right"),
    PositionType_Top("PositionType_Top"),
    PositionType_Bottom("PositionType_Bottom"),
    PositionType_Duplicate("PositionType_Duplicate");

    private final String value;

    PositionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Lookup needs the exact constant name, so differently cased text such as "positiontype_left"
     * throws IllegalArgumentException.
     */
    public static PositionType fromValue(String v) {
        return valueOf(v);
    }

}

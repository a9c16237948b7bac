/*
 * Lists six registration states: registering, registered and register failed, then the matching
 * three for unregistering. Each has text equal to its name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum RegState {

    State_Registering("State_Registering"),
    State_Registered("State_Registered"),
    State_RegisterFailed("State_RegisterFailed"),
    State_UnRegistering("State_UnRegistering"),
    State_UnRegistered("State_UnRegistered"),
    State_UnRegisterFailed("State_UnRegisterFailed");

    private final String value;

    RegState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact-name lookup via valueOf; unknown text throws IllegalArgumentException.
     */
    public static RegState fromValue(String v) {
        return valueOf(v);
    }

}

/*
 * Each constant carries a text value spelled exactly like its name, so value() and fromValue()
 * convert both ways between the enum and that text.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for SpeakerType.
 * 
 */
@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum SpeakerType {

    RING_BACK("RING_BACK"),
    INCOMING_CALL("INCOMING_CALL"),
    INCOMING_IM("INCOMING_IM"),
    CONTACT_OFFLINE("CONTACT_OFFLINE"),
    ADDED_ME("ADDED_ME"),
    CONTACT_ONLINE("CONTACT_ONLINE"),
    AUDIO_CALL_TEST("AUDIO_CALL_TEST"),
    EARLY_MEDIA("EARLY_MEDIA");
    private final String value;

    private SpeakerType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches by constant name via valueOf; unknown text throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static SpeakerType fromValue(String v) {
        return valueOf(v);
    }

}

package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ContentStatus {

    /**
     * content not supported
     */
    UnSupported("UnSupported"),

    /**
     * not receiving or sending any content
     */
    idle("idle"),

    /**
     * sending content to remote side
     */
    isSending("isSending"),

    /**
     * receiving content from remote side
     */
    isReceiving("isReceiving");

    private final String value;

    private ContentStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is by exact constant name, so case matters: "IDLE" fails even though idle exists.
     * Unknown text throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static ContentStatus fromValue(String v) {
        return ContentStatus.valueOf(v);
    }

}

/*
 * Terminal call states, each holding a text value spelled like its constant name, so value() and
 * fromValue() convert to and from text.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for TerminalStatus, 
 */
@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum TerminalStatus {

    IDLE("IDLE"),
    OFFERING("OFFERING"),
    PROCEEDING("PROCEEDING"),
    RINGBACK("RINGBACK"),
    CONNECTED("CONNECTED"),
    DISCONNECTED("DISCONNECTED"),
    INIT("INIT"),
    DIALTONE("DIALTONE"),
    TRANSFERING("TRANSFERING"),
    WAITADDRESSACK("WAITADDRESSACK"),
    HELD("HELD"), 
    HOLD("HOLD"),
    DOUBLEHOLD("DOUBLEHOLD");
    private final String value;

    private TerminalStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up by name via valueOf; text outside these constants throws IllegalArgumentException,
     * and null throws NullPointerException.
     */
    public static TerminalStatus fromValue(String v) {
        return valueOf(v);
    }

}

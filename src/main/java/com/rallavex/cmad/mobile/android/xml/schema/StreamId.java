/*
 * Stream identifiers, some combined such as ATRX_CTX_PVRX, each storing a text value equal to its
 * constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * <p>Java class for StreamId.
 * 
 */
@Root
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public enum StreamId {

    ARX("ARX"),
    ATX("ATX"),
    PVRX("PVRX"),
    PVTX("PVTX"),
    CRX("CRX"),
    CTX("CTX"),
    AVRX("AVRX"),
    AVTX("AVTX"),
    ATRX("ATRX"),
    ATRX_PVRX("ATRX_PVRX"),
    ATRX_CRX("ATRX_CRX"),
    ATRX_CVRX("ATRX_CVRX"),
    ATRX_CTX("ATRX_CTX"),
    ATRX_CTX_PVRX("ATRX_CTX_PVRX");
    private final String value;

    private StreamId(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Resolves by name through valueOf, so the text must match a constant exactly, case included;
     * anything else throws IllegalArgumentException.
     */
    public static StreamId fromValue(String v) {
        return valueOf(v);
    }

}

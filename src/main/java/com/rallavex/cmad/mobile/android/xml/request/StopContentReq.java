/*
 * Carries only an optional terminal id, written by Simple XML inside a StopContentReq root
 * element.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Stop content request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "StopContentReq")
public class StopContentReq {

    /**
     * The element name terminalId comes from the field; an absent element leaves it null.
     */
    @Element(required=false)
    private String terminalId;

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalId() {
        return terminalId;
    }
}

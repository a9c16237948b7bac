/*
 * Binds the DialTerminalResp element in the response namespace, holding one optional terminalId
 * string filled directly into the field.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "DialTerminalResp")
public class DialTerminalResp {

    /**
     * Null when the terminalId element is absent, so getTerminalId may return null.
     */
    @Element(required = false)
    private String terminalId;


    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public DialTerminalResp() {

    }

}

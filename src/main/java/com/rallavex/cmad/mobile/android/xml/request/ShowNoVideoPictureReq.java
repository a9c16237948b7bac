/*
 * Carries only a terminal id, inside a ShowNoVideoPictureReq root element, and that id is
 * optional.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "ShowNoVideoPictureReq")
public class ShowNoVideoPictureReq {
    
    /**
     * Left null when the terminalId element is absent.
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

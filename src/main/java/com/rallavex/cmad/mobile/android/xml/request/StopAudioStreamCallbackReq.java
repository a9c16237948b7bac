/*
 * Carries only an optional terminal id, inside a StopAudioStreamCallbackReq root element.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "StopAudioStreamCallbackReq")
public class StopAudioStreamCallbackReq {
    
    /**
     * Uses the element name terminalID, matching StartAudioStreamCallbackReq rather than the
     * terminalId spelling used by the other requests.
     */
    @Element(required=false)
    private String terminalID;

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getTerminalID() {
        return terminalID;
    }
}

/*
 * Carries a terminal id, a talking flag and an ssrc number inside a TalkingIndicateReq root
 * element for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "TalkingIndicateReq")
public class TalkingIndicateReq {
    
    @Element(required=false)
    private String terminalID;
    
    /**
     * Held as an int rather than a boolean, so it is written as a number. This class does not
     * limit it to 0 or 1, and a missing element reads as 0.
     */
    @Element(required=false)  
    private int isTalking;
    
    @Element(required=false)  
    private int ssrc;

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setIsTalking(int isTalking) {
        this.isTalking = isTalking;
    }

    public int getIsTalking() {
        return isTalking;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public int getSsrc() {
        return ssrc;
    }
}

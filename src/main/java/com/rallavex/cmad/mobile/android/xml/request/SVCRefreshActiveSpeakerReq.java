package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SVCRefreshActiveSpeakerReq request class.
 * 
 */
@Root(name = "SVCRefreshActiveSpeakerReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class SVCRefreshActiveSpeakerReq {
    /**
     * An ssrc that was never set is sent as 0.
     */
    @Element(required=false)
    private int ssrc;

    /**
     * A boolean is always written, so an unset flag goes out as false; the element is named
     * isActive.
     */
    @Element(required=false)
    private boolean isActive;

    /**
     * Written as terminalID, capital D, unlike terminalId in other requests; XML element names are
     * case-sensitive.
     */
    @Element(required=false)
    private String terminalID;

    /**
     * @param ssrc the ssrc to set
     */
    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    /**
     * @return the ssrc
     */
    public int getSsrc() {
        return ssrc;
    }

    /**
     * @param isActive the isActive to set
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * @return the isActive
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * @param terminalID the terminalID to set
     */
    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    /**
     * @return the terminalID
     */
    public String getTerminalID() {
        return terminalID;
    }
}

package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SendContentReq doc
 * 
 */
@Root(name = "SendContentReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class SendContentReq {

    @Element(required = false)
    private String terminalId;

    /**
     * A boolean is always written, so leaving it unset sends false; the element is named
     * isZoomContent.
     */
    @Element(required = false)
    private boolean isZoomContent;

    /**
     * monitorName and windowIDs are optional strings, left out of the XML when null.
     */
    @Element(required = false)
    private String monitorName;

    /**
     * windowIDs is a single string, not a list; any joining of several IDs happens before it is
     * set.
     */
    @Element(required = false)
    private String windowIDs;

    /**
     * @param terminalId
     *            the terminalId to set
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * @return the terminalId
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * @param isZoomContent
     *            the isZoomContent to set
     */
    public void setIsZoomContent(boolean isZoomContent) {
        this.isZoomContent = isZoomContent;
    }

    /**
     * @return the isZoomContent
     */
    public boolean getIsZoomContent() {
        return isZoomContent;
    }

    /**
     * @param monitorName
     *            the monitorName to set
     */
    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    /**
     * @return the monitorName
     */
    public String getMonitorName() {
        return monitorName;
    }

    /**
     * @param windowIDs
     *            the windowIDs to set
     */
    public void setWindowIDs(String windowIDs) {
        this.windowIDs = windowIDs;
    }

    /**
     * @return the windowIDs
     */
    public String getWindowIDs() {
        return windowIDs;
    }

}

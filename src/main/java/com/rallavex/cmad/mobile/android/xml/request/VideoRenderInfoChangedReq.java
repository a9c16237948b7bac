/*
 * Gathers three integer values, a WindowId, an ssrc and a terminal id into a
 * VideoRenderInfoChangedReq root element for Simple XML. Every element is optional, so absent ints
 * read as 0 and absent objects as null.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "VideoRenderInfoChangedReq")
public class VideoRenderInfoChangedReq {
    
    /**
     * pSurface, frameReadyEvent and lockObject are plain ints passed through unchanged, and this
     * class gives them no range. Their element names follow the field names exactly, so renaming a
     * field changes the XML.
     */
    @Element(required = false)
    private int pSurface;
    
    @Element(required = false)
    private int frameReadyEvent;
    
    @Element(required = false)
    private int lockObject;
    
    @Element(name = "WindowId", required = false)
    private WindowId windowId;
    
    @Element(required = false)
    private int ssrc;
    
    @Element(required = false)
    private String terminalId;

    /**
     * The accessor names capitalize the P, but serialization goes by the field, so the element
     * stays pSurface.
     */
    public void setPSurface(int pSurface) {
        this.pSurface = pSurface;
    }

    public int getPSurface() {
        return pSurface;
    }

    public void setFrameReadyEvent(int frameReadyEvent) {
        this.frameReadyEvent = frameReadyEvent;
    }

    public int getFrameReadyEvent() {
        return frameReadyEvent;
    }

    public void setLockObject(int lockObject) {
        this.lockObject = lockObject;
    }

    public int getLockObject() {
        return lockObject;
    }

    public void setWindowId(WindowId windowId) {
        this.windowId = windowId;
    }

    public WindowId getWindowId() {
        return windowId;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public int getSsrc() {
        return ssrc;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalId() {
        return terminalId;
    }
}

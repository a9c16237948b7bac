/*
 * Pairs a window, a terminal id and a handle string in a SetWindowHandleReq message that Simple
 * XML maps to and from XML; all three elements are optional.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Set window handle request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name="SetWindowHandleReq")
public class SetWindowHandleReq {

    @Element(name="WindowId", required=false)
    private WindowId windowId;
    
    /**
     * No name is given, so the element name is the field name, terminalId.
     */
    @Element(required=false)
    private String terminalId;
    
    /**
     * Kept as plain text; nothing in this class encodes or decodes it, so callers must supply the
     * handle already in its final string form.
     */
    @Element(required=false)
    private String base64Handle;

    public void setWindowId(WindowId windowId) {
        this.windowId = windowId;
    }

    public WindowId getWindowId() {
        return windowId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setBase64Handle(String base64Handle) {
        this.base64Handle = base64Handle;
    }

    public String getBase64Handle() {
        return base64Handle;
    }
}

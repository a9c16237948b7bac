/*
 * Pairs a WindowId with a WindowState as the SetWindowStateReq root element, mapped by Simple XML
 * in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;
import com.rallavex.cmad.mobile.android.xml.schema.WindowState;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "SetWindowStateReq")
public class SetWindowStateReq {
    
    /**
     * Both members use explicit element names matching their types, WindowId and WindowState, and
     * either may be absent, so both getters can return null after a read.
     */
    @Element(name = "WindowId", required = false)
    private WindowId windowId;
    
    @Element(name = "WindowState", required = false)
    private WindowState windowState;

    public void setWindowId(WindowId windowId) {
        this.windowId = windowId;
    }

    public WindowId getWindowId() {
        return windowId;
    }

    public void setWindowState(WindowState windowState) {
        this.windowState = windowState;
    }

    public WindowState getWindowState() {
        return windowState;
    }
}

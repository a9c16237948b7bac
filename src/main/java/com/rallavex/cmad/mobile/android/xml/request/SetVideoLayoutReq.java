/*
 * Wraps a single LayoutUnit as the SetVideoLayoutReq root element, which Simple XML writes and
 * reads in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LayoutUnit;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Set video layout request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "SetVideoLayoutReq")
public class SetVideoLayoutReq {
    
    /**
     * Optional, so callers of getLayoutUnit must handle null when the element was not sent.
     */
    @Element(name="LayoutUnit", required=false)
    private LayoutUnit layoutUnit;

    public void setLayoutUnit(LayoutUnit layoutUnit) {
        this.layoutUnit = layoutUnit;
    }

    public LayoutUnit getLayoutUnit() {
        return layoutUnit;
    }
}

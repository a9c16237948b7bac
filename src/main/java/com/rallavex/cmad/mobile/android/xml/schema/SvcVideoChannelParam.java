/*
 * Holds one video channel's ssrc, display name and view id as the SvcVideoChannelParam XML
 * element, with a plain setter and getter per field.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "SvcVideoChannelParam")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class SvcVideoChannelParam {

    /**
     * Optional in XML: when an element is absent, the int fields ssrc and viewId stay 0 and
     * displayName stays null.
     */
    @Element(required=false)
    private int ssrc;
    @Element(required=false)
    private String displayName;
    @Element(required=false)
    private int viewId;
    
    
    public void setSsrc(int value) {
        this.ssrc = value;
    }

    public int getSsrc() {
        return ssrc;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setViewId(int value) {
        this.viewId = value;
    }

    public int getViewId() {
        return viewId;
    }

}

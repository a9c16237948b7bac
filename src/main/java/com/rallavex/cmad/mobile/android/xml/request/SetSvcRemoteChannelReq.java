/*
 * Holds the data for one SetSvcRemoteChannelReq message, which Simple XML writes and reads as a
 * root element of that name in the class's request namespace. Every member is marked not required,
 * so a missing element leaves its field at the Java default instead of failing the read.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Set svc remote channel layout request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "SetSvcRemoteChannelReq")
public class SetSvcRemoteChannelReq {

    @Element(required=false)
    private String terminalId;
    
    @Element(name="LayoutStyle", required=false)
    private LayoutStyle layoutStyle;
    
    /**
     * Because this is a primitive int, an absent channelNumber element reads back as 0, the same
     * as an explicit 0.
     */
    @Element(required=false)
    private int channelNumber;
    
    @Element(required=false)
    @ElementList(entry="forcedSsrcs", inline=true, required=false)
    private List<String> forcedSsrcs;

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setLayoutStyle(LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public LayoutStyle getLayoutStyle() {
        return layoutStyle;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * request.
     */
    public void setForcedSsrcs(List<String> forcedSsrcs) {
        this.forcedSsrcs = forcedSsrcs;
    }

    public List<String> getForcedSsrcs() {
        return forcedSsrcs;
    }
}

/*
 * Identifies a call by terminal id and call id and gives a CallMode, all inside an
 * UpgradeCallModeReq root element for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallMode;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * CallMode change request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "UpgradeCallModeReq")
public class UpgradeCallModeReq {
    
    /**
     * terminalId and callId take their element names from the fields, while CallMode uses an
     * explicit name. All three are optional and read back null when absent.
     */
    @Element(required = false)
    private String terminalId;
    
    @Element(required = false)
    private String callId;
    
    @Element(name = "CallMode", required = false)
    private CallMode callMode;

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setCallMode(CallMode callMode) {
        this.callMode = callMode;
    }

    public CallMode getCallMode() {
        return callMode;
    }
    
}

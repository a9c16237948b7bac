/*
 * Bundles a Call, a TerminalInfo, a TerminalStatus and a DisconnectCause into one
 * TerminalStatusChangedReq root element, mapped to and from XML by Simple XML in the request
 * namespace. Each of the four is optional and independent, so a message may carry any subset of
 * them. A reader must null-check every getter result and cannot assume that the others are present
 * because one is.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.Call;
import com.rallavex.cmad.mobile.android.xml.schema.DisconnectCause;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Terminal status change request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "TerminalStatusChangedReq")
public class TerminalStatusChangedReq {
    
    /**
     * This field and the three below use element names equal to their type names (Call,
     * TerminalInfo, TerminalStatus, DisconnectCause) instead of the camel-case field names.
     */
    @Element(name = "Call", required = false)
    private Call call;
    
    @Element(name = "TerminalInfo", required = false)
    private TerminalInfo terminalInfo;
    
    @Element(name = "TerminalStatus", required = false)
    private TerminalStatus terminalStatus;
    
    @Element(name = "DisconnectCause", required = false)
    private DisconnectCause disconnectCause;

    public void setCall(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return call;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalStatus(TerminalStatus terminalStatus) {
        this.terminalStatus = terminalStatus;
    }

    public TerminalStatus getTerminalStatus() {
        return terminalStatus;
    }

    public void setDisconnectCause(DisconnectCause disconnectCause) {
        this.disconnectCause = disconnectCause;
    }

    public DisconnectCause getDisconnectCause() {
        return disconnectCause;
    }
}

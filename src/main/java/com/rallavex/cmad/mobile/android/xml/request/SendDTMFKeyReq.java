package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.DTMFKey;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SendDTMFKeyReq request class.
 * 
 */
@Root(name = "SendDTMFKeyReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class SendDTMFKeyReq {
    /**
     * There is one key per request: DTMFKey is a single element, not a list.
     */
    @Element(name = "DTMFKey", required = false)
    private DTMFKey dtmfKey;

    /**
     * Written as terminalId; null omits it and an absent element reads back as null.
     */
    @Element(required = false)
    private String terminalId;

    /**
     * @param dtmfKey
     *            the dtmfKey to set
     */
    public void setDtmfKey(DTMFKey dtmfKey) {
        this.dtmfKey = dtmfKey;
    }

    /**
     * @return the dtmfKey
     */
    public DTMFKey getDtmfKey() {
        return dtmfKey;
    }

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

}

package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SendConfPasswordReq request class.
 * 
 */
@Root(name = "SendConfPasswordReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class SendConfPasswordReq {
    /**
     * All three fields are optional, so nothing here requires a password before sending.
     */
    @Element(required = false)
    private String terminalId;

    /**
     * Shares the CallType element name with RegStateChangedReq.
     */
    @Element(name = "CallType", required = false)
    private CallType callType;

    /**
     * The password is written as element text exactly as set; null leaves the element out.
     */
    @Element(required = false)
    private String password;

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
     * @param callType
     *            the callType to set
     */
    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    /**
     * @return the callType
     */
    public CallType getCallType() {
        return callType;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

}

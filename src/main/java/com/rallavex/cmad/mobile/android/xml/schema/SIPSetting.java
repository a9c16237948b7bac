/*
 * Holds SIP settings for the SIPSetting XML block. These are the call and registration switches,
 * proxy and registrar addresses, listening ports, domain and credentials, the transport protocol,
 * call rates and a certificate check flag. Simple XML fills the private fields directly, and the
 * accessors only copy values in and out with no range or format checks. Missing elements leave
 * booleans false, ints 0 and references null.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "SIPSetting")
public class SIPSetting {

    /**
     * Both switches are false when their element is absent, so an omitted element reads as
     * disabled.
     */
    @Element(required = false)
    private boolean             enableCall;
    @Element(required = false)
    private boolean             enableRegistration;
    /**
     * Server addresses are raw text; no host or port parsing happens here.
     */
    @Element(required = false)
    private String              proxyServer;
    @Element(required = false)
    private String              registrarServer;
    /**
     * Ports are plain ints with no range check. A missing element gives 0, and a value above 65535
     * is stored as given.
     */
    @Element(required = false)
    private int                 sipClientListeningPort;
    @Element(required = false)
    private int                 sipClientListeningTLSPort;
    @Element(required = false)
    private String              domain;
    @Element(required = false)
    private String              userName;
    @Element(required = false)
    private String              authorizationName;
    @Element(required = false)
    private String              password;
    /**
     * Written under the element name SIPProtocolType. It is null when absent, and no default
     * transport is chosen here.
     */
    @Element(name = "SIPProtocolType", required = false)
    private SIPProtocolType     protocol;
    /**
     * Call rates are 0 when absent; this class fixes no unit for them.
     */
    @Element(required = false)
    private int                 inboundCallRate;
    @Element(required = false)
    private int                 outBoundCallRate;
    /**
     * The element takes the field's own name, bVerifyCert, and reads as false when absent.
     */
    @Element(required = false)
    private boolean             bVerifyCert;
    @Element(required = false)
    private String              uuid;


    public void setEnableCall(boolean enableCall) {
        this.enableCall = enableCall;
    }

    public boolean getEnableCall() {
        return enableCall;
    }

    public void setEnableRegistration(boolean enableRegistration) {
        this.enableRegistration = enableRegistration;
    }

    public boolean getEnableRegistration() {
        return enableRegistration;
    }

    public void setProxyServer(String proxyServer) {
        this.proxyServer = proxyServer;
    }

    public String getProxyServer() {
        return proxyServer;
    }

    public void setRegistrarServer(String registrarServer) {
        this.registrarServer = registrarServer;
    }

    public String getRegistrarServer() {
        return registrarServer;
    }


    public void setSipClientListeningPort(int sipClientListeningPort) {
        this.sipClientListeningPort = sipClientListeningPort;
    }

    public int getSipClientListeningPort() {
        return sipClientListeningPort;
    }

    public void setSipClientListeningTLSPort(int sipClientListeningTLSPort) {
        this.sipClientListeningTLSPort = sipClientListeningTLSPort;
    }

    public int getSipClientListeningTLSPort() {
        return sipClientListeningTLSPort;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthorizationName(String authorizationName) {
        this.authorizationName = authorizationName;
    }

    public String getAuthorizationName() {
        return authorizationName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setProtocol(SIPProtocolType protocol) {
        this.protocol = protocol;
    }

    public SIPProtocolType getProtocol() {
        return protocol;
    }

    public void setInboundCallRate(int inboundCallRate) {
        this.inboundCallRate = inboundCallRate;
    }

    public int getInboundCallRate() {
        return inboundCallRate;
    }

    public void setOutBoundCallRate(int outBoundCallRate) {
        this.outBoundCallRate = outBoundCallRate;
    }

    public int getOutBoundCallRate() {
        return outBoundCallRate;
    }

    /**
     * The accessors use the spelling BVerifyCert, but the XML element keeps the field name
     * bVerifyCert.
     */
    public void setBVerifyCert(boolean bVerifyCert) {
        this.bVerifyCert = bVerifyCert;
    }

    public boolean getBVerifyCert() {
        return bVerifyCert;
    }


}

/*
 * Carries the settings for one call as a plain serializable bean: dial target, rate, encryption,
 * invitee credentials, server keys, HTTP proxy and tunnel, RTP and BFCP options, auto-discovery
 * and an API version. Apart from the two dial-number helpers, every method reads or writes one
 * field with no checks. Fields with "" initializers read back as empty strings until set. The
 * others read back as null, zero or false, except isSVCEnabled, which starts true.
 */
package com.rallavex.cmad.mobile.android.callstate;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.EncryptionMode;

import java.io.Serializable;

/**
 * Call information for cloudaxis mxm
 */
public class CloudAxisInfo implements Serializable {
    /**
     * Fixed, so serialized copies stay readable across builds as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 4937928520988692433L;

    /**
     * callType stays null until set, and callRate stays 0; no range check is applied to the rate.
     */
    private CallType callType;
    private int callRate;
    private String dialNumber;
    /**
     * Kept apart from dialNumber; the port helpers below never change it.
     */
    private String mTunnelDialNumber = "";
    
    /**
     * displayName, encryptionMode and the invitee fields start null.
     */
    private String displayName;
    private EncryptionMode encryptionMode;
    private String inviteeAuthUserName;
    private String inviteeAuthPassword;
    private String inviteeAddress;
    
    /**
     * server, endpointKey, lobbyCode and epkHash also start null until set.
     */
    private String server;
    private String endpointKey;
    private String lobbyCode;
    private String epkHash;

    /**
     * httpConnectEnable and httpTunnelEnable are independent flags, both false by default.
     */
    private boolean httpConnectEnable; 
    /**
     * Proxy and tunnel settings start as empty strings, so their getters return "" rather than
     * null unless null is set explicitly.
     */
    private String proxyServer = "";
    private String proxyPort = "";
    private String proxyUsername = "";
    private String proxyPassword = "";
    
    private boolean httpTunnelEnable;
    private String tunnelServer = "";
    private String tunnelPort = "";
    
    private String rtpMode = "";
    
    private String tcpBFCPForced = "";
    
    /**
     * needAutoDiscover starts false, and the auto-discovery strings start empty.
     */
    private boolean needAutoDiscover;
    private String autodiscoverServer = "";
    private String autodiscoverPort = "";
    private String autodiscoverDestUser = "";
    private String autodiscoverCurUser = "";
    
    /**
     * Starts at 0.0f until setApiVersion is called.
     */
    private float apiVersion;
    
    public CallType getCallType() {
        return callType;
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public int getCallRate() {
        return callRate;
    }

    public void setCallRate(int callRate) {
        this.callRate = callRate;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public void addPortToDialNumber(String port) {
        if (port == null || port.isEmpty()) {
            return;
        }

        String newDialNumber;
        if (dialNumber == null || dialNumber.isEmpty()) {
            newDialNumber = ":" + port;
        } else {
            newDialNumber = dialNumber + ":" + port;
        }
        dialNumber = newDialNumber;
    }

    public void addDialNumberWithPort(String dialNumber) {
        if (dialNumber == null || dialNumber.isEmpty()) {
            return;
        }

        String newDialNumber;
        if (this.dialNumber == null || this.dialNumber.isEmpty()) {
            newDialNumber = dialNumber;
        } else {
            newDialNumber = dialNumber + this.dialNumber;
        }
        this.dialNumber = newDialNumber;
    }
    
    public void setTunnelDialNumber(String dialNumber) {
        mTunnelDialNumber = dialNumber;
    }
    
    public String getTunnelDialNumber() {
        return mTunnelDialNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public EncryptionMode getEncryptionMode() {
        return encryptionMode;
    }

    public void setEncryptionMode(EncryptionMode encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public String getInviteeAuthUserName() {
        return inviteeAuthUserName;
    }

    public void setInviteeAuthUserName(String inviteeAuthUserName) {
        this.inviteeAuthUserName = inviteeAuthUserName;
    }

    public String getInviteeAuthPassword() {
        return inviteeAuthPassword;
    }

    public void setInviteeAuthPassword(String inviteeAuthPassword) {
        this.inviteeAuthPassword = inviteeAuthPassword;
    }

    public String getInviteeAddress() {
        return inviteeAddress;
    }

    public void setInviteeAddress(String inviteeAddress) {
        this.inviteeAddress = inviteeAddress;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getEndpointKey() {
        return endpointKey;
    }

    public void setEndpointKey(String endpointKey) {
        this.endpointKey = endpointKey;
    }

    public String getLobbyCode() {
        return lobbyCode;
    }

    public void setLobbyCode(String lobbyCode) {
        this.lobbyCode = lobbyCode;
    }

    public String getEpkHash() {
        return epkHash;
    }

    public void setEpkHash(String epkHash) {
        this.epkHash = epkHash;
    }

    public boolean isHttpConnectEnable() {
        return httpConnectEnable;
    }

    public void setHttpConnectEnable(boolean httpConnectEnable) {
        this.httpConnectEnable = httpConnectEnable;
    }

    public String getProxyServer() {
        return proxyServer;
    }

    public void setProxyServer(String proxyServer) {
        this.proxyServer = proxyServer;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public boolean isHttpTunnelEnable() {
        return httpTunnelEnable;
    }

    public void setHttpTunnelEnable(boolean httpTunnelEnable) {
        this.httpTunnelEnable = httpTunnelEnable;
    }

    public String getTunnelServer() {
        return tunnelServer;
    }

    public void setTunnelServer(String tunnelServer) {
        this.tunnelServer = tunnelServer;
    }

    public String getTunnelPort() {
        return tunnelPort;
    }

    public void setTunnelPort(String tunnelPort) {
        this.tunnelPort = tunnelPort;
    }

    public String getRtpMode() {
        return rtpMode;
    }

    public void setRtpMode(String rtpMode) {
        this.rtpMode = rtpMode;
    }

    public String getTcpBFCPForced() {
        return tcpBFCPForced;
    }

    public void setTcpBFCPForced(String tcpBFCPForced) {
        this.tcpBFCPForced = tcpBFCPForced;
    }

    public boolean isNeedAutoDiscover() {
        return needAutoDiscover;
    }

    public void setNeedAutoDiscover(boolean needAutoDiscover) {
        this.needAutoDiscover = needAutoDiscover;
    }

    public String getAutodiscoverServer() {
        return autodiscoverServer;
    }

    public void setAutodiscoverServer(String autodiscoverServer) {
        this.autodiscoverServer = autodiscoverServer;
    }

    public String getAutodiscoverPort() {
        return autodiscoverPort;
    }

    public void setAutodiscoverPort(String autodiscoverPort) {
        this.autodiscoverPort = autodiscoverPort;
    }

    public String getAutodiscoverDestUser() {
        return autodiscoverDestUser;
    }

    public void setAutodiscoverDestUser(String autodiscoverDestUser) {
        this.autodiscoverDestUser = autodiscoverDestUser;
    }

    public String getAutodiscoverCurUser() {
        return autodiscoverCurUser;
    }

    public void setAutodiscoverCurUser(String autodiscoverCurUser) {
        this.autodiscoverCurUser = autodiscoverCurUser;
    }

    /**
     * Defaults to true, unlike the other booleans, so it stays on unless setIsSVCEnabled(false) is
     * called.
     */
    private boolean isSVCEnabled = true;//set enable by default
    public boolean getIsSVCEnabled() {
        return isSVCEnabled;
    }

    public void setIsSVCEnabled(boolean isSVCEnabled) {
        this.isSVCEnabled = isSVCEnabled;
    }

    public float getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(float mApiVersion) {
        this.apiVersion = mApiVersion;
    }
}

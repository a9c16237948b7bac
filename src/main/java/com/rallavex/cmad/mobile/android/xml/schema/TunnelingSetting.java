package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Tunnel endpoints for SIP and media. All elements are optional, so enableTunneling reads false
 * when missing and the address and port fields read null.
 */
@Root(name = "TunnelingSetting")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class TunnelingSetting {

    @Element(required=false)
    private boolean enableTunneling;
    @Element(required=false)
    private String sipTunnelAddr;
    /**
     * Ports are kept as text and never parsed or range-checked here. Code converting them to
     * numbers must handle null and non-numeric values.
     */
    @Element(required=false)
    private String sipTunnelPort;;
    @Element(required=false)
    private String mediaTunnelAddr;;
    @Element(required=false)
    private String mediaTunnelPort;;
    
    
    
    /**
     * Sets the value of the enableTunneling property.
     * 
     */
    public void setEnableTunneling(boolean value) {
        // Storing true does not check that any address or port is set.
        this.enableTunneling = value;
    }

    /**
     * Gets the value of the enableTunneling property.
     * 
     */
    public boolean getEnableTunneling() {
        return enableTunneling;
    }

    /**
     * Sets the value of the sipTunnelAddr property.
     * 
     */
    public void setSipTunnelAddr(String value) {
        this.sipTunnelAddr = value;
    }

    /**
     * Gets the value of the sipTunnelAddr property.
     * 
     */
    public String getSipTunnelAddr() {
        return sipTunnelAddr;
    }

    /**
     * Sets the value of the sipTunnelPort property.
     * 
     */
    public void setSipTunnelPort(String value) {
        this.sipTunnelPort = value;
    }

    /**
     * Gets the value of the sipTunnelPort property.
     * 
     */
    public String getSipTunnelPort() {
        return sipTunnelPort;
    }

    /**
     * Sets the value of the mediaTunnelAddr property.
     * 
     */
    public void setMediaTunnelAddr(String value) {
        this.mediaTunnelAddr = value;
    }

    /**
     * Gets the value of the mediaTunnelAddr property.
     * 
     */
    public String getMediaTunnelAddr() {
        return mediaTunnelAddr;
    }

    /**
     * Sets the value of the mediaTunnelPort property.
     * 
     */
    public void setMediaTunnelPort(String value) {
        this.mediaTunnelPort = value;
    }

    /**
     * Gets the value of the mediaTunnelPort property.
     * 
     */
    public String getMediaTunnelPort() {
        return mediaTunnelPort;
    }

}

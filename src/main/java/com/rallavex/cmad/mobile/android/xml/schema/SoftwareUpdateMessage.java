package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Root element of a software update message. Every child element is optional, so a parsed message
 * can have any subset of its fields null.
 */
@Root(name = "SoftwareUpdateMessage")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class SoftwareUpdateMessage {

    /**
     * Kept as text and not checked against any version format here, so comparing versions needs
     * parsing elsewhere.
     */
    @Element(required=false)
    private String protocolVersion;
    @Element(required=false)
    private String appUpdate;
    @Element(required=false)
    private String uri;
    @Element(required=false)
    private String licenseKey;
    /**
     * Also plain text. An absent element leaves it null, not an empty string.
     */
    @Element(required=false)
    private String newVersion;
    
    
    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }
    public String getProtocolVersion() {
        return protocolVersion;
    }
    
    
    /**
     * Sets the value of the appUpdate property.
     * 
     */
    public void setAppUpdate(String value) {
        this.appUpdate = value;
    }

    /**
     * Gets the value of the appUpdate property.
     * 
     */
    public String getAppUpdate() {
        return appUpdate;
    }

    /**
     * Sets the value of the uri property.
     * 
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Gets the value of the uri property.
     * 
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the value of the licenseKey property.
     * 
     */
    public void setLicenseKey(String value) {
        this.licenseKey = value;
    }

    /**
     * Gets the value of the licenseKey property.
     * 
     */
    public String getLicenseKey() {
        return licenseKey;
    }

    /**
     * Sets the value of the newVersion property.
     * 
     */
    public void setNewVersion(String value) {
        this.newVersion = value;
    }

    /**
     * Gets the value of the newVersion property.
     * 
     */
    public String getNewVersion() {
        return newVersion;
    }

}

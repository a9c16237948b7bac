/*
 * Carries the identity and dialing addresses of one device as a "LdapDevice" element, every value
 * a string. All elements are optional, so a missing one leaves null and callers must check for
 * null before use. Setters and getters copy values without parsing, so an address or extension in
 * any format is stored as given.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LdapDevice")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class LdapDevice {

    @Element(required = false)
	private String resourceName;
    
    @Element(required = false)
	private String commonUniqueId;
    
    @Element(required = false)
	private String ipAddr;
    
    /**
     * The tag follows the field name exactly, as in "e164Ext", "h323Alias", "h323URL" and
     * "sipURL"; case matters when matching the XML.
     */
    @Element(required = false)
	private String e164Ext;
    
    @Element(required = false)
	private String h323Alias;
    
    @Element(required = false)
	private String h323URL;
    
    @Element(required = false)
	private String sipURL;
    
    @Element(required = false)
	private String deviceModel;

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setCommonUniqueId(String commonUniqueId) {
        this.commonUniqueId = commonUniqueId;
    }

    public String getCommonUniqueId() {
        return commonUniqueId;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setE164Ext(String e164Ext) {
        this.e164Ext = e164Ext;
    }

    public String getE164Ext() {
        return e164Ext;
    }
    
    public void setH323Alias(String h323Alias) {
        this.h323Alias = h323Alias;
    }

    public String getH323Alias() {
        return h323Alias;
    }
    
    public void setH323URL(String h323URL) {
        this.h323URL = h323URL;
    }

    public String getH323URL() {
        return h323URL;
    }

    public void setSipURL(String sipURL) {
        this.sipURL = sipURL;
    }

    public String getSipURL() {
        return sipURL;
    }
    
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}

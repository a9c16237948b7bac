/*
 * Carries the settings for a GDS connection as an XML record of optional elements that the Simple
 * framework reads and writes: server and local addressing values, a password and a set of
 * descriptive text fields, plus two numbers. Getters and setters store and return each value
 * unchanged with no checks, so rules such as a valid port range are left to callers.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "GdsConfig")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public class GdsConfig {

    @Element(required = false)
    private String serverAddr;

    /**
     * For an int element, leaving it out of the XML does not yield null: the field keeps its Java
     * default of 0, so a missing port and an explicit 0 read the same way, and a port is always
     * written on output, even when never set.
     */
    @Element(required = false)
    private int port;

    @Element(required = false)
    private String password;

    @Element(required = false)
    private String hostName;

    @Element(required = false)
    private String localAddr;

    @Element(required = false)
    private String sn;

    @Element(required = false)
    private String model;

    @Element(required = false)
    private String h323Alias;

    @Element(required = false)
    private String displayName;

    @Element(required = false)
    private String e164Ext;

    /**
     * maxSpeed behaves the same way as port: an absent element reads as 0.
     */
    @Element(required = false)
    private int maxSpeed;

    /**
     * Leaves every field at its default, with strings null and port and maxSpeed 0, until Simple
     * or a caller fills them.
     */
    public GdsConfig() {

    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setLocalAddr(String localAddr) {
        this.localAddr = localAddr;
    }

    public String getLocalAddr() {
        return localAddr;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setH323Alias(String h323Alias) {
        this.h323Alias = h323Alias;
    }

    public String getH323Alias() {
        return h323Alias;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setE164Ext(String e164Ext) {
        this.e164Ext = e164Ext;
    }

    public String getE164Ext() {
        return e164Ext;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

}

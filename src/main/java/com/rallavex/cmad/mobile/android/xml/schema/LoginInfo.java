/*
 * Holds the login fields as a mutable bean that Simple XML serializes field by field; each setter
 * stores its argument without checks and each getter returns the stored value. The two int fields,
 * port and authType, can never be null, so they appear in every written LoginInfo and hold 0 when
 * their setter was never called.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Credentials and device details sent with LoginProvisionServerReq. ProvisionManager fills it
 * from the UI-side call.data.prov.LoginInfo, with the user name already prefixed by its domain
 * and a backslash; the Gen-B CallController sets authType and token. Every element is optional:
 * null strings are left out, and authType 0 is a user-name/password login, 1 a token login.
 */
@Root(name = "LoginInfo")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class LoginInfo {

    /**
     * Only this field sets an explicit element name, so it is written as ServerType, while the
     * others take their field names, such as serverAddress and userName.
     */
    @Element(name = "ServerType", required = false)
    private ServerType serverType;

    @Element(required = false)
    private String serverAddress;

    /**
     * An unset port is written as a port element holding 0 rather than left out; setPort applies
     * no range check.
     */
    @Element(required = false)
    private int port;

    @Element(required = false)
    private String userName;

    @Element(required = false)
    private String password;

    @Element(required = false)
    private String deviceType;

    @Element(required = false)
    private String model;

    @Element(required = false)
    private String serialNumber;

    @Element(required = false)
    private String version;

    @Element(required = false)
    private String enterprise;

    /**
     * Stays 0 when setAuthType is never called, so a LoginInfo built without it is sent with
     * authType 0.
     */
    @Element(required = false)
    private int authType;

    @Element(required = false)
    private String token;

    /**
     * This setter and the other reference setters replace the stored value outright; passing null
     * removes that element from the next serialization.
     */
    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public ServerType getServerType() {
        return serverType;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getEnterprise() {
        return enterprise;
    }

    /**
     * Accepts any int and stores it unchanged; the class does not limit it to the 0 and 1 values
     * named in the class comment.
     */
    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

}

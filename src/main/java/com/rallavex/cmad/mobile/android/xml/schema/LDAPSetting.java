/*
 * Holds one LDAP connection and registration configuration that Simple XML reads from and writes
 * to an "LDAPSetting" element in the schema namespace. Each field maps to its own child element
 * and every one is optional, so a document missing any of them still loads. Absent strings and
 * enums stay null and absent booleans stay false, so false cannot be told apart from a missing
 * element. The accessors only copy values in and out, with no validation and no link between
 * fields.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LDAPSetting")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class LDAPSetting {
    /**
     * The explicit tag "LDAPServerType" differs from the field name, so renaming the field keeps
     * the XML unchanged; the same holds for authenticationType below with
     * "LDAPAuthenticationType".
     */
    @Element(name = "LDAPServerType", required = false)
    private LDAPServerType ldapServerType;
    
    @Element(name = "LDAPAuthenticationType", required = false)
    private LDAPAuthenticationType authenticationType;

    /**
     * With no name set, the tag is the field name itself, "bUsingSSL"; renaming this or any other
     * unnamed field changes the XML tag and stops older documents from matching it.
     */
    @Element(required = false)
	private boolean bUsingSSL;

	@Element(required = false)
	private String baseDN;

	@Element(required = false)
	private String defaultGroup;

	@Element(required = false)
	private String deviceDN;

	@Element(required = false)
	private boolean enableRegistration;
	
	@Element(required = false)
	private String password;

	@Element(required = false)
	private String serverAddress;

	@Element(required = false)
	private String userName;

	@Element(required = false)
	private boolean bVerifyCert;

    public void setEnableRegistration(boolean enableRegistration) {
        this.enableRegistration = enableRegistration;
    }

    public boolean getEnableRegistration() {
        return enableRegistration;
    }

    public void setLdapServerType(LDAPServerType ldapServerType) {
        this.ldapServerType = ldapServerType;
    }

    public LDAPServerType getLdapServerType() {
        return ldapServerType;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setAuthenticationType(LDAPAuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public LDAPAuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setBaseDN(String baseDN) {
        this.baseDN = baseDN;
    }

    public String getBaseDN() {
        return baseDN;
    }

    public void setDeviceDN(String deviceDN) {
        this.deviceDN = deviceDN;
    }

    public String getDeviceDN() {
        return deviceDN;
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

    /**
     * Mapping is driven by the annotated fields, so these B-prefixed accessor names have no effect
     * on the XML tags.
     */
    public void setBUsingSSL(boolean bUsingSSL) {
        this.bUsingSSL = bUsingSSL;
    }

    public boolean getBUsingSSL() {
        return bUsingSSL;
    }

    public void setBVerifyCert(boolean bVerifyCert) {
        this.bVerifyCert = bVerifyCert;
    }

    public boolean getBVerifyCert() {
        return bVerifyCert;
    }

    public void setDefaultGroup(String defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public String getDefaultGroup() {
        return defaultGroup;
    }
}

/*
 * Carries LDAP directory configuration as a "LdapConfig" element, close to LDAPSetting but with an
 * expireTime, an address field named serverAddressDirectory and no registration or certificate
 * flags. Every element is optional and every accessor is a bare field copy, so nothing here checks
 * that an address, base DN or credentials are present. Absent strings and enums read null, absent
 * ints 0 and absent booleans false.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "LdapConfig")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class LdapConfig {
    @Element(required = false)
	private boolean bUsingSSL;

    @Element(required = false)
	private String baseDN;

    @Element(required = false)
	private String defaultGroup;

    @Element(required = false)
	private String deviceDN;

    /**
     * No unit is stated or enforced; the value is kept exactly as parsed, and a missing element
     * leaves 0.
     */
    @Element(required = false)
	private int expireTime;

    @Element(name = "LDAPAuthenticationType", required = false)
    private LDAPAuthenticationType ldapAuthenticationType;

    @Element(required = false)
	private String password;

    /**
     * The tag is the field name "serverAddressDirectory", not "serverAddress" as in LDAPSetting,
     * so the two types use different tags for the server address.
     */
    @Element(required = false)
	private String serverAddressDirectory;

    /**
     * Written as "LDAPServerType" while the field and accessors say serverType; changing the field
     * name keeps the XML the same, changing this string does not.
     */
    @Element(name = "LDAPServerType", required = false)
    private LDAPServerType serverType;

    @Element(required = false)
	private String userName;

    public void setServerType(LDAPServerType serverType) {
        this.serverType = serverType;
    }

    public LDAPServerType getServerType() {
        return serverType;
    }

    public void setServerAddressDirectory(String serverAddressDirectory) {
        this.serverAddressDirectory = serverAddressDirectory;
    }

    public String getServerAddressDirectory() {
        return serverAddressDirectory;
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

    public void setLdapAuthenticationType(LDAPAuthenticationType ldapAuthenticationType) {
        this.ldapAuthenticationType = ldapAuthenticationType;
    }

    public LDAPAuthenticationType getLdapAuthenticationType() {
        return ldapAuthenticationType;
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

    public void setBUsingSSL(boolean bUsingSSL) {
        this.bUsingSSL = bUsingSSL;
    }

    public boolean getBUsingSSL() {
        return bUsingSSL;
    }
    
    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getExpireTime() {
        return expireTime;
    }
    
    public void setDefaultGroup(String defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public String getDefaultGroup() {
        return defaultGroup;
    }

}

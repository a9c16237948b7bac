/*
 * Distinguishes three directory server kinds, GAB, LDAP and MOBILESERVER, each mapped to text
 * equal to its name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference="http://www.rallavex.com/cmad/xml/schema")
@Root
public enum LDAPServerType {

    GAB("GAB"),
    LDAP("LDAP"),
    MOBILESERVER("MOBILESERVER");

    private final String value;

    private LDAPServerType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact-name lookup through valueOf; any other text throws.
     */
    public static LDAPServerType fromValue(String v) {
        return LDAPServerType.valueOf(v);
    }

}

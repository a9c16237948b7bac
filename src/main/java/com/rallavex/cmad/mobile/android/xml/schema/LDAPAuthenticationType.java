/*
 * Lists the three LDAP authentication modes; each constant's text matches its name, which value()
 * returns and fromValue() reads back.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum LDAPAuthenticationType {
    SIMPLE("SIMPLE"),
    ANONYMOUS("ANONYMOUS"),
    NTLM("NTLM");

    private final String value;

    private LDAPAuthenticationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Unknown or null text throws instead of returning null.
     */
    public static LDAPAuthenticationType fromValue(String v) {
        return LDAPAuthenticationType.valueOf(v);
    }

}

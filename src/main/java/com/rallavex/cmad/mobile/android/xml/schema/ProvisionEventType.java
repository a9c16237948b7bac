/*
 * Tags an event with one of four provisioning types, TYPE_GK, TYPE_SIP, TYPE_LDAP or TYPE_XMPP,
 * each with text equal to its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ProvisionEventType {

    TYPE_GK("TYPE_GK"),
    TYPE_SIP("TYPE_SIP"),
    TYPE_LDAP("TYPE_LDAP"),
    TYPE_XMPP("TYPE_XMPP");

    private final String value;

    ProvisionEventType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException for any text other than the four names.
     */
    public static ProvisionEventType fromValue(String v) {
        return valueOf(v);
    }

}

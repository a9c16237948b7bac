package com.rallavex.cmad.call.data.prov;

/**
 * Kind of registration event reported to the provisioning server: gatekeeper, SIP, LDAP or XMPP.
 * The names match the schema ProvisionEventType, which the name is converted to with valueOf.
 */
public enum ProvisionEventType {
	TYPE_GK, TYPE_SIP, TYPE_LDAP, TYPE_XMPP;
}

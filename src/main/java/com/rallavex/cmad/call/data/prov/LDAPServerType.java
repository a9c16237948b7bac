package com.rallavex.cmad.call.data.prov;

/**
 * Kind of directory server in the provisioned LDAP settings. The constants have the names of the
 * schema LDAPServerType, because the two are converted by name() and valueOf in both directions
 * (TypeConvertorX2L, CallControllerSyncImpl) and the name is what ProvisionSettingPersistUtil
 * stores.
 */
public enum LDAPServerType {
	GAB, LDAP, MOBILESERVER;
}

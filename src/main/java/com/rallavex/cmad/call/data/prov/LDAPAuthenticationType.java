/*
 * Lists the LDAP authentication methods, each carrying a string equal to its constant name.
 */
package com.rallavex.cmad.call.data.prov;

public enum LDAPAuthenticationType {
	SIMPLE("SIMPLE"),
	ANONYMOUS("ANONYMOUS"),
	NTLM("NTLM");
	
	private final String value;
	
	LDAPAuthenticationType(String value) {
		this.value = value;
	}
	
	public String value() {
		return value;
	}
	
	/**
	 * Looks up by constant name; unknown text throws IllegalArgumentException.
	 */
	public static LDAPAuthenticationType fromValue(String value) {
		return valueOf(value);
	}
}

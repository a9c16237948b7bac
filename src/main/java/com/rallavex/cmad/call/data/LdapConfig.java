/*
 * Holds LDAP connection settings and registration status in public mutable fields. It defines
 * equality over the connection settings only.
 */
package com.rallavex.cmad.call.data;

/**
 * This class is the data class of the LDAP configuration.
 */
public class LdapConfig {
	public String ldapServerAddr;
	public int ldapServerPort;
	public String userName;
	public String password;
	public String baseDN;
	public String regStat;
	public boolean isRegistered;
	public String authenType;
	public boolean bUsingSSL;

	public LdapConfig(){
		regStat = "";
		ldapServerAddr = "";
		// Empty strings rather than null mean equals and hashCode cannot throw on a fresh instance
		// unless a caller later assigns null. The port starts at -1.
		ldapServerPort = -1;
		authenType = "";
		userName = "";
		password = "";
		baseDN = "";
		bUsingSSL = false;
		isRegistered = false;
	}
	@Override
	public boolean equals(Object other){
		boolean result = false;
		if (other instanceof LdapConfig) {
			LdapConfig that = (LdapConfig) other;
			// regStat, isRegistered and bUsingSSL are not compared, so configs differing only in
			// those fields are equal.
			result = this.ldapServerAddr.equals(that.ldapServerAddr) 
				&& this.ldapServerPort == that.ldapServerPort
				&& this.userName.equals(that.userName) 
				&& this.password.equals(that.password)
				&& this.baseDN.equals(that.baseDN) 
				&& this.authenType.equals(that.authenType);
		}
		return result;
	}

	@Override
	public int hashCode(){
		// Uses only fields that equals also compares, so equal configs always get the same hash.
		return this.ldapServerAddr.hashCode() + this.ldapServerPort;
	}
}

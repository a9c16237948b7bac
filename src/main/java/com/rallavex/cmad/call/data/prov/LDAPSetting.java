/*
 * Holds provisioned LDAP directory parameters and passes them between Android components. Equality
 * and hashing cover all ten instance fields, so two separately built settings with the same values
 * compare equal and hash alike. ProvisionSetting relies on this when it compares whole
 * provisioning results. Parcelling writes the whole object through Java serialization and reads it
 * back with a cast.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class LDAPSetting implements Serializable, Parcelable {

	/**
	 * Changing this value makes previously serialized LDAP settings unreadable.
	 */
	private static final long serialVersionUID = -4153214943370399887L;
	private boolean enableRegistration;
	private String serverAddress;
	private LDAPAuthenticationType authenticationType;
	private String baseDN;
	private String deviceDN;
	private String userName;
	private String password;
	private boolean bUsingSSL;
	private boolean verifyCert;
	private LDAPServerType serverType;

	public LDAPServerType getServerType() {
		return serverType;
	}

	public void setServerType(LDAPServerType serverType) {
		this.serverType = serverType;
	}

	public boolean isEnableRegistration() {
		return enableRegistration;
	}

	public void setEnableRegistration(boolean enableRegistration) {
		this.enableRegistration = enableRegistration;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public LDAPAuthenticationType getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(LDAPAuthenticationType authenticationType) {
		this.authenticationType = authenticationType;
	}

	public String getBaseDN() {
		return baseDN;
	}

	public void setBaseDN(String baseDN) {
		this.baseDN = baseDN;
	}

	public String getDeviceDN() {
		return deviceDN;
	}

	public void setDeviceDN(String deviceDN) {
		this.deviceDN = deviceDN;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isbUsingSSL() {
		return bUsingSSL;
	}

	public void setbUsingSSL(boolean bUsingSSL) {
		this.bUsingSSL = bUsingSSL;
	}

	public boolean isVerifyCert() {
		return verifyCert;
	}

	public void setVerifyCert(boolean verifyCert) {
		this.verifyCert = verifyCert;
	}

	/**
	 * Mixes isEqual and == across fields. For booleans, isEqual autoboxes, and Boolean.equals
	 * gives the same answer as ==. A new field must be added both here and in hashCode, or equal
	 * objects could hash differently.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof LDAPSetting) {
			LDAPSetting other = (LDAPSetting) o;
			return 
				isEqual(this.enableRegistration, other.enableRegistration) &&
				this.serverType == other.serverType &&
				isEqual(this.serverAddress, other.serverAddress) &&
				isEqual(this.authenticationType, other.authenticationType) &&
				isEqual(this.baseDN, other.baseDN) &&
				isEqual(this.deviceDN, other.deviceDN) &&
				isEqual(this.userName, other.userName) &&
				isEqual(this.password, other.password) &&
				isEqual(this.bUsingSSL, other.bUsingSSL) &&
				this.verifyCert == other.verifyCert;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same ten fields that equals compares, so equal settings always produce equal
		// hashes. Objects.hash tolerates null fields.
		return Objects.hash(enableRegistration, serverType, serverAddress, authenticationType, baseDN, deviceDN,
				userName, password, bUsingSSL, verifyCert);
	}

	/**
	 * Null-safe comparison: two nulls are equal, and null against non-null is not. Otherwise the
	 * first value's equals decides.
	 */
	private boolean isEqual(Object o1, Object o2) {
		return o1 == o2 || (o1 !=null && o1.equals(o2));
	}
	
	/**
	 * Serializes the whole object, including the password. The authenticationType enum is written
	 * by name, so reordering LDAPAuthenticationType constants keeps old data readable, but
	 * renaming one does not.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}
	
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<LDAPSetting> CREATOR = new Parcelable.Creator<LDAPSetting>() {

		// Returns a freshly deserialized copy; the cast fails if the parcel holds a different
		// type.
		public LDAPSetting createFromParcel(Parcel source) {
			return (LDAPSetting) source.readSerializable();
		}
		
		public LDAPSetting[] newArray(int size) {
			return new LDAPSetting[size];
		}
	}; 
}

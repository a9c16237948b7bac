/*
 * A mutable holder of provisioning sign-in settings. Setters store values with no checks, so any
 * field may be null, false or zero until it is set. Parcelling does not lay out the fields one by
 * one: writeToParcel writes the whole object as one serialized value, and CREATOR reads it back
 * the same way. Both ends therefore depend on Java serialization of every field. toString gives a
 * log line.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The sign-in details the user gave for the provisioning server, as SettingUtil stores them. It
 * crosses the service binder (getLoginInfo, setLoginInfo), parcelled through Java serialization
 * like the other provisioning settings. The server type is the text of a ServerType name, and the
 * password is the stored (encrypted) form. ProvisionManager turns it into the wire-side
 * com.rallavex.cmad.mobile.android.xml.schema.LoginInfo.
 */
public class LoginInfo implements Serializable, Parcelable {

	/**
	 * Fixed explicitly, so serialization does not derive an ID from the shape of the class. The
	 * sender and the reader must still have compatible fields.
	 */
	private static final long serialVersionUID = 1L;
	private boolean enableProvService;
	private boolean autoSearchCMA;
	private String serverAddress;
	private String serverType;
	/**
	 * 0 until it is set, and no range is enforced here.
	 */
	private int serverPort;
	private String domain;
	private String emailSigninAddress;
	private String userName;
	private boolean savePassword;
	private String password;

	public boolean isEnableProvService() {
		return enableProvService;
	}

	public void setEnableProvService(boolean enableProvService) {
		this.enableProvService = enableProvService;
	}

	public boolean isAutoSearchCMA() {
		return autoSearchCMA;
	}

	public void setAutoSearchCMA(boolean autoSearchCMA) {
		this.autoSearchCMA = autoSearchCMA;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getServerType() {
		return serverType;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getEmailSigninAddress() {
		return emailSigninAddress;
	}

	public void setEmailSigninAddress(String emailSigninAddress) {
		this.emailSigninAddress = emailSigninAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * createFromParcel expects the single serialized object that writeToParcel wrote. It returns a
	 * newly deserialized instance rather than the sender's object. The cast throws
	 * ClassCastException if the parcel holds some other serializable type.
	 */
	public static final Parcelable.Creator<LoginInfo> CREATOR = new Parcelable.Creator<LoginInfo>() {
		@Override
		public LoginInfo createFromParcel(Parcel in) {
			return (LoginInfo) in.readSerializable();
		}

		@Override
		public LoginInfo[] newArray(int size) {
			return new LoginInfo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes every field as one value, the password included. The flags are ignored.
		out.writeSerializable(this);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	/**
	 * The password is left out.
	 */
	@Override
	public String toString() {
		return LoginInfo.class.getSimpleName()
				+ "[enableProvService=" + enableProvService
				+ ",autoSearchCMA=" + autoSearchCMA
				+ ",serverAddress=" + serverAddress
				+ ",serverType=" + serverType
				+ ",serverPort=" + serverPort
				+ ",domain=" + domain
				+ ",emailSigninAddress=" + emailSigninAddress
				+ ",userName=" + userName
				+ ",savePassword=" + savePassword + "]";
	}
}

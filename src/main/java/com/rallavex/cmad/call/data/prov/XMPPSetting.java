/*
 * Holds seven XMPP settings behind plain getters and setters, and gives them value equality and
 * Android parceling. equals and hashCode cover the same seven fields. Two settings with matching
 * flags and matching uri and jid strings therefore behave as one key in hashed collections.
 * Parceling does not write the fields one by one: the whole object goes through Java serialization
 * into the Parcel and comes back as a new instance through CREATOR.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class XMPPSetting implements Serializable, Parcelable {

	public boolean getEnableXMPPDirectory() {
		return enableXMPPDirectory;
	}

	public void setEnableXMPPDirectory(boolean enableXMPPDirectory) {
		this.enableXMPPDirectory = enableXMPPDirectory;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public boolean getAllowIM() {
		return allowIM;
	}

	public void setAllowIM(boolean allowIM) {
		this.allowIM = allowIM;
	}

	public boolean getVerifyCert() {
		return verifyCert;
	}

	public void setVerifyCert(boolean verifyCert) {
		this.verifyCert = verifyCert;
	}

	public boolean getAutoAcceptInvitation() {
		return autoAcceptInvitation;
	}

	public void setAutoAcceptInvitation(boolean autoAcceptInvitation) {
		this.autoAcceptInvitation = autoAcceptInvitation;
	}

	public boolean getAllowIMStorage() {
		return allowIMStorage;
	}

	public void setAllowIMStorage(boolean allowIMStorage) {
		this.allowIMStorage = allowIMStorage;
	}

	/**
	 * Fixes the serialized form's identity; because parceling goes through Java serialization,
	 * changing this value makes readSerializable reject data written with the previous value.
	 */
	private static final long serialVersionUID = -1343034076747661119L;
	private boolean enableXMPPDirectory;
	private String uri;
	private String jid;
	private boolean allowIM;
	private boolean verifyCert;
	private boolean autoAcceptInvitation;
	private boolean allowIMStorage;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		boolean equals = false;
		if (o instanceof XMPPSetting) {
			XMPPSetting another = (XMPPSetting) o;
			// Booleans compare with ==, the two strings go through isEqual so null strings don't
			// throw; any object that is not an XMPPSetting, including null, yields false.
			equals = enableXMPPDirectory == another.enableXMPPDirectory
					&& isEqual(uri, another.uri) && isEqual(jid, another.jid)
					&& allowIM == another.allowIM
					&& verifyCert == another.verifyCert
					&& autoAcceptInvitation == another.autoAcceptInvitation
					&& allowIMStorage == another.allowIMStorage;
		}
		return equals;
	}

	@Override
	public int hashCode() {
		return Objects.hash(enableXMPPDirectory, uri, jid, allowIM, verifyCert, autoAcceptInvitation,
				allowIMStorage);
	}

	/**
	 * Null-safe equality: uri null on both sides gives true through a == b, while null against "x"
	 * gives false without calling equals on null.
	 */
	private boolean isEqual(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// flags is ignored; the Parcel gets one serialized object, which createFromParcel must
		// read back with readSerializable in the same order.
		parcel.writeSerializable(this);
	}

	public static final Creator<XMPPSetting> CREATOR = new Creator<XMPPSetting>() {
		@Override
		public XMPPSetting createFromParcel(Parcel source) {
			// The cast holds only if the parcel position holds an XMPPSetting written by
			// writeToParcel.
			XMPPSetting setting = (XMPPSetting) source.readSerializable();
			return setting;
		}

		@Override
		public XMPPSetting[] newArray(int size) {
			return new XMPPSetting[size];
		}

	};

}

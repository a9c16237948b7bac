/*
 * Holds provisioned SIP account and transport parameters and passes them between Android
 * components through Java serialization. Fields start with zero ports, UDP transport and false
 * flags until setters overwrite them. getUserName returns the SipUtils-qualified form rather than
 * the stored string, while equals, hashCode and serialization work on the raw stored value. Every
 * instance field takes part in equality and hashing.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallavex.cmad.util.SipUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Provisioning SIP parameters entity class
 */
public class SIPSetting implements Serializable, Parcelable {

	private static final long serialVersionUID = 7718885232588356500L;
	private boolean enableCall;
	private boolean enableRegistration;
	private String proxyServer;
	private String registrarServer;
	/**
	 * Zero is the default until provisioning sets a port. Nothing here rejects negative values or
	 * values above 65535, for this port or the TLS one.
	 */
	private int sipClientListeningPort = 0;
	private int sipClientListeningTLSPort = 0;
	private String domain;
	private String userName;
	private String authorizationName;
	private String sipPassword;
	/**
	 * Defaults to UDP. setTransProtocol accepts null, and equals and hashCode both handle it.
	 */
	private TransportProtocol transProtocol = TransportProtocol.UDP;
	/**
	 * No unit or range is enforced on either call rate.
	 */
	private int inboundCallRate;
	private int outBoundCallRate;
	private boolean verifyCert;
	
	public boolean isEnableCall() {
		return enableCall;
	}

	public void setEnableCall(boolean enableCall) {
		this.enableCall = enableCall;
	}

	public boolean isEnableRegistration() {
		return enableRegistration;
	}

	public void setEnableRegistration(boolean enableRegistration) {
		this.enableRegistration = enableRegistration;
	}

	public String getProxyServer() {
		return proxyServer;
	}

	public void setProxyServer(String proxyServer) {
		this.proxyServer = proxyServer;
	}

	public String getRegistrarServer() {
		return registrarServer;
	}

	public void setRegistrarServer(String registrarServer) {
		this.registrarServer = registrarServer;
	}

	public int getSipClientListeningPort() {
		return sipClientListeningPort;
	}

	public void setSipClientListeningPort(int sipClientListeningPort) {
		this.sipClientListeningPort = sipClientListeningPort;
	}

	public int getSipClientListeningTLSPort() {
		return sipClientListeningTLSPort;
	}

	public void setSipClientListeningTLSPort(int sipClientListeningTLSPort) {
		this.sipClientListeningTLSPort = sipClientListeningTLSPort;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Passes the stored name through SipUtils.getQualifiedSIPUserName on every call instead of
	 * returning the field directly.
	 */
	public String getUserName() {
		return SipUtils.getQualifiedSIPUserName(userName);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAuthorizationName() {
		return authorizationName;
	}

	public void setAuthorizationName(String authorizationName) {
		this.authorizationName = authorizationName;
	}

	public String getSipPassword() {
		return sipPassword;
	}

	public void setSipPassword(String sipPassword) {
		this.sipPassword = sipPassword;
	}

	public TransportProtocol getTransProtocol() {
		return transProtocol;
	}

	public void setTransProtocol(TransportProtocol transProtocol) {
		this.transProtocol = transProtocol;
	}

	public int getInboundCallRate() {
		return inboundCallRate;
	}

	public void setInboundCallRate(int inboundCallRate) {
		this.inboundCallRate = inboundCallRate;
	}

	public int getOutBoundCallRate() {
		return outBoundCallRate;
	}

	public void setOutBoundCallRate(int outBoundCallRate) {
		this.outBoundCallRate = outBoundCallRate;
	}

	public boolean isVerifyCert() {
		return verifyCert;
	}

	public void setVerifyCert(boolean verifyCert) {
		this.verifyCert = verifyCert;
	}

	/**
	 * Compares the raw userName field, not getUserName's qualified result. Two settings whose
	 * stored names differ are unequal even if both qualify to the same string. Ports, rates and
	 * verifyCert use ==, and the booleans go through isEqual by autoboxing with the same result.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof SIPSetting) {
			SIPSetting other = (SIPSetting) o;
			return 
				isEqual(this.enableCall, other.enableCall) &&
				isEqual(this.enableRegistration, other.enableRegistration) &&
				isEqual(this.proxyServer, other.proxyServer) &&
				isEqual(this.registrarServer, other.registrarServer) &&
				this.sipClientListeningPort == other.sipClientListeningPort &&
				this.sipClientListeningTLSPort == other.sipClientListeningTLSPort &&
				isEqual(this.domain, other.domain) &&
				isEqual(this.userName, other.userName) &&
				isEqual(this.authorizationName, other.authorizationName) &&
				isEqual(this.sipPassword, other.sipPassword) &&
				isEqual(this.transProtocol, other.transProtocol) &&
				this.inboundCallRate == other.inboundCallRate &&
				this.outBoundCallRate == other.outBoundCallRate &&
				this.verifyCert == other.verifyCert;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Covers the same fourteen fields as equals, so equal settings always hash alike.
		return Objects.hash(enableCall, enableRegistration, proxyServer, registrarServer,
				sipClientListeningPort, sipClientListeningTLSPort, domain, userName,
				authorizationName, sipPassword, transProtocol, inboundCallRate,
				outBoundCallRate, verifyCert);
	}

	/**
	 * Two nulls are equal, and null against non-null is not. Otherwise a's equals decides.
	 */
	private boolean isEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

	/**
	 * Serializes every field, sipPassword included. The transport enum is written by name, so
	 * renaming a TransportProtocol constant breaks reading old data.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}
	
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<SIPSetting> CREATOR = new Parcelable.Creator<SIPSetting>() {

		// Returns a freshly deserialized copy; the cast fails if the parcel holds another type.
		public SIPSetting createFromParcel(Parcel source) {
			return (SIPSetting) source.readSerializable();
		}
		
		public SIPSetting[] newArray(int size) {
			return new SIPSetting[size];
		}
	};
}

/*
 * Acts as a passive container for one provisioning result, filled through setters and read through
 * getters. It applies no validation or defaults, so any nested setting may be null. Parcelling
 * serializes the entire object graph in one step, so every nested settings object travels with it
 * and must itself be serializable.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Provisioning information entity class, including statusCode, serverType,
 * expireTime, AES encryption, call settings, sip, h323, ldap, cdr settings.
 */
public class ProvisionSetting implements Serializable, Parcelable {

	/**
	 * Changing this value, or changing field types incompatibly, breaks reading objects serialized
	 * under the current layout.
	 */
	private static final long serialVersionUID = 6447676218011077002L;
	private ProvisionStatus statusCode;
	private ServerType serverType;
	/**
	 * Kept as text; no time format is parsed or checked here. The same holds for
	 * softwareUpdateInterval.
	 */
	private String expireTime;
	private AESEncryptionType aesEncryption;
	private CallSetting callSetting;
	private H323Setting h323Setting;
	private SIPSetting sipSetting;
	private LDAPSetting ldapSetting;
	private CDRSetting cdrSetting;
	private CCESetting cceSetting;
	private CalendarSetting calendarSetting;
	private String softwareUpdateInterval;
	private XMPPSetting xmppSetting;
	private String systemName;
	private HttpProxyTunnelSetting proxyTunnelSetting;

	public HttpProxyTunnelSetting getProxyTunnelSetting() {
		return proxyTunnelSetting;
	}

	public void setProxyTunnelSetting(HttpProxyTunnelSetting proxyTunnelSetting) {
		this.proxyTunnelSetting = proxyTunnelSetting;
	}

	public ProvisionStatus getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(ProvisionStatus statusCode) {
		this.statusCode = statusCode;
	}

	public ServerType getServerType() {
		return serverType;
	}

	public void setServerType(ServerType serverType) {
		this.serverType = serverType;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}
	
	public AESEncryptionType getAesEncryption() {
		return aesEncryption;
	}

	public void setAesEncryption(AESEncryptionType aesEncryption) {
		this.aesEncryption = aesEncryption;
	}

	public CallSetting getCallSetting() {
		return callSetting;
	}

	public void setCallSetting(CallSetting callSetting) {
		this.callSetting = callSetting;
	}

	public H323Setting getH323Setting() {
		return h323Setting;
	}

	public void setH323Setting(H323Setting h323Setting) {
		this.h323Setting = h323Setting;
	}

	public SIPSetting getSipSetting() {
		return sipSetting;
	}

	public void setSipSetting(SIPSetting sipSetting) {
		this.sipSetting = sipSetting;
	}

	public LDAPSetting getLdapSetting() {
		return ldapSetting;
	}

	public void setLdapSetting(LDAPSetting ldapSetting) {
		this.ldapSetting = ldapSetting;
	}

	public CDRSetting getCdrSetting() {
		return cdrSetting;
	}
	
	public XMPPSetting getXmppSetting() {
		return xmppSetting;
	}

	public void setXmppSetting(XMPPSetting xmppSetting) {
		this.xmppSetting = xmppSetting;
	}

	public void setCdrSetting(CDRSetting cdrSetting) {
		this.cdrSetting = cdrSetting;
	}
	
	public void setCceSetting(CCESetting cceSetting) {
		this.cceSetting = cceSetting;
	}
	
	public CCESetting getCceSetting() {
		return cceSetting;
	}
	
	public void setCalendarSetting(CalendarSetting calendarSetting) {
		this.calendarSetting = calendarSetting;
	}
	
	public CalendarSetting getCalendarSetting() {
		return calendarSetting;
	}
	
	public void setSoftwareUpdateInterval(String softwareUpdateInterval) {
		this.softwareUpdateInterval = softwareUpdateInterval;
	}
	
	public String getSoftwareUpdateInterval() {
		return softwareUpdateInterval;
	}
	
	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public boolean isChatEnable() {
		return false;
	}
	
	/**
	 * Compares nine fields: status, server type, expiry, encryption, and the H.323, SIP, LDAP, CDR
	 * and proxy tunnel settings. callSetting, cceSetting, calendarSetting, softwareUpdateInterval,
	 * xmppSetting and systemName take no part, so two results that differ only there compare
	 * equal. Each nested comparison uses that class's own equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o instanceof ProvisionSetting) {
			ProvisionSetting other = (ProvisionSetting) o;
			return
				isEqual(this.statusCode, other.statusCode) &&
				isEqual(this.serverType, other.serverType) &&
				isEqual(this.expireTime, other.expireTime) &&
				isEqual(this.aesEncryption, other.aesEncryption) &&
				isEqual(this.h323Setting, other.h323Setting) &&
				isEqual(this.sipSetting, other.sipSetting) &&
				isEqual(this.ldapSetting, other.ldapSetting) &&
				isEqual(this.cdrSetting, other.cdrSetting) &&
				isEqual(this.proxyTunnelSetting, other.proxyTunnelSetting);
		}
		return false;
    }

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, which keeps equal objects' hashes equal. The
		// nested proxy tunnel setting contributes its identity hash.
		return Objects.hash(statusCode, serverType, expireTime, aesEncryption, h323Setting, sipSetting,
				ldapSetting, cdrSetting, proxyTunnelSetting);
	}
    
    /**
     * Two nulls count as equal; otherwise the first argument's equals decides.
     */
    private boolean isEqual(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

	/**
	 * Writes the whole graph as one serialized blob. If any nested object is not serializable, the
	 * failure appears at runtime, not at compile time.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}
	
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<ProvisionSetting> CREATOR = new Parcelable.Creator<ProvisionSetting>() {

		// Deserializes a fresh graph, so the receiver gets new nested objects rather than the
		// sender's instances.
		public ProvisionSetting createFromParcel(Parcel source) {
			return (ProvisionSetting) source.readSerializable();
		}
		
		public ProvisionSetting[] newArray(int size) {
			return new ProvisionSetting[size];
		}
	};
}

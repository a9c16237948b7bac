/*
 * Provides a fixed configuration for the signed-out state. H.323, SIP, LDAP registration, call
 * records, HTTP proxy and tunnel, SVC and chat are all disabled, media encryption is off, and most
 * strings are empty. Nothing is read from storage. Each bundled getter builds a new object on
 * every call from the scalar getters. defaultSettingForProvFailure combines those objects into a
 * ProvisionSetting.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.CallSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;

public class SignedOutSetting implements Setting {

	@Override
	public H323Setting getH323Setting() {
		// A new object on every call, so a caller can change it without affecting later calls. The
		// gatekeeper address is set to "" directly, which matches what getGKAddress returns.
		H323Setting h323Setting = new H323Setting();
		h323Setting.setEnableCall(isEnableGK());
		h323Setting.setGKSpecified(isSpecifyGatekeeper());
		h323Setting.setGkAddress("");
		h323Setting.setH323Ext(getH323Extension());
		h323Setting.setH323Name(getH323Name());
		return h323Setting;
	}

	@Override
	public SIPSetting getSIPSetting() {
		// Call and registration flags come from isEnableSIP and isRegisterSIP, both false. The
		// user name and registrar come from getters that return "". The proxy, domain,
		// authorization name and password are set to "" directly.
		SIPSetting sipSetting = new SIPSetting();
		sipSetting.setEnableCall(isEnableSIP());
		sipSetting.setEnableRegistration(isRegisterSIP());
		sipSetting.setUserName(getSIPUserName());
		sipSetting.setAuthorizationName("");
		sipSetting.setDomain("");
		sipSetting.setProxyServer("");
		sipSetting.setRegistrarServer(getSIPRegistarServer());
		sipSetting.setSipPassword("");
		return sipSetting;
	}

	@Override
	public LDAPSetting getLDAPSetting() {
		// Registration is off and every field is empty. The server address comes from
		// getLDAPServer, which also returns "".
		LDAPSetting ldapSetting = new LDAPSetting();
		ldapSetting.setEnableRegistration(isEnableLDAPRegistration());
		ldapSetting.setBaseDN("");
		ldapSetting.setDeviceDN("");
		ldapSetting.setUserName("");
		ldapSetting.setPassword("");
		ldapSetting.setServerAddress(getLDAPServer());
		return ldapSetting;
	}

	/**
	 * Builds the provisioning result used when provisioning fails. It sets AES encryption to OFF,
	 * uses a default-constructed CallSetting, and takes the H.323, SIP and LDAP objects from the
	 * getters above. Those getters produce disabled protocols with empty addresses. It sets only
	 * these five parts.
	 */
	public ProvisionSetting defaultSettingForProvFailure(){
		ProvisionSetting provSetting = new ProvisionSetting();
		provSetting.setAesEncryption(AESEncryptionType.OFF);
		provSetting.setCallSetting(new CallSetting());
		provSetting.setH323Setting(getH323Setting());
		provSetting.setSipSetting(getSIPSetting());
		provSetting.setLdapSetting(getLDAPSetting());
		return provSetting;
	}

	@Override
	public AESEncryptionType getMediaEncryptionType() {
		return AESEncryptionType.OFF;
	}

	@Override
	public boolean isEnableGK() {
		return false;
	}

	@Override
	public boolean isSpecifyGatekeeper() {
		return false;
	}

	@Override
	public String getGKAddress() {
		return "";
	}

	@Override
	public String getH323Name() {
		return "";
	}

	@Override
	public String getH323Extension() {
		return "";
	}

	@Override
	public boolean isEnableSIP() {
		return false;
	}

	@Override
	public String getProxyServer() {
		return "";
	}

	@Override
	public String getSIPUserName() {
		return "";
	}

	@Override
	public boolean isRegisterSIP() {
		return false;
	}

	@Override
	public boolean isEnableLDAPRegistration() {
		return false;
	}

	@Override
	public String getLDAPServer() {
		return "";
	}

	@Override
	public CDRSetting getCDRSetting() {
		// A new CDRSetting on each call, with call records off and every server and credential
		// field empty.
		CDRSetting cdrSetting = new CDRSetting();
		cdrSetting.setEnableCDR(false);
		cdrSetting.setCdrServer("");
		cdrSetting.setCdrServerAddress("");
		cdrSetting.setTransport("");
		cdrSetting.setUseADLoginCredentials(false);
		cdrSetting.setCdrUserName("");
		cdrSetting.setCdrPassword("");
		return cdrSetting;
	}

	@Override
	public HttpProxyTunnelSetting getHttpProxyTunnelSetting() {
		// Every proxy and tunnel flag is false, and every address, port, credential and mode field
		// is "". Ports are strings in this object.
		HttpProxyTunnelSetting httpProxyTunnelSetting = new HttpProxyTunnelSetting();
		httpProxyTunnelSetting.setHttpConnectEnable(false);
		httpProxyTunnelSetting.setHttpTunnelEnable(false);
		httpProxyTunnelSetting.setSipHTTPProxyServer("");
		httpProxyTunnelSetting.setSipHTTPProxyPort("");
		httpProxyTunnelSetting.setSipHTTPUserName("");
		httpProxyTunnelSetting.setSipHTTPPassword("");
		httpProxyTunnelSetting.setIceHTTPProxyServer("");
		httpProxyTunnelSetting.setIceHTTPProxyPort("");
		httpProxyTunnelSetting.setIceHTTPUserName("");
		httpProxyTunnelSetting.setIceHTTPPassword("");
		httpProxyTunnelSetting.setSipHttpTunnelProxy("");
		httpProxyTunnelSetting.setSipHttpTunnelPort("");
		httpProxyTunnelSetting.setMediaHttpConnectProxy("");
		httpProxyTunnelSetting.setMediaHttpConnectPort("");
		httpProxyTunnelSetting.setMediaHttpConnectUserName("");
		httpProxyTunnelSetting.setMediaHttpConnectPassword("");
		httpProxyTunnelSetting.setMediaHttpTunnelProxy("");
		httpProxyTunnelSetting.setMediaHttpTunnelPort("");
		httpProxyTunnelSetting.setTcpBFCPForced("");
		httpProxyTunnelSetting.setRtpMode("");
		return httpProxyTunnelSetting;
	}

	@Override
	public String getSystemName() {
		return "";
	}

	@Override
	public String getDisplayName() {
		// Returns null rather than "", so callers must handle a missing display name.
		return null;
	}

	@Override
	public void setDisplayName(String displayName) {
		
	}

	@Override
	public boolean getDefaultAutoStart() {
		// Here both auto-start and popup notification start out enabled.
		return true;
	}

	@Override
	public boolean getDefaultPopNotification() {
		return true;
	}

	@Override
	public String getAccountIdentifier() {
		return "";
	}

	@Override
	public void setAccountIdentifier(String accountIdentifier) {
	}

	@Override
	public boolean isSVCEnabled() {
		return false;
	}

	@Override
	public String getSIPRegistarServer() {
		return "";
	}

	@Override
	public boolean isChatEnable() {
		return false;
	}

}

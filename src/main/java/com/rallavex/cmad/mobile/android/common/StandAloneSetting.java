/*
 * Reads call configuration from the SharedPreferences instance that SettingUtil supplies, with a
 * fallback for each key when that key is absent. Each getter reads the preferences again on every
 * call, so changes show up on the next call. The H.323, SIP and LDAP getters build new setting
 * objects from these reads. Call records, the HTTP tunnel, SVC, chat, the display name and the SIP
 * registrar have fixed values. The account identifier lives only in this instance's field.
 */
package com.rallavex.cmad.mobile.android.common;

import android.content.SharedPreferences;

import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LDAPAuthenticationType;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.call.data.prov.TransportProtocol;
import com.rallavex.cmad.mobile.android.AppType;
import com.rallavex.cmad.mobile.android.BaseApplication;

public class StandAloneSetting implements Setting {
	/**
	 * Fallback for both the internal and the external gatekeeper address when neither preference
	 * is stored.
	 */
	public static final String DEFAULT_GATEKEEPER_ADDR = "203.0.113.83";
	/**
	 * Kept only in memory and never written to preferences. It starts as "" for each new instance.
	 */
	private String accountIdentifier = "";
	
	@Override
	public H323Setting getH323Setting() {
		H323Setting h323Setting = new H323Setting();
		h323Setting.setEnableCall(isEnableGK());
		h323Setting.setGKSpecified(isSpecifyGatekeeper());
		// Receives null when no gatekeeper is specified, because getGKAddress returns null in that
		// case.
		h323Setting.setGkAddress(getGKAddress());
		h323Setting.setH323Name(getH323Name());
		h323Setting.setH323Ext(getH323Extension());
		return h323Setting;
	}

	@Override
	public boolean isEnableGK() {
		// H.323 calling defaults to enabled when the key has never been stored. SIP and LDAP
		// default to disabled.
		return getBoolean("enable_h323", true);
	}
	
	/**
	 * SharedPreferences.getBoolean returns the default when the key is absent. It throws
	 * ClassCastException if the key holds a non-boolean value.
	 */
	private boolean getBoolean(String prefKey, boolean defaultValue ){
		SharedPreferences sp = getSharedPreference();
		return sp.getBoolean(prefKey, defaultValue);
	}

	@Override
	public boolean isSpecifyGatekeeper() {
		return getBoolean("gatekeeper_specify", false);
	}

	@Override
	public String getGKAddress() {
		// Stays null unless the gatekeeper_specify preference is true.
		String gkAddress = null;
		boolean enableGKSpecified = isSpecifyGatekeeper();
		if (enableGKSpecified) {
			String gkAddrType = getString("gatekeeper_kind", "INTERNAL");
			// Only the exact value "INTERNAL" selects gatekeeper_addr; any other value selects
			// external_gatekeeper_addr. With gatekeeper_kind absent the kind defaults to
			// "INTERNAL". Both addresses fall back to DEFAULT_GATEKEEPER_ADDR.
			gkAddress = "INTERNAL".equals(gkAddrType) ? getInternalGKAddress() : getExternalGKAddress();
			
		}
		return gkAddress;
	}
	
	private String getInternalGKAddress(){
		return getString("gatekeeper_addr", DEFAULT_GATEKEEPER_ADDR);
	}
	
	private String getExternalGKAddress(){
		return getString("external_gatekeeper_addr", DEFAULT_GATEKEEPER_ADDR);
	}

	@Override
	public String getH323Name() {
		return getString("h323_name", "");
	}

	@Override
	public String getH323Extension() {
		return getString("h323_e164", "");
	}

	@Override
	public SIPSetting getSIPSetting() {
		SIPSetting sipSetting = new SIPSetting();
		sipSetting.setEnableCall(isEnableSIP());
		sipSetting.setEnableRegistration(isRegisterSIP());
		// Uses the same key and default as getProxyServer, so both return the same address.
		sipSetting.setProxyServer(getString("sip_proxy_server", "203.0.113.83"));
		// getSIPRegistarServer always returns "", so the registrar is empty whatever the
		// preferences hold.
		sipSetting.setRegistrarServer(getSIPRegistarServer());
		sipSetting.setDomain(getString("sip_domain", ""));
		// Gets the user name already qualified by getSIPUserName.
		sipSetting.setUserName(getSIPUserName());
		sipSetting.setAuthorizationName(getString("sip_authorizationname", ""));
		sipSetting.setSipPassword(getString("sip_password", ""));
		String proxy = getString("sip_transport", "UDP");
		// valueOf needs the exact constant name. A stored string that names no TransportProtocol
		// constant throws IllegalArgumentException. When nothing is stored, "UDP" is used.
		TransportProtocol proxyType = TransportProtocol.valueOf(proxy);
		sipSetting.setTransProtocol(proxyType);
		return sipSetting;
	}

	@Override
	public boolean isEnableSIP() {
		return getBoolean("enable_sip", false);
	}

	@Override
	public boolean isRegisterSIP() {
		return getBoolean("config_sip", false);
	}

	@Override
	public String getProxyServer() {
		return getString("sip_proxy_server", "203.0.113.83" );
	}

	@Override
	public String getSIPUserName() {
		String sipUserName = getString("sip_username", "");
		// The raw stored name goes through SettingUtil.getQualifiedSIPUserName before it is
		// returned. Callers therefore never see the stored text unchanged.
		sipUserName = SettingUtil.getQualifiedSIPUserName(sipUserName);
		return sipUserName;
	}

	@Override
	public LDAPSetting getLDAPSetting() {
		LDAPSetting ldapSetting = new LDAPSetting();
		ldapSetting.setEnableRegistration(isEnableLDAPRegistration());
		String authenType = getString("ldap_authen_type", "NTLM");
		// Same exact-name rule as the SIP transport: an unknown stored value throws
		// IllegalArgumentException. An absent value falls back to "NTLM".
		ldapSetting.setAuthenticationType(LDAPAuthenticationType.valueOf(authenType));
		ldapSetting.setBaseDN(getString("ldap_base_dn", ""));
		// The ldap_tls preference sets the SSL flag, which defaults to off.
		ldapSetting.setbUsingSSL(getBoolean("ldap_tls", false));
		ldapSetting.setServerAddress(getLDAPServer());
		ldapSetting.setDeviceDN(getString("deviceDN", ""));
		ldapSetting.setUserName(getString("ldap_user_name", ""));
		ldapSetting.setPassword(getString("ldap_password", ""));
		return ldapSetting;
	}

	@Override
	public boolean isEnableLDAPRegistration() {
		return getBoolean("ldap_enableRegistration", false);
	}

	@Override
	public String getLDAPServer() {
		return getString("ldap_server", "");
	}

	/**
	 * Public so that string preferences outside this interface can be read the same way.
	 * SharedPreferences.getString throws ClassCastException if the key holds a non-string value.
	 */
	public String getString(String key,String defaultValue ){
		SharedPreferences sp = getSharedPreference();
		return sp.getString(key, defaultValue);
	}
	
	/**
	 * Every read in this class goes through this one SettingUtil-supplied instance, so all the
	 * keys share one preference store.
	 */
	private SharedPreferences getSharedPreference(){
		return SettingUtil.getSharedPreference();
	}

	@Override
	public AESEncryptionType getMediaEncryptionType() {
		// Media encryption is fixed at AUTO, unlike the OFF used when signed out.
		return AESEncryptionType.AUTO;
	}

	@Override
	public String getSystemName() {
		return getString("m_systemName",  "");
	}

	@Override
	public boolean getDefaultAutoStart() {
		boolean ret = false;
		// Gives true only for AppType.Rpm. Because equals is called on
		// BaseApplication.applicationType, that field must be set before this call.
		if(BaseApplication.applicationType.equals(AppType.Rpm)){
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean getDefaultPopNotification() {
		boolean ret = false;
		if(BaseApplication.applicationType.equals(AppType.Rpm)){
			ret = true;
		}
		return ret;
	}
	
	@Override
	public String getAccountIdentifier() {
		return accountIdentifier;
	}

	@Override
	public void setAccountIdentifier(String accountIdentifier) {
		// Replaces the in-memory value only. A new StandAloneSetting starts again from "".
		this.accountIdentifier = accountIdentifier;
	}

	@Override
	public boolean isSVCEnabled() {
		return false;
	}

	@Override
	public CDRSetting getCDRSetting() {
		// Call records are always off, with empty server and credential fields, whatever the
		// stored preferences hold.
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
		// The proxy and tunnel configuration is fixed: both flags are false and every field is "".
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
	public String getDisplayName() {
		// The display name is always null here, and setDisplayName below discards its argument.
		return null;
	}

	@Override
	public void setDisplayName(String displayName) {
		
	}

	@Override
	public String getSIPRegistarServer() {
		return "";
	}

	@Override
	public boolean isChatEnable() {
		// SVC and chat are both fixed off for this setting source.
		return false;
	}
}

/*
 * Persists a ProvisionSetting into the shared preferences that SettingUtil returns, and rebuilds
 * one from them. saveProvisionedData writes four top-level values under plain keys and each call,
 * H.323, SIP, LDAP and CDR field under a key passed through getProvFieldName, which appends
 * "_prov". getSavedProvisionedData reads the same keys back, with a fixed default for any key that
 * is missing. Enums are stored by name() and restored with valueOf or fromValue, so save and load
 * must agree on key names and enum forms, or values fall back to defaults or fail to parse.
 */
package com.rallavex.cmad.mobile.android.common;

import android.content.SharedPreferences;

import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.CallSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.LDAPAuthenticationType;
import com.rallavex.cmad.call.data.prov.LDAPServerType;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.ProvisionStatus;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.call.data.prov.ServerType;
import com.rallavex.cmad.call.data.prov.TransportProtocol;

public class ProvisionSettingPersistUtil {

	public static void saveProvisionedData(ProvisionSetting provSetting) {
		
		// All writes go into one editor and take effect together only when commit runs at the end,
		// so an exception midway leaves the stored values as they were.
		SharedPreferences.Editor edit = SettingUtil.getSharedPreference().edit();
		
		// These top-level keys carry no "_prov" suffix, unlike every section key below.
		edit.putString("server_type", provSetting.getServerType().name());
		edit.putString("expireTime", provSetting.getExpireTime());
		edit.putString("aesEncryption", provSetting.getAesEncryption().name());
		edit.putString("m_systemName", provSetting.getSystemName());

		
		// The sub-setting getters are dereferenced directly, so the call, H.323, SIP, LDAP and CDR
		// settings must all be non-null before saving.
		CallSetting callSetting = provSetting.getCallSetting();
		edit.putBoolean(getProvFieldName("enable_content"), callSetting.isEnableContent());
		edit.putInt(getProvFieldName("wifiCallRate"), callSetting.getWifiCallRate());
		edit.putInt(getProvFieldName("cellularCallRate"), callSetting.getCellularCallRate());		
		edit.putInt(getProvFieldName("tcpPortStart"), callSetting.getTcpPortStart());
		edit.putInt(getProvFieldName("tcpPortEnd"), callSetting.getTcpPortEnd());
		edit.putInt(getProvFieldName("udpPortStart"), callSetting.getUdpPortStart());
		edit.putInt(getProvFieldName("udpPortEnd"), callSetting.getUdpPortEnd());
		edit.putString(getProvFieldName("NATConfig"), callSetting.getNATConfig());
		edit.putString(getProvFieldName("NATWANAddress"), callSetting.getNATWANAddress());
		
		H323Setting h323Set = provSetting.getH323Setting();
		String gatekeeperAddr = h323Set.getGkAddress();
		
		edit.putBoolean(getProvFieldName("enable_h323"), h323Set.isEnableCall());
		edit.putBoolean(getProvFieldName("gatekeeper_specify"), h323Set.isGKSpecified());

		// The gatekeeper kind is stored as the fixed text INTERNAL whatever the given setting
		// holds, and the loader never reads this key back.
		String gkType = "INTERNAL";
		
		edit.putString(getProvFieldName("gatekeeper_kind"), gkType);			
		edit.putString(getProvFieldName("gatekeeper_addr"), gatekeeperAddr);
		edit.putString(getProvFieldName("h323_name"), h323Set.getH323Name());
		edit.putString(getProvFieldName("h323_e164"), h323Set.getH323Ext());
		edit.putInt(getProvFieldName("h323ClientListeningTCPPort"), h323Set.getH323ClientListeningTCPPort());
		edit.putInt(getProvFieldName("h323ClientListeningUDPPort"), h323Set.getH323ClientListeningUDPPort());
		
		edit.putBoolean(getProvFieldName("h460FireWallTraversal"), h323Set.isH460FireWallTraversal());
		edit.putInt(getProvFieldName("inboundCallRate"), h323Set.getInboundCallRate());
		edit.putInt(getProvFieldName("outBoundCallRate"), h323Set.getOutBoundCallRate());
		
		SIPSetting sipSet = provSetting.getSipSetting();
		
		edit.putBoolean(getProvFieldName("enable_sip"), sipSet.isEnableCall());
		edit.putBoolean(getProvFieldName("config_sip"), sipSet.isEnableRegistration());
		edit.putString(getProvFieldName("sip_proxy_server"), sipSet.getProxyServer());
		edit.putString(getProvFieldName("sip_domain"), sipSet.getDomain());
		edit.putString(getProvFieldName("sip_username"), sipSet.getUserName());
		edit.putString(getProvFieldName("sip_authorizationname"), sipSet.getAuthorizationName());
		edit.putString(getProvFieldName("sip_password"), sipSet.getSipPassword());
		// The transport is stored by enum name so that TransportProtocol.valueOf in the loader can
		// parse it again.
		edit.putString(getProvFieldName("sip_transport"), sipSet.getTransProtocol().name());
		edit.putInt(getProvFieldName("sipClientListeningPort"), sipSet.getSipClientListeningPort());
		edit.putInt(getProvFieldName("sipClientListeningTLSPort"), sipSet.getSipClientListeningTLSPort());
		edit.putInt(getProvFieldName("sip_inboundCallRate"), sipSet.getInboundCallRate());
		edit.putInt(getProvFieldName("sip_outBoundCallRate"), sipSet.getOutBoundCallRate());
		edit.putBoolean(getProvFieldName("sip_verifyCert"), sipSet.isVerifyCert());
		
		LDAPSetting ldapSet = provSetting.getLdapSetting();
		// The server type is optional. When it is null the key is removed, so no value from an
		// earlier save stays in place.
		if(ldapSet.getServerType() != null)
			edit.putString(getProvFieldName("ldap_server_type"), ldapSet.getServerType().name());
		else
			edit.remove(getProvFieldName("ldap_server_type"));
		edit.putBoolean(getProvFieldName("ldap_enableRegistration"), ldapSet.isEnableRegistration());
		edit.putString(getProvFieldName("ldap_server"), ldapSet.getServerAddress());
		edit.putString(getProvFieldName("ldap_base_dn"), ldapSet.getBaseDN());
		edit.putString(getProvFieldName("deviceDN"), ldapSet.getDeviceDN());
		edit.putString(getProvFieldName("ldap_user_name"), ldapSet
				.getUserName());
		edit.putString(getProvFieldName("ldap_password"), ldapSet.getPassword());
		// The authentication type is dereferenced here, so it must be set; the loader restores it
		// by name.
		edit.putString(getProvFieldName("ldap_authen_type"), ldapSet.getAuthenticationType().name());
		edit.putBoolean(getProvFieldName("ldap_tls"), ldapSet.isbUsingSSL());
		edit.putBoolean(getProvFieldName("ldap_verifyCert"), ldapSet.isVerifyCert());
		
		CDRSetting cdrSet = provSetting.getCdrSetting();
		edit.putBoolean(getProvFieldName("cdr_enable"), cdrSet.isEnableCDR());
		edit.putString(getProvFieldName("cdr_server"), cdrSet.getCdrServer());
		edit.putString(getProvFieldName("cdr_server_address"), cdrSet.getCdrServerAddress());
		edit.putString(getProvFieldName("cdr_transport"), cdrSet.getTransport());
		edit.putBoolean(getProvFieldName("cdr_useadlogincredentials"), cdrSet.isUseADLoginCredentials());
		edit.putString(getProvFieldName("cdr_username"), cdrSet.getCdrUserName());
		edit.putString(getProvFieldName("cdr_password"), cdrSet.getCdrPassword());
		
		
		// commit writes synchronously before returning, so a load right after this call sees the
		// new values.
		edit.commit();
	}
	
	/**
	 * For example, "sip_domain" becomes "sip_domain_prov". Save and load both build their keys
	 * this way, so changing the suffix leaves data stored under the old keys unread.
	 */
	public static String getProvFieldName(String simpleName){
		return simpleName + "_prov";
	}
	
	public static ProvisionSetting getSavedProvisionedData(){
		SharedPreferences pref = SettingUtil.getSharedPreference();

		ProvisionSetting setting = new ProvisionSetting();
		// The status is always reported as success, even when nothing was ever saved and every
		// field takes its default.
		setting.setStatusCode(ProvisionStatus.PROVISION_SUCCESS);
		String serverType = pref.getString("server_type", "");
		setting.setServerType(ServerType.fromValue(serverType));
		// A missing encryption entry falls back to the value string of OFF.
		String aesEncryption = pref.getString("aesEncryption", AESEncryptionType.OFF.value());
		setting.setAesEncryption(AESEncryptionType.fromValue(aesEncryption));
		setting.setExpireTime(pref.getString("expireTime", ""));
		setting.setSystemName(pref.getString("m_systemName", ""));
		
		CallSetting callSet = new CallSetting();
		callSet.setEnableContent(pref.getBoolean(
				getProvFieldName("enable_content"), false));
		callSet.setWifiCallRate(pref.getInt(
				getProvFieldName("wifiCallRate"), 0));
		callSet.setCellularCallRate(pref.getInt(getProvFieldName("cellularCallRate"), 0));
		callSet.setTcpPortStart(pref.getInt(getProvFieldName("tcpPortStart"), 0));
		callSet.setTcpPortEnd(pref.getInt(getProvFieldName("tcpPortEnd"), 0));
		callSet.setUdpPortStart(pref.getInt(getProvFieldName("udpPortStart"), 0));
		callSet.setUdpPortEnd(pref.getInt(getProvFieldName("udpPortEnd"), 0));
		callSet.setNATConfig(pref.getString(getProvFieldName("NATConfig"), ""));
		callSet.setNATWANAddress(pref.getString(getProvFieldName("NATWANAddress"), ""));
		
		setting.setCallSetting(callSet);
		
		// Missing booleans read as false, integers such as ports and rates as 0, and strings as
		// empty.
		H323Setting h323Set = new H323Setting();
		h323Set.setEnableCall(pref.getBoolean(
				getProvFieldName("enable_h323"), false));
		h323Set.setGKSpecified(pref.getBoolean(
				getProvFieldName("gatekeeper_specify"), false));
		
		h323Set.setGkAddress(pref.getString(
				getProvFieldName("gatekeeper_addr"), ""));
		
		h323Set.setH323Name(pref.getString(
				getProvFieldName("h323_name"), ""));
		h323Set.setH323Ext(pref.getString(
				getProvFieldName("h323_e164"), ""));
		h323Set.setGkAddress(pref.getString(getProvFieldName("gatekeeper_addr"), ""));
		h323Set.setH323Name(pref.getString(getProvFieldName("h323_name"), ""));
		h323Set.setH323Ext(pref.getString(getProvFieldName("h323_e164"), ""));
		h323Set.setH323ClientListeningTCPPort(pref.getInt(getProvFieldName("h323ClientListeningTCPPort"), 0));
		h323Set.setH323ClientListeningUDPPort(pref.getInt(getProvFieldName("h323ClientListeningUDPPort"), 0));
		h323Set.setH460FireWallTraversal(pref.getBoolean(getProvFieldName("h460FireWallTraversal"), false));
		h323Set.setInboundCallRate(pref.getInt(getProvFieldName("inboundCallRate"), 0));
		h323Set.setOutBoundCallRate(pref.getInt(getProvFieldName("outBoundCallRate"), 0));
		
		
		setting.setH323Setting(h323Set);
		
		SIPSetting sipSet = new SIPSetting();
		sipSet.setEnableCall(pref.getBoolean(
				getProvFieldName("enable_sip"), false));
		sipSet.setEnableRegistration(pref.getBoolean(
				getProvFieldName("config_sip"), false));
		sipSet.setProxyServer(pref.getString(
				getProvFieldName("sip_proxy_server"), ""));
		sipSet.setDomain(pref.getString(getProvFieldName("sip_domain"), ""));
		sipSet.setUserName(pref.getString(getProvFieldName("sip_username"), ""));
		sipSet.setAuthorizationName(pref.getString(getProvFieldName("sip_authorizationname"), ""));
		sipSet.setSipPassword(pref.getString(
				getProvFieldName("sip_password"), ""));
		// A missing transport defaults to UDP; valueOf throws IllegalArgumentException for stored
		// text that is not a constant name.
		sipSet.setTransProtocol(TransportProtocol.valueOf(pref.getString(
				getProvFieldName("sip_transport"), "UDP")));
		sipSet.setSipClientListeningPort(pref.getInt(getProvFieldName("sipClientListeningPort"), 0));
		sipSet.setSipClientListeningTLSPort(pref.getInt(getProvFieldName("sipClientListeningTLSPort"), 0));	
		sipSet.setInboundCallRate(pref.getInt(getProvFieldName("sip_inboundCallRate"), 0));
		sipSet.setOutBoundCallRate(pref.getInt(getProvFieldName("sip_outBoundCallRate"), 0));
		sipSet.setVerifyCert(pref.getBoolean(getProvFieldName("sip_verifyCert"), false));
		
		setting.setSipSetting(sipSet);
		
		LDAPSetting ldapSet = new LDAPSetting();

		// Only a non-empty stored name is parsed, because the saver removes this key when the type
		// is null and valueOf would throw on the empty default; otherwise the new LDAPSetting
		// keeps its own default type.
		String serverTypeV = pref.getString(getProvFieldName("ldap_server_type"), "");
		if(serverTypeV != null && serverTypeV.length() > 0)
			ldapSet.setServerType(LDAPServerType.valueOf(serverTypeV));
		ldapSet.setEnableRegistration(pref.getBoolean(getProvFieldName("ldap_enableRegistration"), false));
		ldapSet.setServerAddress(pref.getString(
				getProvFieldName("ldap_server"), ""));
		ldapSet.setBaseDN(pref.getString(getProvFieldName("ldap_base_dn"), ""));
		ldapSet.setDeviceDN(pref.getString(getProvFieldName("deviceDN"), ""));
		ldapSet.setUserName(pref.getString(getProvFieldName("ldap_user_name"),
				""));
		ldapSet.setPassword(pref.getString(getProvFieldName("ldap_password"),
				""));
		// The same guard applies to the authentication type: empty text leaves the LDAPSetting
		// default in place.
		String atype = pref.getString(getProvFieldName("ldap_authen_type"), "");
		if(atype != null && atype.length() > 0)
			ldapSet.setAuthenticationType(LDAPAuthenticationType.valueOf(atype));
		ldapSet.setbUsingSSL(pref.getBoolean(getProvFieldName("ldap_tls"), false));
		ldapSet.setVerifyCert(pref.getBoolean(getProvFieldName("ldap_verifyCert"), false));
		setting.setLdapSetting(ldapSet);
		
		CDRSetting cdrSet = new CDRSetting();
		cdrSet.setEnableCDR(pref.getBoolean(getProvFieldName("cdr_enable"), false));
		cdrSet.setCdrServer(pref.getString(getProvFieldName("cdr_server"), ""));
		cdrSet.setCdrServerAddress(pref.getString(getProvFieldName("cdr_server_address"), ""));
		cdrSet.setTransport(pref.getString(getProvFieldName("cdr_transport"), ""));
		cdrSet.setUseADLoginCredentials(pref.getBoolean(getProvFieldName("cdr_useadlogincredentials"), false));
		cdrSet.setCdrUserName(pref.getString(getProvFieldName("cdr_username"), ""));
		cdrSet.setCdrPassword(pref.getString(getProvFieldName("cdr_password"), ""));
		setting.setCdrSetting(cdrSet);
		
		return setting;
		
	}

	/**
	 * Reads the suffixed form of the key through SettingUtil.getString with the given default; the
	 * one-argument form below passes an empty default.
	 */
	private static String getStringProvisioned(String key, String defualtValue) {
		return SettingUtil.getString(getProvFieldName(key), defualtValue);
	}
	
	private static String getStringProvisioned(String key) {
		return getStringProvisioned(key, "");
	}
	
	
}

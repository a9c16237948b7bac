/*
 * Supplies call, directory, encryption and chat settings by reading each value from the provision
 * setting held by the ApplicationModeManager singleton on every call, with no field kept between
 * calls. The H.323, SIP and LDAP flag and address getters go through getH323Setting, getSIPSetting
 * and getLDAPSetting, so each read starts with a fresh lookup. getLDAPSetting also writes the
 * stored CMA user name and password onto the LDAP object before returning it. The remaining
 * members return fixed values: a tunnel setting with everything off or empty, an empty account
 * identifier, a null display name, true for auto-start and pop-up notification, false for SVC, and
 * setters that do nothing.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.util.StringUtils;

/**
 * get settings from ProvisionSetting
 * 
 */
public class ProvisionedSetting implements Setting {

	@Override
	public H323Setting getH323Setting() {
		// Looked up on each call, so a change to the manager's provision setting is seen by the
		// next read.
		return ApplicationModeManager.getInstance().getProvisionSetting()
				.getH323Setting();
	}

	@Override
	public boolean isEnableGK() {
		// Gatekeeper use is reported from the H.323 call-enable flag, so it follows whether H.323
		// calling is switched on.
		return getH323Setting().isEnableCall();
	}

	@Override
	public boolean isSpecifyGatekeeper() {
		return getH323Setting().isGKSpecified();
	}

	@Override
	public String getGKAddress() {
		return getH323Setting().getGkAddress();
	}

	@Override
	public String getH323Name() {
		return getH323Setting().getH323Name();
	}

	@Override
	public String getH323Extension() {
		return getH323Setting().getH323Ext();
	}

	@Override
	public String getSystemName() {
		return ApplicationModeManager.getInstance().getProvisionSetting()
				.getSystemName();
	}

	@Override
	public SIPSetting getSIPSetting() {
		return ApplicationModeManager.getInstance().getProvisionSetting()
				.getSipSetting();
	}

	@Override
	public boolean isEnableSIP() {
		return getSIPSetting().isEnableCall();
	}

	@Override
	public boolean isRegisterSIP() {
		return getSIPSetting().isEnableRegistration();
	}

	@Override
	public String getProxyServer() {
		return getSIPSetting().getProxyServer();
	}

	@Override
	public String getSIPRegistarServer() {
		return getSIPSetting().getRegistrarServer();
	}

	@Override
	public String getSIPUserName() {
		return getSIPSetting().getUserName();
	}

	@Override
	public LDAPSetting getLDAPSetting() {
		// Each call overwrites the user name and password on the returned object, so
		// isEnableLDAPRegistration and getLDAPServer also run this credential step.
		LDAPSetting mLDAPSetting = ApplicationModeManager.getInstance()
				.getProvisionSetting().getLdapSetting();
		// prefix the user name with the domain unless it already carries one
		if (!StringUtils.isEmpty(SettingUtil.getCMAUserName()) && !StringUtils.isEmpty(SettingUtil.getCMADomain())
				&& !SettingUtil.getCMAUserName().contains("\\")
				&& !SettingUtil.getCMAUserName().contains("//")) {
			mLDAPSetting.setUserName(SettingUtil.getCMADomain() + "\\" + SettingUtil.getCMAUserName());
		} else {
			// Also reached when either the user name or the domain is empty, so an empty user name
			// is stored as empty rather than prefixed.
			mLDAPSetting.setUserName(SettingUtil.getCMAUserName());;
		}
		mLDAPSetting.setPassword(SettingUtil.getCMAPassword());
		return mLDAPSetting;
	}

	@Override
	public boolean isEnableLDAPRegistration() {
		return getLDAPSetting().isEnableRegistration();
	}

	@Override
	public String getLDAPServer() {
		return getLDAPSetting().getServerAddress();
	}

	@Override
	public AESEncryptionType getMediaEncryptionType() {
		ProvisionSetting provisionSetting = ApplicationModeManager
				.getInstance().getProvisionSetting();
		// With no provision setting loaded, AUTO is returned instead of failing on the missing
		// object.
		if (provisionSetting == null) {
			return AESEncryptionType.AUTO;
		}
		return provisionSetting.getAesEncryption();
	}

	@Override
	public boolean isChatEnable() {
		return ApplicationModeManager.getInstance().getProvisionSetting()
				.isChatEnable();
	}

	@Override
	public CDRSetting getCDRSetting() {
		return ApplicationModeManager.getInstance().getProvisionSetting()
				.getCdrSetting();
	}

	@Override
	public HttpProxyTunnelSetting getHttpProxyTunnelSetting() {
		// A new object is built per call with HTTP connect and tunnel both off and every proxy,
		// port and credential field empty, so no proxy or tunnel values come from provisioning.
		HttpProxyTunnelSetting setting = new HttpProxyTunnelSetting();
		setting.setHttpConnectEnable(false);
		setting.setHttpTunnelEnable(false);
		setting.setSipHTTPProxyServer("");
		setting.setSipHTTPProxyPort("");
		setting.setSipHTTPUserName("");
		setting.setSipHTTPPassword("");
		
		setting.setIceHTTPProxyServer("");
		setting.setIceHTTPProxyPort("");
		setting.setIceHTTPUserName("");
		setting.setIceHTTPPassword("");
		
		setting.setSipHttpTunnelProxy("");
		setting.setSipHttpTunnelPort("");
		
		setting.setMediaHttpConnectProxy("");
		setting.setMediaHttpConnectPort("");
		setting.setMediaHttpConnectUserName("");
		setting.setMediaHttpConnectPassword("");
		
		setting.setMediaHttpTunnelProxy("");
		setting.setMediaHttpTunnelPort("");
		setting.setTcpBFCPForced("");
		setting.setRtpMode("");
		
		return setting;
	}

	@Override
	public String getAccountIdentifier() {
		// No account identifier exists in this mode; the setter below discards any value.
		return "";
	}

	@Override
	public void setAccountIdentifier(String accountIdentifier) {
		
	}

	@Override
	public boolean getDefaultAutoStart() {
		// Auto-start and pop-up notification default to on, while SVC is reported off.
		return true;
	}

	@Override
	public boolean getDefaultPopNotification() {
		return true;
	}

	@Override
	public boolean isSVCEnabled() {
		return false;
	}

	@Override
	public String getDisplayName() {
		// Returns null, not an empty string, so callers must handle a missing display name.
		return null;
	}

	@Override
	public void setDisplayName(String name) {
		
	}
}

/*
 * Declares read access to call configuration. It covers the separate H.323, SIP and LDAP values
 * along with getters that bundle them into setting objects. It also covers media encryption, call
 * records, the HTTP proxy and tunnel, system and display names, startup and popup defaults, the
 * account identifier, SVC and chat. Each implementation decides where the values come from.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;

public interface Setting {
	//H323Setting
	public boolean isEnableGK();
	public boolean isSpecifyGatekeeper();
	public String getGKAddress();
	public String getH323Name();
	public String getH323Extension();
	public H323Setting getH323Setting();
	
	//SIP Setting
	public boolean isEnableSIP(); 
	public String getProxyServer(); 
	public String getSIPUserName(); 
	public SIPSetting getSIPSetting();
	public boolean isRegisterSIP();
	public String getSIPRegistarServer();
	
	//LDAP Setting
	public LDAPSetting getLDAPSetting();
	public boolean isEnableLDAPRegistration();
	public String getLDAPServer();
	
	//AES Setting
	public AESEncryptionType getMediaEncryptionType() ;
	
	//CDRSetting
	public CDRSetting getCDRSetting();
	
	//HttpProxyTunnelSetting
	public HttpProxyTunnelSetting getHttpProxyTunnelSetting();
	
	public String getSystemName();
	public String getDisplayName();
	/**
	 * setDisplayName and setAccountIdentifier are the interface's only mutators. Both
	 * implementations shown here discard the display name, and SignedOutSetting also discards the
	 * account identifier.
	 */
	public void setDisplayName(String displayName);
	
	/**
	 * These return the starting values for auto-start and popup notification. They do not return
	 * the user's current choice.
	 */
	public boolean getDefaultAutoStart();
	public boolean getDefaultPopNotification();
	public String getAccountIdentifier();
	public void setAccountIdentifier(String accountIdentifier);
	public boolean isSVCEnabled();
	public boolean isChatEnable();
}

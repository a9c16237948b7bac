/*
 * Source of default settings: fixed flags and text plus factories for fresh config objects of five
 * kinds, with refresh and reset hooks. SettingsKeyHandler uses isSecureLogin and isAutoPopup as
 * preference defaults and calls refresh and reset for two keys.
 */
package app.settings;

import app.config.AccountConfig;
import app.config.CallConfig;
import app.config.GeneralConfig;
import app.config.NetworkConfig;
import app.config.ProvisionConfig;
import app.config.ProvisionType;

public interface SettingsProvider
{
	GeneralConfig newGeneralConfig();

	boolean isFeatureOn();

	boolean isAutoPopup();

	ProvisionType getProvisionType();

	ProvisionConfig newProvisionConfig();

	AccountConfig newAccountConfig();

	boolean isLocked();

	String getPassword();

	void refresh();

	String getDisplayName();

	String getLastVersion();

	String getLoginDomain();

	String getCmaAddress();

	boolean isRegistered();

	String getAppVersion();

	void reset();

	String getWebAddress();

	String getDefaultCallType();

	CallConfig newCallConfig();

	NetworkConfig newNetworkConfig();

	boolean isSipSupported();

	boolean isH323Supported();

	boolean isPairingEnabled();

	boolean isSecureLogin();
}

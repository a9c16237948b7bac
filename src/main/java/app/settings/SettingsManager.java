package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.mode.AppModeNames;
import app.state.AppState;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.mobile.android.AppType;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.util.StringUtils;

import java.util.logging.Logger;

public final class SettingsManager
{
	public static final Logger logger;
	/**
	 * This block runs before the later static block, so logger and prefixMarker are set by the
	 * time values are read.
	 */
	static
	{
		logger = Logger.getLogger(SettingsManager.class.getName());
		// Stored values that contain this marker have its length cut from the front when read,
		// e.g. "!#$@host" reads back as "host".
		prefixMarker = "!#$@";
	}
	public static final String preferencesName;
	public static SharedPreferences prefs;

	public static String prefixMarker;

	public static boolean initialized;
	public static void setStartupPage(int i)
	{
		putPref("startup_page", String.valueOf(i));
	}

	public static void putPref(String key, String value) {
		// commit writes synchronously, so a read right after sees the new value.
		prefs.edit().putString(key, value).commit();
	}


	public static void saveLoginSettings(String email, String serverAddress, String serverType, int port, String domain, String username, String password, boolean savePassword, boolean tryCmaAddr) {
		SettingsManager.putBoolPref("first_enter", true);
		SettingsManager.putBoolPref("enable_cma_login", true);
		if (!StringUtils.isEmpty(email)) {
			SettingsManager.putBoolPref("automatic_search", true);
			// try_cma_addr is written only when both the email and the server address are
			// non-empty; otherwise the previous value stays.
			if (!StringUtils.isEmpty(serverAddress)) {

				SettingsManager.putBoolPref("try_cma_addr", tryCmaAddr);
			}
		} else {
			SettingsManager.putBoolPref("automatic_search", false);
		}


		SettingsManager.putPref("email_address", email);
		SettingsManager.putPref("server_address", serverAddress);
		SettingsManager.putPref("server_type", serverType);

		SettingsManager.prefs.edit().putInt("server_port", port).commit();

		SettingsManager.putPref("login_domain", domain);
		SettingsManager.putPref("login_username", username);

		SettingsManager.putBoolPref("login_save_pwd", savePassword);

		// Encryption happens before the branch, so even an unsaved password is kept only in
		// encrypted form.
		String encrypted = AppState.sessionRef.get().encrypt(password);
		// This reads back the flag written just above, so it follows savePassword; when false the
		// password lives only in memory until the process ends (the core's cache, which the
		// provisioning code reads too).
		SettingUtil.setCMAPassword(encrypted);
	}

	public static boolean getBoolPref(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}


	public static HttpProxyTunnelSetting getHttpProxyTunnelSetting() {
		return SettingUtil.getHttpProxyTunnelSetting();
	}

	/**
	 * Same keys and fallbacks (port 443, marker cut from address, type and email) as the core
	 * login record; the password is in encrypted form.
	 */
	public static LoginInfo getAccountConfig() {
		return SettingUtil.getLoginInfo();
	}

	public static final int getProvisionMode() {
		// With nothing stored, the mode is parsed from "SignedOut".
		String value = getPref("provisionMode", "SignedOut");
		int mode = AppModeNames.fromName(value);
		return mode;
	}

	public static final String getPref(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public static final boolean isCmaLoginEnabled() {
		return getBoolPref("enable_cma_login", false);
	}

	public static final String getUsername() {
		return SettingsManager.getPref("login_username", "");
	}

	public static final boolean isH323Supported() {
		return SettingUtil.isEnableGK();
	}

	public static final boolean isSipSupported() {
		return SettingUtil.isEnalbeSIP();
	}

	public static final boolean isMuteAudioAutoAnswer() {
		// Muting applies only while auto-answer is on.
		return prefs.getBoolean("auto_answer", false) && prefs.getBoolean("mute_audio_auto_answer", false);
	}

	public static final boolean isMuteVideoAutoAnswer() {
		return prefs.getBoolean("auto_answer", false) && prefs.getBoolean("mute_video_auto_answer", false);
	}

	static {
		// Runs at class load: preferences are opened, the same file the core SettingUtil uses.
		// The per-mode settings are the core's, chosen by SettingUtil at its own class load and
		// again on every mode change.
		Context context = AppState.getContext();
		preferencesName = context.getPackageName().concat("_preferences");
		prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	}

	public static final String getDisplayName() {
		// A non-empty per-mode name wins; otherwise the stored display name is used, and "" if
		// that is empty too.
		return SettingUtil.getCMADDisplayName();
	}

	public static final String getServerAddress() {
		String address = SettingsManager.getPref("server_address", "");
		return address != null && address.contains(prefixMarker) ? address.substring(prefixMarker.length()) : address;
	}

	public static final String getPassword() {
		return SettingUtil.getCMAPassword();
	}

	public static final int getNetworkBandwidth() {
		NetworkInfo networkInfo = ((ConnectivityManager)AppState.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean onWifi = false;
		if (networkInfo != null) {
			onWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET;
		}
		SharedPreferences sharedPreferences = prefs;
		String key;
		String defaultValue;
		if (onWifi) {
			key = "network_wifi";
			defaultValue = "512";
		} else {
			key = "network_3g";
			defaultValue = "256";
		}
		// Defaults are 512 on Wi-Fi and Ethernet and 256 otherwise.
		String bandwidth = sharedPreferences.getString(key, defaultValue);
		// The GS550 app type overrides the network choice above and reads the Ethernet value,
		// default 6144.
		if (BaseApplication.applicationType.equals(AppType.GS550)) {
			bandwidth = prefs.getString("network_ethernet", "6144");
		}
		// A stored value that is not a number throws NumberFormatException.
		return Integer.parseInt(bandwidth);
	}

	public static String getDefaultCallType() {
		boolean h323 = SettingsManager.isH323Supported();
		boolean sip = SettingsManager.isSipSupported();
		CallType sipType = CallType.SIP;
		String stored = SettingsManager.getPref("default_calltype", sipType.toString());
		String result = null;
		// The stored choice counts only when both types are supported; with only one supported it
		// is forced, and with neither the result is null.
		if (h323 && sip) {
			result = stored;
		} else if (h323) {
			result = CallType.H323.toString();
		} else if (sip) {
			result = sipType.toString();
		}
		// A forced type is written back so later reads agree; a null result writes nothing.
		if (result != null && !stored.equals(result)) {
			SettingsManager.saveDefaultCallType(result);
		}
		return result;
	}

	public static void saveDefaultCallType(String type) {
		SharedPreferences.Editor editor = prefs.edit();
		CallType h323 = CallType.H323;
		// Any value other than the H.323 name is stored as SIP.
		editor.putString("default_calltype", h323.toString().equals(type) ? h323.toString() : CallType.SIP.toString());
		editor.commit();
	}

	public static CDRSetting getCdrSetting() {
		return SettingUtil.getCDRSetting();
	}

	/**
	 * Picks the per-mode settings again for ApplicationModeManager's current mode: StandAlone,
	 * Managed, LauchMode and BirdMode have their own; every other mode gets the signed-out ones.
	 */
	public static void resetSettings() {
		SettingUtil.resetSettingimpl();
	}

	public static AESEncryptionType getMediaEncryptionType() {
		return SettingUtil.getMediaEncryptionType();
	}

	public static boolean isSvcEnabled() {
		return SettingUtil.isSVCEnabled();
	}

	public static boolean isShowTipNextTime() {
		// When unset, the default comes from the has_splash_screen resource.
		return SettingsManager.getBoolPref("show tip next time", AppState.getContext().getResources().getBoolean(R.bool.has_splash_screen));
	}

	public static void putBoolPref(String settingName, boolean value) {
		prefs.edit().putBoolean(settingName, value).commit();
	}

	public static boolean isGatekeeperSpecified() {
		return SettingUtil.isSpecifyGatekeeper();
	}

	public static boolean isSipRegistrationEnabled() {
		return SettingUtil.isRegisterSIP();
	}

	public static void setCmaLoginEnabled(boolean value) {
		putBoolPref("enable_cma_login", value);
	}
}

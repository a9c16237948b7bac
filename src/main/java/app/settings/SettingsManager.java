package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.call.CallType;
import app.config.GeneralConfig;
import app.config.LoginSettings;
import app.config.NetworkConfig;
import app.config.ProvisionType;
import app.enums.ArrayUtils;
import app.mode.AppModeManager;
import app.mode.AppModeNames;
import app.provider.ModeThreeSettings;
import app.state.AppState;
import app.text.Texts;
import app.ui.callcontrol.CallControlState;
import app.variant.ModeFourSettings;

import com.rallavex.cmad.mobile.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

public final class SettingsManager
{
	public static final Logger logger;
	/**
	 * This block runs before the later static block, so logger and prefixMarker are set by the
	 * time resetSettings logs and values are read.
	 */
	static
	{
		logger = Logger.getLogger(SettingsManager.class.getName());
		// Stored values that contain this marker have its length cut from the front when read,
		// e.g. "!#$@host" reads back as "host".
		prefixMarker = "!#$@";
		pendingPassword = "";
	}
	public static final String preferencesName;
	public static SharedPreferences prefs;

	public static String prefixMarker;
	public static String pendingPassword;

	public static SettingsProvider provider;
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
		if (!Texts.isEmpty(email)) {
			SettingsManager.putBoolPref("automatic_search", true);
			// try_cma_addr is written only when both the email and the server address are
			// non-empty; otherwise the previous value stays.
			if (!Texts.isEmpty(serverAddress)) {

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
		// password lives only in memory until the process ends.
		if (SettingsManager.getBoolPref("login_save_pwd", true)) {
			SettingsManager.putPref("login_password", encrypted);
		} else {
			pendingPassword = encrypted;
		}
	}

	public static boolean getBoolPref(String key, boolean defaultValue) {
		return prefs.getBoolean(key, defaultValue);
	}


	public static GeneralConfig getGeneralConfig() {
		return SettingsManager.provider.newGeneralConfig();
	}

	public static LoginSettings getAccountConfig() {
		LoginSettings loginSettings = new LoginSettings();
		loginSettings.cmaLoginEnabled=SettingsManager.isCmaLoginEnabled();
		loginSettings.automaticSearch=SettingsManager.getBoolPref("automatic_search", false);
		loginSettings.serverAddress=SettingsManager.getServerAddress();
		String type = SettingsManager.getPref("server_type", "");
		loginSettings.serverType=(type != null && type.contains(prefixMarker)) ? type.substring(prefixMarker.length()) : type;
		// Falls back to 443 when no port was ever saved.
		loginSettings.serverPort=SettingsManager.prefs.getInt("server_port", 443);
		loginSettings.loginDomain=SettingsManager.getPref("login_domain", "");
		String email = SettingsManager.getPref("email_address", "");
		loginSettings.emailAddress=email != null && email.contains(prefixMarker) ? email.substring(prefixMarker.length()) : email;
		loginSettings.userName=SettingsManager.getUsername();
		loginSettings.savePassword=SettingsManager.getBoolPref("login_save_pwd", true);
		loginSettings.password=SettingsManager.getPassword();
		return loginSettings;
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
		return provider.isH323Supported();
	}

	public static final boolean isSipSupported() {
		return provider.isSipSupported();
	}

	public static final boolean isMuteAudioAutoAnswer() {
		// Muting applies only while auto-answer is on.
		return prefs.getBoolean("auto_answer", false) && prefs.getBoolean("mute_audio_auto_answer", false);
	}

	public static final boolean isMuteVideoAutoAnswer() {
		return prefs.getBoolean("auto_answer", false) && prefs.getBoolean("mute_video_auto_answer", false);
	}

	static {
		// Runs at class load: preferences are opened and a provider is chosen, so prefs and
		// provider are set before any other static method here runs.
		Context context = AppState.getContext();
		preferencesName = context.getPackageName().concat("_preferences");
		prefs = context.getSharedPreferences(preferencesName, 0);
		SettingsManager.resetSettings();
	}

	public static final String getDisplayName() {
		// A non-empty provider name wins; otherwise the stored display name is used, and "" if
		// that is empty too.
		if (Texts.isEmpty(provider.getDisplayName())) {
			ArrayList list = new ArrayList();
			list.add(SettingsManager.getPref("cmad_display_name", ""));
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				String candidate = (String)iterator.next();
				if (Texts.isEmpty(candidate)) continue;
				return candidate;
			}
			return "";
		}
		return provider.getDisplayName();
	}

	public static final String getServerAddress() {
		String address = SettingsManager.getPref("server_address", "");
		return address != null && address.contains(prefixMarker) ? address.substring(prefixMarker.length()) : address;
	}

	public static final String getPassword() {
		if (SettingsManager.getBoolPref("login_save_pwd", true)) {
			return SettingsManager.getPref("login_password", "");
		}
		return pendingPassword;
	}

	public static final int getNetworkBandwidth() {
		NetworkInfo networkInfo = ((ConnectivityManager)AppState.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
		// Connection types 1 and 9 are Wi-Fi and Ethernet.
		boolean onWifi = false;
		if (networkInfo != null) {
			onWifi = networkInfo.getType() == 1 || networkInfo.getType() == 9;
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
		// Connection type 4 overrides the network choice above and reads the Ethernet value,
		// default 6144.
		if (ArrayUtils.sameValue(CallControlState.connectionType, 4)) {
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

	public static NetworkConfig getNetworkConfig() {
		return SettingsManager.provider.newNetworkConfig();
	}

	public static void resetSettings() {
		AppModeManager modeManager = AppModeManager.instance;
		logger.info("resetSettingimpl. getCurrentAppStatus=" + AppModeNames.nameOrNull(modeManager.mode));
		SettingsProvider selected;
		// Modes 2 to 5 pick their own providers; every other mode gets StandardSettings.
		if (modeManager.mode == 2) {
			selected = new ModeTwoSettings();
		} else if (modeManager.mode == 3) {
			selected = new ModeThreeSettings();
		} else if (modeManager.mode == 4) {
			selected = new ModeFourSettings();
		} else if (modeManager.mode == 5) {
			selected = new DefaultSettings();
		} else {
			selected = new StandardSettings();
		}
		provider = selected;
	}

	public static ProvisionType getProvisionType() {
		return SettingsManager.provider.getProvisionType();
	}

	public static boolean isProvisionEnabled() {
		return SettingsManager.provider.isFeatureOn();
	}

	public static boolean isShowTipNextTime() {
		// When unset, the default comes from the has_splash_screen resource.
		return SettingsManager.getBoolPref("show tip next time", AppState.getContext().getResources().getBoolean(R.bool.has_splash_screen));
	}

	public static void putBoolPref(String settingName, boolean value) {
		prefs.edit().putBoolean(settingName, value).commit();
	}

	public static boolean isH323Encrypted() {
		return SettingsManager.isH323Supported() && SettingsManager.provider.isLocked();
	}

	public static boolean isSipEncryptionEnabled() {
		return SettingsManager.isSipSupported() && SettingsManager.provider.isPairingEnabled();
	}

	public static void setCmaLoginEnabled(boolean value) {
		putBoolPref("enable_cma_login", value);
	}
}

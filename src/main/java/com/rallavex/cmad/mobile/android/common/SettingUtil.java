/*
 * Provides one static access point for the app's settings, backed by a private SharedPreferences
 * file and by a mode-specific Setting object. The static initializer opens the preferences file
 * and calls resetSettingimpl, which picks a Setting implementation from the current
 * ApplicationMode. Protocol and server settings (H.323, gatekeeper, SIP, LDAP, CDR, HTTP tunnel,
 * media encryption, display name) are delegated to that object. Login, UI and feature flags are
 * read and written directly through the getString/setString/getBoolean/setBoolean helpers, whose
 * writes commit synchronously. Because the Setting object is chosen only at class load and on
 * explicit resetSettingimpl calls, it must be reset after the app mode changes, or the delegating
 * getters keep answering for the old mode.
 */
package com.rallavex.cmad.mobile.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.mobile.android.AppType;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.util.StringUtils;
import com.rallavex.cmad.mobile.rpservice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * This class is an util class to read config files and contains some read-only constants.
 */
public class SettingUtil {
    /**
     * Startup page indices. The first select startup page will be the home page if user doesn't re-choose.
     * Note: Don't change these values, because we use their sequence, and also set the value in strings.xml
     * according to it.
     */
    public static final int HOME_PAGE = 0;
    /**
     * Each page index is derived from the one before it, so HOME_PAGE, PLACE_A_CALL and
     * CONNECT_TO_ROOM are 0, 1 and 2. getStartupSelection falls back to HOME_PAGE (0) when nothing
     * is stored.
     */
    public static final int PLACE_A_CALL = HOME_PAGE + 1;
    public static final int CONNECT_TO_ROOM = PLACE_A_CALL + 1;

    /**
     * Key for the stored app version code; getVersionCode returns -1 while this key has never been
     * written.
     */
    public static final String VERSION_NUMBER = "app_version_number";
    public static final String GENERAL_SETTING = "genera_setting";

    public static final String SETTINGS_DISPLAY_NAME = "cmad_display_name";

    public static final String SETTINGS_H323_NAME = "h323_name";
    public static final String SETTINGS_H323_E164 = "h323_e164";
    public static final String SETTINGS_H323_CLIENT_TCP_PORT = "h323ClientListeningTCPPort";
    public static final String SETTINGS_H323_CLIENT_UDP_PORT = "h323ClientListeningUDPPort";

    public static final String SETTINGS_H323_H460_TRAVERSAL = "h460FireWallTraversal";

    public static final String SETTINGS_H323_IN_BOUNT_CALL_RATE = "inboundCallRate";
    public static final String SETTINGS_H323_OUT_BOUNT_CALL_RATE = "outBoundCallRate";

    public static final String SETTINGS_H323_GATEKEEPER_ADDR = "gatekeeper_addr";

    public static final String SETTINGS_EXTERNAL_H323_GATEKEEPER_ADDR = "external_gatekeeper_addr";

    public final static String SETTING_GATEKEEPER_SPECIFY = "gatekeeper_specify";
    public static final String SETTING_ENABLE_GK = "enable_h323";

    public static final boolean DEFAULT_H323_ENABLE = true;
    public static final boolean DEFAULT_GATEKEEPER_SPECIFY = false;

    public static final String NETWORK_SETTING = "network_setting";
    public static final String SETTING_NETWORK_WIFI = "network_wifi";
    public static final String SETTING_NETWORK_3G = "network_3g";
    public static final String SETTING_NETWORK_ETERNET = "network_ethernet";

    public static final String AUTO_POPUP_NOTIFICATION = "auto_popup_notification";
    public static final String WAKEUP_PERIODICALLY = "wakeup_periodically";

    public static final String SETTING_SIP_REGISTAR_SERVER = "sip_registar_server";
    public static final String SETTING_SIP_PROXY_SERVER = "sip_proxy_server";
    public static final String SETTING_SIP_TRANSPORT = "sip_transport";

    public static final String SETTING_SIP_CLIENT_TCP_PORT = "sipClientListeningPort";
    public static final String SETTING_SIP_CLIENT_TLS_PORT = "sipClientListeningTLSPort";

    public static final String SETTING_SIP_IN_BOUNT_CALL_RATE = "sip_inboundCallRate";;
    public static final String SETTING_SIP_OUT_BOUNT_CALL_RATE = "sip_outBoundCallRate";
    public static final String SETTING_SIP_USERNAME = "sip_username";
    public static final String SETTING_SIP_PASSWORD = "sip_password";
    public static final String SETTING_SIP_AUTHNAME = "sip_authorizationname";

    public static final String CELLULAR_CALL_RATE = "cellularCallRate";
    public static final String WIFI_CALL_RATE = "wifiCallRate";

    public static final String TCP_PORT_START = "tcpPortStart";
    public static final String TCP_PORT_END = "tcpPortEnd";
    public static final String UDP_PORT_START = "udpPortStart";
    public static final String UDP_PORT_END = "udpPortEnd";

    public static final String NAT_CONFIG = "NATConfig";
    public static final String NAT_WAN_ADDRESS = "NATWANAddress";

    public final static String SETTING_SIP_DOMAIN = "sip_domain";
    public final static String SETTING_SIP_VERIFY_CERT = "sip_verifyCert";

    public static final String SETTING_LDAP_SERVER_TYPE = "ldap_server_type";
    public static final String SETTING_LDAP_USERNAME = "ldap_user_name";
    public static final String SETTING_LDAP_PASSWORD = "ldap_password";
    public static final String SETTING_LDAP_BASE_DN = "ldap_base_dn";
    public static final String SETTING_LDAP_AUTHEN_TYPE = "ldap_authen_type";
    public static final String SETTING_LDAP_TLS = "ldap_tls";
    public static final String SETTING_LDAP_DEVICE_DN = "deviceDN";
    public static final String SETTING_LDAP_ENABLE_REGIST = "ldap_enableRegistration";
    public static final String SETTING_LDAP_SERVER = "ldap_server";
    public static final String SETTING_LDAP_VERIFY_CERT = "ldap_verifyCert";

    public static final String GATEKEEPER_KNID_INTERNAL = "INTERNAL";
    public static final String GATEKEEPER_KNID_EXTERNAL = "EXTERNAL";

    public static final String GATEKEEPER_KIND = "gatekeeper_kind";
    public final static boolean GATEKEEPER_KIND_SPECIFY = true;
    public final static boolean GATEKEEPER_KIND_OFF = false;

    public static final String SETTING_CDR_ENABLE_CDR = "cdr_enable";
    public static final String SETTING_CDR_SERVER = "cdr_server";
    public static final String SETTING_CDR_SERVER_ADDRESS = "cdr_server_address";
    public static final String SETTING_CDR_TRANSPORT = "cdr_transport";
    public static final String SETTING_CDR_USEADLOGINCREDENTIALS = "cdr_useadlogincredentials";
    public static final String SETTING_CDR_USERNAME = "cdr_username";
    public static final String SETTING_CDR_PASSWORD = "cdr_password";

    public static final String SETTING_TUN_HTTP_TUNNEL_ENABLE = "tun_HttpTunnelEnable";

    public static final String SETTING_TUN_TCP_BFCP_FRORCED = "tun_TCPBFCPForced";

    public final static String SETTING_TUN_RTP_MODE = "tun_RTPMode";

    public final static String SETTING_TUN_MEDIA_HTTP_TUNNEL_PROXY = "tun_MediaHttpTunnelProxy";
    public final static String SETTING_TUN_MEDIA_HTTP_TUNNEL_PORT = "tun_MediaHttpTunnelPort";

    public final static String SETTING_TUN_SIP_HTTP_TUNNEL_PROXY = "tun_SipHttpTunnelProxy";
    public final static String SETTING_TUN_SIP_HTTP_TUNNEL_PORT = "tun_SipHttpTunnelPort";

    public final static String SETTING_TUN_HTTP_CNN_ENABLE = "tun_HTTPConnectEnabled";
    public final static String SETTING_TUN_MEDIA_HTTP_CONNECT_PROXY = "tun_MediaHttpConnectProxy";
    public final static String SETTING_TUN_MEDIA_HTTP_CONNECT_PORT = "tun_MediaHttpConnectPort";
    public final static String SETTING_TUN_SIP_HTTP_PROXY_SERVER = "tun_sipHTTPProxyServer";
    public final static String SETTING_TUN_SIP_HTTP_PROXY_PORT = "tun_sipHTTPProxyPort";
    public final static String SETTING_TUN_SIP_HTTP_USERNAME = "tun_sipHTTPUserName";
    public final static String SETTING_TUN_SIP_HTTP_PASSWORD = "tun_sipHTTPPassword";
    public final static String SETTING_TUN_ICE_HTTP_PROXY_SERVER = "tun_ICEHTTProxyServer";
    public final static String SETTING_TUN_ICE_HTTP_PROXY_PORT = "tun_ICEHTTPProxyPort";
    public final static String SETTING_TUN_ICE_HTTP_USERNAME = "tun_ICEHTTPUserName";
    public final static String SETTING_TUN_ICE_HTTP_PASSWORD = "tun_ICEHTTPPassword";
    public final static String SETTING_TUN_MEDIA_HTTP_CONNECT_USERNAME = "tun_MediaHttpConnectUserName";
    public final static String SETTING_TUN_MEDIA_HTTP_CONNECT_PASSWORD = "tun_MediaHttpConnectPassword";

    public static final String EXPIRE_TIME = "expireTime";
    public static final String SERVER_TYPE = "server_type";

    /**
     * Held only in process memory and never written to the preferences file, so it starts as false
     * on every process start, whatever was set before.
     */
    private static boolean mRrustSslCert = false;

    public static final String LAST_REGISTERED_MODE = "last_registered_mode";
    public static final String LAST_REGISTERED_VERSION = "last_registered_version";

    public static final String PROV_SUFFIX = "_prov";

    public static final String FORMER_PROVISION_MODE = "provisionMode";

    public static final String ENABLE_AUTO_STARTUP = "enable_auto_startup";

    public static final String ENABLE_BEACON_DETECTING = "beacon_detecting";

    public static final String SONIC_AUTO_DISCOVER = "sonic_auto_discover";

    public static final String SMART_PAIRING = "smart_pairing";

    public static final String SYSTEM_NAME = "m_systemName";

    // noise blocker
    public static final String ENABLE_NOISE_BLOCKER = "noise_blocker";

    public static final String ENABLE_SDP = "supportSimpleSDP";

    // add sp feature
    public static final String AUTO_ANSWER = "auto_answer";
    public static final String MUTE_VIDEO_AUTO_ANSWER = "mute_video_auto_answer";
    public static final String MUTE_AUDIO_AUTO_ANSWER = "mute_audio_auto_answer";
    public static final String ENABLE_CONTENT = "enable_content";

    public static final String SUPPORT_PORTRAIT_MODE = "supportPortraitMode";

    // home screen
    public static final String ENABLE_VIRTUAL_BUSINESS_CARD = "virtual_business_card";
    public static final String ENABLE_USER_PROFILE_ICON = "user_profile_icon";
    public static final String SETTING_USER_PROFILE_NAME = "user_profile_name";
    public static final String SETTING_USER_PROFILE_TITLE = "user_profile_title";
    public static final String SETTING_USER_PROFILE_LOCATION = "user_profile_location";
    public static final String SETTING_USER_PROFILE_IMAGE = "";
    // startup selection
    public static final String STARTUP_PAGE = "startup_page";

    public static final String FIRST_SELECT_PAGE = "first_select_page";

    public static final String SETTING_ENABLE_SIP = "enable_sip";

    public static final String SETTING_DEFAULTTYPE = "default_calltype";
    public static final String CMA_LOGIN_ENABLE = "enable_cma_login";
    public static final String CMA_LOGIN_AUTO_SEARCH = "automatic_search";
    public static final String CMA_LOGIN_TRY_CMA_ADDR_IF_SEARCH_FAIL = "try_cma_addr";
    public static final String CMA_LOGIN_SERVER_ADDR = "server_address";
    public static final String CMA_LOGIN_SERVER_TYPE = "server_type";
    public static final String CMA_LOGIN_SERVER_PORT = "server_port";
    public static final String CMA_LOGIN_DOMAIN = "login_domain";
    public static final String CMA_LOGIN_USER_NAME = "login_username";
    public static final String CMA_LOGIN_SAVE_PWD = "login_save_pwd";
    public static final String CMA_LOGIN_PASSWORD = "login_password";
    public static final String CMA_LOGIN_EMAIL = "email_address";

    public static final String CONFIG_SIP = "config_sip";

    public static final String FIRST_ENTER = "first_enter";

    public static final String AES_ENCRYPTION = "aesEncryption";

    public static final String HARDWARE_CODEC_MODE_WARNING = "hardware_codec_mode_warning";

    public static final String HARDWARE_CODEC_MODE = "hardware_codec_mode";

    public static final String REGISTERED_RALLAVEX = "registered_to_plcm";

    public static final String AGREE_REGISTER = "agree_register_to_plcm";

    public static final String CMA_SHOW_TIP_NEXT_TIME = "show tip next time";

    private static final Logger LOGGER = Logger.getLogger(SettingUtil.class.getName());
    /**
     * Mode-specific settings object that every delegating getter below reads. It is replaced as a
     * whole by resetSettingimpl, so callers see the new mode's values only after that call.
     */
    private static Setting setting;
    public static String MAGIC_PREFIX = "!#$@";
    /**
     * Holds the CMA password in memory when save-password is off. It starts empty and is lost when
     * the process ends.
     */
    private static String passwordCache = "";

    /**
     * Package name plus "_preferences". For example, "com.example.app" gives
     * "com.example.app_preferences", the same file name Android's PreferenceManager uses for
     * default shared preferences. Values written by preference screens therefore land in this same
     * file.
     */
    public final static String SharedPrefsFile;
    private static SharedPreferences settings;

    static {
        // Runs on the first use of the class, so BeanFactory.getContext() must already return a
        // valid Context by then, or class initialization fails.
        SharedPrefsFile = BeanFactory.getContext().getPackageName().concat("_preferences");
        settings = BeanFactory.getContext().getSharedPreferences(SharedPrefsFile, Context.MODE_PRIVATE);
        // Picks the initial Setting object. All delegating getters need this to have run,
        // otherwise setting would still be null.
        resetSettingimpl();
    }

    /**
     * Tests the app status in a fixed order: StandAlone, Managed, LauchMode, BirdMode. Any other
     * status, SignedOut included, falls through to SignedOutSetting. Each check asks
     * ApplicationModeManager again rather than reusing one snapshot. A new Setting instance is
     * created on every call, even when the mode has not changed.
     */
    public static void resetSettingimpl() {
        LOGGER.info("resetSettingimpl. getCurrentAppStatus=" + ApplicationModeManager.getInstance().getCurrentAppStatus());
        if (isStandAlone()) {
            setting = new StandAloneSetting();
        } else if (isProvisionedMode()) {
            setting = new ProvisionedSetting();
        } else if (isLauchedMode()) {
            setting = new LaunchSetting();
        } else if (isBirdMode()) {
            setting = new BirdSetting();
        } else {
            setting = new SignedOutSetting();
        }
    }

    public static int getVersionCode() {
        return getSharedPreference().getInt(VERSION_NUMBER, -1);
    }

    /**
     * commit() writes synchronously before returning, so a later getVersionCode in the same or a
     * new process sees the value.
     */
    public static void setVersionCode(int versionCode) {
        SharedPreferences sp = getSharedPreference();
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(VERSION_NUMBER, versionCode);
        editor.commit();
    }

    public static boolean isEnableCMAProvision() {
        return getBoolean(CMA_LOGIN_ENABLE, false);
    }

    public static void setEnableCMAProvision(boolean isEnable) {
        setBoolean(CMA_LOGIN_ENABLE, isEnable);
    }

    /**
     * Builds a fresh snapshot from the current preference values at call time. The password comes
     * from getCMAPassword, so it comes from either the preferences file or the in-memory cache,
     * depending on the save-password flag at that moment.
     */
    public static LoginInfo getLoginInfo() {
        LoginInfo retInfo = new LoginInfo();
        retInfo.setEnableProvService(isEnableCMAProvision());
        retInfo.setAutoSearchCMA(isEnableCMAAutoSearch());
        retInfo.setServerAddress(getCMAServerAddr());
        retInfo.setServerType(getCMAServerType());
        retInfo.setServerPort(getCMAServerPort());
        retInfo.setDomain(getCMADomain());
        retInfo.setEmailSigninAddress(getSignInAddress());
        retInfo.setUserName(getCMAUserName());
        retInfo.setSavePassword(isSavePasword());
        retInfo.setPassword(getCMAPassword());
        return retInfo;
    }

    public static boolean isEnableCMAAutoSearch() {
        return getBoolean(CMA_LOGIN_AUTO_SEARCH, false);
    }

    /**
     * add manual mode if auto get CMA server address failed, continue checking CMA sign in address.
     */
    public static boolean isTryCMAAddrIfSearchFail() {
        // Unlike the other CMA login flags, this defaults to true when never stored.
        // setAutoSearchAndTryCMALogin writes it only when both a user name and a server address
        // are given.
        return settings.getBoolean(CMA_LOGIN_TRY_CMA_ADDR_IF_SEARCH_FAIL, true);
    }

    /**
     * The default is "", so a never-stored address comes back empty rather than null.
     */
    public static String getCMAServerAddr() {
        String server = getString(CMA_LOGIN_SERVER_ADDR, "");
        if (server != null && server.contains(MAGIC_PREFIX)) {
            server = server.substring(MAGIC_PREFIX.length());
        }
        return server;
    }

    public static String getCMAServerType() {
        String type = getString(CMA_LOGIN_SERVER_TYPE, "");
        if (type != null && type.contains(MAGIC_PREFIX)) {
            type = type.substring(MAGIC_PREFIX.length());
        }
        return type;
    }

    /**
     * Defaults to port 443 when no port was stored by storeLoginInfo.
     */
    public static int getCMAServerPort() {
        return getInt(CMA_LOGIN_SERVER_PORT, 443);
    }

    public static String getCMADomain() {
        return getString(CMA_LOGIN_DOMAIN, "");
    }

    public static String getCMAUserName() {
        return getString(CMA_LOGIN_USER_NAME, "");
    }

    /**
     * The source follows the current save-password flag. If that flag changes after a password was
     * stored, this reads from the other store and may return "" or a stale value.
     */
    public static String getCMAPassword() {
        if (isSavePasword()) {
            return getString(CMA_LOGIN_PASSWORD, "");
        } else {
            return passwordCache;
        }
    }

    /**
     * The destination depends on isSavePasword() at call time, so the flag must be set first.
     * storeLoginInfo calls setSavePassword before this for that reason.
     */
    public static void setCMAPassword(String password) {
        if (isSavePasword()) {
            setString(CMA_LOGIN_PASSWORD, password);
        } else {
            passwordCache = password;
        }
    }

    /**
     * Always writes the cache, whatever the save-password flag. getCMAPassword only reads the
     * cache while saving is off.
     */
    public static void setCMAPasswordCache(String password) {
        passwordCache = password;
    }

    public static boolean isSavePasword() {
        // Defaults to true, so passwords are saved to the preferences file until the user turns
        // saving off.
        return getBoolean(CMA_LOGIN_SAVE_PWD, true);
    }

    public static boolean isShowTipNextTime() {
        // When the key was never written, the default comes from the has_splash_screen boolean
        // resource, so it can differ between builds.
        return getBoolean(CMA_SHOW_TIP_NEXT_TIME, BeanFactory.getContext().getResources().getBoolean(R.bool.has_splash_screen));
    }

    public static void setShowTipNextTime(boolean value) {
        setBoolean(CMA_SHOW_TIP_NEXT_TIME, value);
    }

    public static void setSavePassword(boolean savePwd) {
        setBoolean(CMA_LOGIN_SAVE_PWD, savePwd);
    }

    public static String getSignInAddress() {
        String emailAddr = getString(CMA_LOGIN_EMAIL, "");
        if (emailAddr != null && emailAddr.contains(MAGIC_PREFIX)) {
            emailAddr = emailAddr.substring(MAGIC_PREFIX.length());
        }
        return emailAddr;
    }

    public static void setSignInAddress(String address) {
        setString(CMA_LOGIN_EMAIL, address);
    }

    public static ApplicationMode getSavedProvisionMode() {
        // ApplicationMode.valueOf throws IllegalArgumentException if the stored text is not an
        // exact constant name. SignedOut is used when nothing is stored.
        return ApplicationMode.valueOf(getString(FORMER_PROVISION_MODE, ApplicationMode.SignedOut.name()));
    }

    public static void savedProvisionMode(ApplicationMode mode) {
        setString(FORMER_PROVISION_MODE, mode.name());
    }

    public static boolean isEnableGK() {
        return setting.isEnableGK();
    }

    public static boolean isSpecifyGatekeeper() {
        // A gatekeeper counts as specified only when H.323 is enabled for the current mode as
        // well.
        return isEnableGK() && setting.isSpecifyGatekeeper();
    }

    /**
     * This and the helpers below go straight to the preferences file and bypass the mode-specific
     * Setting object. Writes use commit() and ignore its boolean result.
     */
    private static boolean getBoolean(String key, boolean default_v) {
        return settings.getBoolean(key, default_v);
    }

    public static void setString(String key, String value) {
        settings.edit().putString(key, value).commit();
    }

    public static void setInt(String key, int value) {
        settings.edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public static String getH323Name() {
        return setting.getH323Name();
    }

    public static String getH323Extension() {
        return setting.getH323Extension();
    }

    public static H323Setting getH323Setting() {
        return setting.getH323Setting();
    }

    public static String getGKAddress() {
        return setting.getGKAddress();
    }

    public static SIPSetting getSIPSetting() {
        return setting.getSIPSetting();
    }

    public static CDRSetting getCDRSetting() {

        return setting.getCDRSetting();
    }

    public static HttpProxyTunnelSetting getHttpProxyTunnelSetting() {
        return setting.getHttpProxyTunnelSetting();
    }

    public static boolean isEnalbeSIP() {
        return setting.isEnableSIP();
    }

    private static boolean isStandAlone() {
        return ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.StandAlone;
    }

    private static boolean isProvisionedMode() {
        return ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.Managed;
    }

    private static boolean isLauchedMode() {
        return ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.LauchMode;
    }

    private static boolean isBirdMode() {
        return ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.BirdMode;
    }

    public static boolean isRegisterSIP() {
        return isEnalbeSIP() && setting.isRegisterSIP();
    }

    public static String getSIPRegistarServer() {
        return setting.getSIPRegistarServer();
    }

    public static String getProxyServer() {
        return setting.getProxyServer();
    }

    public static String getSIPUserName() {
        return setting.getSIPUserName();
    }

    /**
     * Strips every leading "sip:" case-insensitively, repeating until none is left. For example,
     * "SIP:sip:alice@host" becomes "alice@host". A null input returns null.
     */
    public static String getQualifiedSIPUserName(String original) {
        String Name = original;
        while (Name != null && Name.toLowerCase().startsWith("sip:")) {
            Name = Name.substring(4);
        }
        return Name;
    }

    public static LDAPSetting getLDAPSetting() {
        return setting.getLDAPSetting();
    }

    public static String getLDAPServer() {
        return setting.getLDAPServer();
    }

    public static boolean isEnableLDAPRegistration() {
        return setting.isEnableLDAPRegistration();
    }

    public static boolean is1stEnter() {
        return getBoolean(FIRST_ENTER, false);
    }

    public static boolean isEnableAutoStartUp() {
        // The default when the key is unset comes from the mode-specific Setting object, so an
        // unset value can change when resetSettingimpl switches modes.
        return settings.getBoolean(ENABLE_AUTO_STARTUP, setting.getDefaultAutoStart());
    }

    public static void resetToSignedOut() {
    }

    public static boolean isRegisteredToPlcm() {
        return settings.getBoolean(REGISTERED_RALLAVEX, false);
    }

    public static void setRegisteredToPlcm(boolean value) {
        setBoolean(REGISTERED_RALLAVEX, value);
    }

    public static boolean isAgreeRegisterToPlcm() {
        return settings.getBoolean(AGREE_REGISTER, true);
    }

    public static void setAgreeRegisterToPlcm(boolean value) {
        setBoolean(AGREE_REGISTER, value);
    }

    /**
     * An empty or never-stored value yields null. Any other text goes through
     * ApplicationMode.valueOf, which throws if the text is not a constant name.
     */
    public static ApplicationMode getLastRegisteredMode() {
        String stmod = getString(LAST_REGISTERED_MODE, "");
        if (StringUtils.isEmpty(stmod)) {
            return null;
        } else {
            ApplicationMode mod = ApplicationMode.valueOf(stmod);
            return mod;
        }
    }

    public static void setLastRegisteredMode(ApplicationMode mode) {
        setString(LAST_REGISTERED_MODE, mode.name());
    }

    public static String getLastRegisteredVersion() {
        // Returns "no_version" until setLastRegisteredVersion has stored a value.
        return getString(LAST_REGISTERED_VERSION, "no_version");
    }

    public static void setLastRegisteredVersion(String version) {
        setString(LAST_REGISTERED_VERSION, version);
    }

    public static boolean isAutoPopupNotification() {
        // As with auto start, the default comes from the current mode's Setting object whenever
        // the user has not stored a choice.
        return settings.getBoolean(AUTO_POPUP_NOTIFICATION, setting.getDefaultPopNotification());
    }

    public static boolean isWakeupPeriodically() {
        return settings.getBoolean(WAKEUP_PERIODICALLY, true);
    }

    /**
     * Writes only when the key is absent, so a value already chosen by the user is never
     * overwritten by this initialization.
     */
    public static void initWakeupPeriodically(boolean enable) {
        if (!settings.contains(WAKEUP_PERIODICALLY))
            setBoolean(WAKEUP_PERIODICALLY, enable);
    }

    public static boolean isEnableHardwareCodec() {
        return settings.getBoolean(HARDWARE_CODEC_MODE, false);
    }

    public static void setEnableHardwareCodec(boolean value) {
        setBoolean(HARDWARE_CODEC_MODE, value);
    }

    public static boolean isSupportPortraitMode() {
        return settings.getBoolean(SUPPORT_PORTRAIT_MODE, false);
    }

    public static void setSupportPortraitMode(boolean value) {
        setBoolean(SUPPORT_PORTRAIT_MODE, value);
    }

    public static boolean isEnableHardwareCodecWarning() {
        return settings.getBoolean(HARDWARE_CODEC_MODE_WARNING, true);
    }

    public static void setEnableHardwareCodecWarning(boolean value) {
        setBoolean(HARDWARE_CODEC_MODE_WARNING, value);
    }

    /**
     * Picks the call type from the enabled protocols. When both H.323 and SIP are enabled, the
     * stored choice (default SIP) is kept. When only one is enabled, that one is forced and
     * persisted if it differs. For example, with H.323 on, SIP off and "SIP" stored, it returns
     * "H323" and writes "H323". With both off it returns null and writes nothing.
     */
    public static String getDefaultCalltype() {
        String calltype;
        boolean hd3000 = isEnableGK();
        boolean soanic = isEnalbeSIP();
        String value = getString(SETTING_DEFAULTTYPE, CallType.SIP.toString());

        if (hd3000 && soanic) {
            calltype = value;
        } else if (hd3000) {
            calltype = CallType.H323.toString();
        } else if (soanic) {
            calltype = CallType.SIP.toString();
        } else {
            calltype = null;
        }
        if (calltype != null && !value.equals(calltype))
            setDefaultCalltype(calltype);
        return calltype;
    }

    /**
     * Only an exact match of CallType.H323's string is stored as H.323. Anything else, null
     * included, is stored as SIP.
     */
    public static void setDefaultCalltype(String defaultCallType) {
        SharedPreferences.Editor editor = settings.edit();
        if (CallType.H323.toString().equals(defaultCallType)) {
            editor.putString(SETTING_DEFAULTTYPE, CallType.H323.toString());
        } else {
            editor.putString(SETTING_DEFAULTTYPE, CallType.SIP.toString());
        }
        editor.commit();
    }

    /**
     * Rates are stored as strings. Wi-Fi and Ethernet use the network_wifi key (default 512), and
     * any other or missing connection uses network_3g (default 256). For the GS550 app type, the
     * Ethernet key (default 6144) overrides both. Integer.parseInt throws NumberFormatException if
     * the stored text is not a number.
     */
    public static int getCallingRate() {

        boolean isWifiConnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) BeanFactory.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. That case leaves
        // isWifiConnected false and falls back to the cellular rate.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET)) {
            isWifiConnected = true;
        }

        String callingRate;
        if (isWifiConnected) {
            callingRate = settings.getString(SETTING_NETWORK_WIFI, String.valueOf(512));
        } else {
            callingRate = settings.getString(SETTING_NETWORK_3G, String.valueOf(256));
        }

        if (BaseApplication.applicationType.equals(AppType.GS550))
            callingRate = settings.getString(SETTING_NETWORK_ETERNET, String.valueOf(6144));

        return Integer.parseInt(callingRate);
    }

    /**
     * Holds a single entry: the stored display name, or "" when unset.
     */
    private static List<String> getAlternativeNames() {
        ArrayList<String> alts = new ArrayList<String>();
        alts.add(getString(SETTINGS_DISPLAY_NAME, ""));
        return alts;
    }

    public static void setCMADDisplayName(String name) {
        setting.setDisplayName(name);
    }

    /**
     * Falls back in order: the mode-specific Setting object's name, then the stored display name,
     * then "". Empty or null names are skipped at each step.
     */
    public static String getCMADDisplayName() {
        if (!StringUtils.isEmpty(setting.getDisplayName())) {
            return setting.getDisplayName();
        }
        for (String name : getAlternativeNames()) {
            if (!StringUtils.isEmpty(name)) {
                return name;
            }
        }
        return "";
    }

    public static SharedPreferences getSharedPreference() {
        return settings;
    }

    /**
     * Marks first entry, then sets the login flags, then stores the fields. userName becomes the
     * sign-in address and sip_account the CMA user name. setSavePassword runs before
     * setCMAPassword so the password goes to the matching store. The password is encrypted by
     * BeanFactory's encryptor before storing, so getCMAPassword later returns the encrypted text,
     * not the plain text.
     */
    public static void storeLoginInfo(String userName, String server_address, String serverType, int server_port,
            String domain, String sip_account, String sip_password, boolean isSavePwd, boolean tryCmaAddIfAutoFail) {
        setBoolean(FIRST_ENTER, true);

        setAutoSearchAndTryCMALogin(userName, server_address, tryCmaAddIfAutoFail);

        setSignInAddress(userName);

        setString(CMA_LOGIN_SERVER_ADDR, server_address);
        setString(CMA_LOGIN_SERVER_TYPE, serverType);
        setInt(CMA_LOGIN_SERVER_PORT, server_port);

        setString(CMA_LOGIN_DOMAIN, domain);
        setString(CMA_LOGIN_USER_NAME, sip_account);
        setSavePassword(isSavePwd);

        setCMAPassword(BeanFactory.getEncryptor().encrypt(sip_password));
    }

    /**
     * Always enables CMA login. Auto search is turned on only for a non-empty user name. The
     * try-address flag is written only when a server address is also given, so otherwise the
     * previous value, or its default of true, stays.
     */
    public static void setAutoSearchAndTryCMALogin(String userName, String server_address, boolean isTryCmaAddIfAutoFail) {
        setBoolean(CMA_LOGIN_ENABLE, true);
        if (!StringUtils.isEmpty(userName)) {
            setBoolean(CMA_LOGIN_AUTO_SEARCH, true);
            if (!StringUtils.isEmpty(server_address)) {
                setBoolean(SettingUtil.CMA_LOGIN_TRY_CMA_ADDR_IF_SEARCH_FAIL, isTryCmaAddIfAutoFail);
            }
        } else {
            setBoolean(CMA_LOGIN_AUTO_SEARCH, false);
        }
    }

    public static void setBoolean(String key, boolean switchOn) {
        settings.edit().putBoolean(key, switchOn).commit();
    }

    /**
     * Removing the key makes later reads return their getter's default again. For example,
     * getVersionCode returns -1 after VERSION_NUMBER is removed.
     */
    public static void remove(String key) {
        settings.edit().remove(key).commit();
    }

    /**
     * Always returns false without reading the preferences file.
     */
    public static boolean getSonicAutoDiscover() {
        return false;
    }

    public static void setSonicAutoDiscover(boolean autoDiscover) {
        setBoolean(SONIC_AUTO_DISCOVER, autoDiscover);
    }

    /**
     * Always returns true without reading the preferences file.
     */
    public static boolean isSmartPairing() {
        return true;
    }

    public static AESEncryptionType getMediaEncryptionType() {
        return setting.getMediaEncryptionType();
    };

    public static String getAccountIdentifier() {
        return setting.getAccountIdentifier();
    }

    public static void SetAccountIdentifier(String accountIdentifier) {
        setting.setAccountIdentifier(accountIdentifier);
    }

    // add sp feature
    public static boolean isAutoAnswer() {
        return settings.getBoolean(AUTO_ANSWER, false);
    }

    public static boolean isMuteVideoAutoAnswer() {
        // The stored mute flag counts only while auto-answer is on. With auto-answer off, this is
        // false whatever value is stored.
        return isAutoAnswer() ? settings.getBoolean(MUTE_VIDEO_AUTO_ANSWER, false) : false;
    }

    public static boolean isMuteAudioAutoAnswer() {
        return isAutoAnswer() ? settings.getBoolean(MUTE_AUDIO_AUTO_ANSWER, false) : false;
    }

    public static boolean isChatEnable() {
        return setting.isChatEnable();
    }

    public static boolean isSVCEnabled() {
        return setting.isSVCEnabled();
    }

    public static boolean isEnableSDP() {
        return getSharedPreference().getBoolean(ENABLE_SDP, false);
    }

    public static boolean isNosieBlockerEnabled() {
        return getSharedPreference().getBoolean(ENABLE_NOISE_BLOCKER, true);
    }

    public static boolean isVirtualBusinessCardEnabled() {
        return getSharedPreference().getBoolean(ENABLE_VIRTUAL_BUSINESS_CARD, false);
    }

    public static void setVirtualBusinessCard(boolean value) {
        setBoolean(ENABLE_VIRTUAL_BUSINESS_CARD, value);
    }

    public static boolean isUserProfileIconEnabled() {
        return getSharedPreference().getBoolean(ENABLE_USER_PROFILE_ICON, true);
    }

    public static void setUserProfileIcon(boolean value) {
        setBoolean(ENABLE_USER_PROFILE_ICON, value);
    }

    public static String getUserProfileName() {
        return getString(SETTING_USER_PROFILE_NAME, "");
    }

    public static void setUserProfileName(String value) {
        setString(SETTING_USER_PROFILE_NAME, value);
    }

    public static String getUserProfileTitle() {
        return getString(SETTING_USER_PROFILE_TITLE, "");
    }

    public static void setUserProfileTitle(String value) {
        setString(SETTING_USER_PROFILE_TITLE, value);
    }

    public static String getUserProfileLocation() {
        return getString(SETTING_USER_PROFILE_LOCATION, "");
    }

    public static void setUserProfileLocation(String value) {
        setString(SETTING_USER_PROFILE_LOCATION, value);
    }

    public static int getStartupSelection() {
        // The page is stored as a string and parsed back. A stored value that is not a number
        // makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(SettingUtil.getString(STARTUP_PAGE, String.valueOf(HOME_PAGE)));
    }

    public static void setStartupSelection(int value) {
        setString(STARTUP_PAGE, String.valueOf(value));
    }

    public static boolean isFirstSelectPage() {
        // True until setFirstSelectPage stores false. Nothing in this class sets it back to true.
        return getBoolean(FIRST_SELECT_PAGE, true);
    }

    public static void setFirstSelectPage() {
        setBoolean(FIRST_SELECT_PAGE, false);
    }

    /**
     * Changes only the in-memory flag. Nothing is written to preferences, so the value does not
     * survive a process restart.
     */
    public static void setRrustSslCert(boolean value) {
        mRrustSslCert = value;
    }

    public static boolean getRrustSslCert() {
        return mRrustSslCert;
    }

}

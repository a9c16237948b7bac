/*
 * Extends IConfig with typed accessors for this app's stored preferences: version code, first-run
 * state, provisioning mode and toggles, registration status and consent, the last registered mode
 * and version, display name, hardware codec use and its warning, auto-answer and its audio and
 * video mute options, chat, popup notifications, auto-start, default call type and sonic
 * auto-discovery. Most of these come as getter and setter pairs; is1stEnter and
 * isTryCMAAddrIfSearchFail differ, the first having no setter and the second a matching one.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.framework.IConfig;

public interface IRPConfig extends IConfig {
	public void setVersionCode(int versionCode);
	public int getVersionCode();
	/**
	 * No matching setter is declared in this interface.
	 */
	public boolean is1stEnter();
	public void setEnableCMAProvision(boolean isEnableCMAProvision);
	public boolean isEnableCMAProvision();
	public boolean isTryCMAAddrIfSearchFail();
	public void setTryCMAAddrIfSearchFail(boolean isTryCMAAddrIfSearchFail);
	public boolean isSmartPairing();
	public void setSmartPairing(boolean isSmartPairing);
	void SetAccountIdentifier(String strID);
	String getAccountIdentifier();
	/**
	 * Acts as the setter for getSavedProvisionMode.
	 */
	void savedProvisionMode(ApplicationMode mode);
	ApplicationMode getSavedProvisionMode();
	void setRegisteredToPlcm(boolean isRegistered);
	boolean isRegisteredToPlcm();
	void setAgreeRegisterToPlcm(boolean isAgreed);
	boolean isAgreeRegisterToPlcm();
	void setLastRegisteredMode(ApplicationMode lastMode);
	ApplicationMode getLastRegisteredMode();
	void setLastRegisteredVersion(String lastVersion);
	String getLastRegisteredVersion();
	void setCMADDisplayName(String isCMADDisplayName);
	String getCMADDisplayName();
	void setWakeupPeriodically(boolean isBackground);
	boolean isWakeupPeriodically();
	boolean isEnableHardwareCodec();
	boolean isEnableHardwareCodecWarning();
	void setEnableHardwareCodecWarning(boolean isShowWarning);
	void setAutoAnswer(boolean isAutoAnswer);
	boolean isAutoAnswer();
	void setMuteVideoAutoAnswer(boolean mute);
	boolean isMuteVideoAutoAnswer();
	void setMuteAudioAutoAnswer(boolean mute);
	boolean isMuteAudioAutoAnswer();
	void setChatEnable(boolean enabled);
	boolean isChatEnable();
	void setAutoPopupNotification(boolean auto);
	boolean isAutoPopupNotification();
	void setAutoStartUp(boolean enable);
	boolean isEnableAutoStartUp();
	void setDefaultCalltype(CallType askBeforeCall);
	CallType getDefaultCalltype();
	boolean getSonicAutoDiscover();
	void setSonicAutoDiscover(boolean isAD);
	/**
	 * Setter for the value read by isEnableHardwareCodec.
	 */
	void setEnableHardwareCodec(boolean isEnableHardwareCodec);
}

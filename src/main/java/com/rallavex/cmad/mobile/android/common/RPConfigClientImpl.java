/*
 * Forwards config reads and writes to another process through the IRPService binder interface,
 * giving the client side the same IRPConfig view as the service. Every public method funnels into
 * one of four private get/set pairs for strings, ints, booleans and lists; typed accessors pass an
 * RPConfigType key converted with toString, while the generic ones pass the caller's string
 * through unchanged. Each remote call catches RemoteException and drops it, so a failed read
 * yields null, 0, false or null and a failed write is lost without notice. Mode and call-type
 * values travel as strings and are parsed back into enums here.
 */
package com.rallavex.cmad.mobile.android.common;

import android.os.RemoteException;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;

import java.util.List;

/**
 * the implementation of IRPConfig
 * Client side will access the Service implementation of IRPConfig by Remote
 * Communication.
 * 
 */
public class RPConfigClientImpl implements IRPConfig {
    /**
     * Binder proxy used by every call; assigned only in the constructor.
     */
    private IRPService mService;

    public RPConfigClientImpl(IRPService service) {
        mService = service;
    }

	/**
	 * Starts at null so a RemoteException leaves null, which callers cannot tell apart from an
	 * unset value.
	 */
	private String getStringConfigImpl(String key) {
        String result = null;
        try {
            result = mService.getStringConfig(key);
        } catch (RemoteException e) {

        }
        return result;
    }

	/**
	 * The key sent is the enum's toString; RPConfigServer maps incoming strings back with
	 * RPConfigType.fromString, so the two must agree for the typed route to be taken there.
	 */
	private String getStringConfigImpl(RPConfigType key) {
		return getStringConfigImpl(key.toString());
    }

	/**
	 * A RemoteException here means the value was not stored, and the caller is not told.
	 */
	private void setStringConfigImpl(String key, String value) {
        try {
            mService.setStringConfig(key, value);
        } catch (RemoteException e) {

        }
    }

	private void setStringConfigImpl(RPConfigType key, String value) {
		setStringConfigImpl(key.toString(), value);
    }

	/**
	 * Starts at 0, so a failed remote read reports 0 rather than an error.
	 */
	private int getIntConfigImpl(String key) {
        int result = 0;
        try {
            result = mService.getIntConfig(key);
        } catch (RemoteException e) {

        }
        return result;
    }

	private int getIntConfigImpl(RPConfigType key) {
		return getIntConfigImpl(key.toString());
    }

	private void setIntConfigImpl(String key, int value) {
        try {
            mService.setIntConfig(key, value);
        } catch (RemoteException e) {

        }
    }

	private void setIntConfigImpl(RPConfigType key, int value) {
		setIntConfigImpl(key.toString(), value);
    }

	/**
	 * Starts at false, so when the remote call fails every boolean setting reads as off.
	 */
	private boolean getBooleanConfigImpl(String key) {
        boolean result = false;
        try {
            result = mService.getBooleanConfig(key);
        } catch (RemoteException e) {
        }
        return result;
    }

	private boolean getBooleanConfigImpl(RPConfigType key) {
		return getBooleanConfigImpl(key.toString());
    }

	private void setBooleanConfigImpl(String key, boolean value) {
        try {
            mService.setBooleanConfig(key, value);
        } catch (RemoteException e) {

        }
    }

	private void setBooleanConfigImpl(RPConfigType key, boolean value) {
		setBooleanConfigImpl(key.toString(), value);
    }

	/**
	 * Raw List passed across the binder; null when the remote call fails.
	 */
	private List getListConfigImpl(String key) {
        List result = null;
        try {
            result = mService.getListConfig(key);
        } catch (RemoteException e) {
        }
        return result;
    }

	private List getListConfigImpl(RPConfigType key) {
		return getListConfigImpl(key.toString());
    }

	private void setListConfigImpl(String key, List value) {
        try {
            mService.setListConfig(key, value);
        } catch (RemoteException e) {

        }
    }

	private void setListConfigImpl(RPConfigType key, List value) {
		setListConfigImpl(key.toString(), value);
    }

	/**
	 * Generic accessors pass the caller's key through untouched, so any string key, typed or not,
	 * reaches the service.
	 */
	@Override
	public String getStringConfig(String key) {
		return getStringConfigImpl(key);
	}

	@Override
	public void setStringConfig(String key, String value) {
		setStringConfigImpl(key, value);
	}

	@Override
	public int getIntConfig(String key) {
		return getIntConfigImpl(key);
	}

	@Override
	public void setIntConfig(String key, int value) {
		setIntConfigImpl(key, value);
	}

	@Override
	public boolean getBooleanConfig(String key) {
		return getBooleanConfigImpl(key);
	}

	@Override
	public void setBooleanConfig(String key, boolean value) {
		setBooleanConfigImpl(key, value);
	}

	@Override
	public List getListConfig(String key) {
		return getListConfigImpl(key);
	}

	@Override
	public void setListConfig(String key, List val) {
		setListConfigImpl(key, val);
	}

	@Override
	public int getVersionCode() {
		// Read from the int store; 0 when the remote call fails.
		return getIntConfigImpl(RPConfigType.VERSION_CODE);
    }

	@Override
	public void setVersionCode(int versionCode) {
		setIntConfigImpl(RPConfigType.VERSION_CODE, versionCode);
    }

	@Override
	public boolean isEnableCMAProvision() {
		return getBooleanConfigImpl(RPConfigType.ENABLE_CMA_PROVISION);
    }

	@Override
	public void setEnableCMAProvision(boolean enable) {
		setBooleanConfigImpl(RPConfigType.ENABLE_CMA_PROVISION, enable);
    }

	@Override
	public boolean isTryCMAAddrIfSearchFail() {
		return getBooleanConfigImpl(RPConfigType.TRY_CMAADDR_IF_SEARCH_FAIL);
	}

	@Override
	public void setTryCMAAddrIfSearchFail(boolean enable) {
		setBooleanConfigImpl(RPConfigType.TRY_CMAADDR_IF_SEARCH_FAIL, enable);
    }

	@Override
	public ApplicationMode getSavedProvisionMode() {
		// Null or empty text gives null; otherwise valueOf needs the exact name of an
		// ApplicationMode constant and throws IllegalArgumentException for anything else, e.g.
		// "SignedOut" maps to ApplicationMode.SignedOut.
		String result = getStringConfigImpl(RPConfigType.SAVED_PROVISION_MODE);
        if (result != null && !result.isEmpty()) {
            return ApplicationMode.valueOf(result);
        }
        return null;
    }

	@Override
	public void savedProvisionMode(ApplicationMode mode) {
		// A null mode throws NullPointerException here before any remote call is made.
		setStringConfigImpl(RPConfigType.SAVED_PROVISION_MODE, mode.toString());
    }

	@Override
	public boolean is1stEnter() {
		// Only a getter exists for FIRST_ENTER on this side.
		return getBooleanConfigImpl(RPConfigType.FIRST_ENTER);
	}

	@Override
	public boolean isEnableAutoStartUp() {
		return getBooleanConfigImpl(RPConfigType.AUTO_STARTUP);
    }

	@Override
	public void setAutoStartUp(boolean enable) {
		setBooleanConfigImpl(RPConfigType.AUTO_STARTUP, enable);
    }

	@Override
	public boolean isRegisteredToPlcm() {
		return getBooleanConfigImpl(RPConfigType.REGISTER_TO_PLCM);
	}

	@Override
	public void setRegisteredToPlcm(boolean register) {
		setBooleanConfigImpl(RPConfigType.REGISTER_TO_PLCM, register);
	}

	@Override
	public boolean isAgreeRegisterToPlcm() {
		return getBooleanConfigImpl(RPConfigType.AGREE_REGISTER_TO_PLCM);
	}

	@Override
	public void setAgreeRegisterToPlcm(boolean agree) {
		setBooleanConfigImpl(RPConfigType.AGREE_REGISTER_TO_PLCM, agree);
	}

	@Override
	public ApplicationMode getLastRegisteredMode() {
		// Unlike getSavedProvisionMode, a null or empty value falls back to SignedOut instead of
		// null, so callers always receive a mode unless valueOf throws on unknown text.
		String result = getStringConfigImpl(RPConfigType.LAST_REGISTERED_MODE);
        if (result != null && result.length() > 0) {
            return ApplicationMode.valueOf(result);
        }
        return ApplicationMode.SignedOut;
    }

	@Override
	public void setLastRegisteredMode(ApplicationMode mode) {
		setStringConfigImpl(RPConfigType.LAST_REGISTERED_MODE, mode.toString());
    }

	@Override
	public String getLastRegisteredVersion() {
		return getStringConfigImpl(RPConfigType.LAST_REGISTERED_VERSION);
    }

	@Override
	public void setLastRegisteredVersion(String version) {
		setStringConfigImpl(RPConfigType.LAST_REGISTERED_VERSION, version);
    }

	@Override
	public boolean isAutoPopupNotification() {
		return getBooleanConfigImpl(RPConfigType.AUTO_POPUP_NOTIFICATION);
	}

	@Override
	public void setAutoPopupNotification(boolean enable) {
		setBooleanConfigImpl(RPConfigType.AUTO_POPUP_NOTIFICATION, enable);
	}

	@Override
	public boolean isWakeupPeriodically() {
		return getBooleanConfigImpl(RPConfigType.WAKEUP_PERIODICALLY);
	}

	@Override
	public void setWakeupPeriodically(boolean enable) {
		setBooleanConfigImpl(RPConfigType.WAKEUP_PERIODICALLY, enable);
	}

	@Override
	public boolean isEnableHardwareCodec() {
		return getBooleanConfigImpl(RPConfigType.ENABLE_HARDWARE_CODEC);
	}

	@Override
	public void setEnableHardwareCodec(boolean enable) {
		setBooleanConfigImpl(RPConfigType.ENABLE_HARDWARE_CODEC, enable);
	}

	@Override
	public boolean isEnableHardwareCodecWarning() {
		return getBooleanConfigImpl(RPConfigType.ENABLE_HARDWARE_CODEC_WARNING);
	}

	@Override
	public void setEnableHardwareCodecWarning(boolean enable) {
		setBooleanConfigImpl(RPConfigType.ENABLE_HARDWARE_CODEC_WARNING,
                enable);
    }

	@Override
	public CallType getDefaultCalltype() {
		// The stored text is handed to CallType.valueFromString even when the remote read failed
		// and it is null.
		return CallType.valueFromString(getStringConfigImpl(RPConfigType.DEFAULT_CALL_TYPE));
	}

	@Override
	public void setDefaultCalltype(CallType calltype) {
		// A null call type throws NullPointerException before the remote call.
		setStringConfigImpl(RPConfigType.DEFAULT_CALL_TYPE, calltype.toString());
	}

	@Override
	public String getCMADDisplayName() {
		return getStringConfigImpl(RPConfigType.CMAD_DISPLAY_NAME);
	}

	@Override
	public void setCMADDisplayName(String name) {
		setStringConfigImpl(RPConfigType.CMAD_DISPLAY_NAME, name);
	}

	@Override
	public boolean getSonicAutoDiscover() {
		return getBooleanConfigImpl(RPConfigType.SONIC_AUTO_DISCOVER);
	}

	@Override
	public void setSonicAutoDiscover(boolean enable) {
		setBooleanConfigImpl(RPConfigType.SONIC_AUTO_DISCOVER, enable);
	}

	@Override
	public boolean isSmartPairing() {
		return getBooleanConfigImpl(RPConfigType.SMART_PAIRING);
	}

	@Override
	public void setSmartPairing(boolean enable) {
		setBooleanConfigImpl(RPConfigType.SMART_PAIRING, enable);
	}

	@Override
	public String getAccountIdentifier() {
		return getStringConfigImpl(RPConfigType.ACCOUNT_IDENTIFIER);
	}

	/**
	 * Capitalised name as declared by IRPConfig; stored under the ACCOUNT_IDENTIFIER string key.
	 */
	@Override
	public void SetAccountIdentifier(String accountIdentifier) {
		setStringConfigImpl(RPConfigType.ACCOUNT_IDENTIFIER, accountIdentifier);
	}
	
	@Override
	public boolean isAutoAnswer() {
		return getBooleanConfigImpl(RPConfigType.AUTO_ANSWER);
	}

	@Override
	public void setAutoAnswer(boolean autoAnswer) {
		setBooleanConfigImpl(RPConfigType.AUTO_ANSWER, autoAnswer);
	}

	@Override
	public boolean isMuteVideoAutoAnswer() {
		return getBooleanConfigImpl(RPConfigType.MUTE_VIDEO_AUTO_ANSWER);
	}

	@Override
	public void setMuteVideoAutoAnswer(boolean muteVideoAutoAnswer) {
		setBooleanConfigImpl(RPConfigType.MUTE_VIDEO_AUTO_ANSWER, muteVideoAutoAnswer);
	}

	@Override
	public boolean isMuteAudioAutoAnswer() {
		return getBooleanConfigImpl(RPConfigType.MUTE_AUDIO_AUTO_ANSWER);
	}

	@Override
	public void setMuteAudioAutoAnswer(boolean muteAudioAutoAnswer) {
		setBooleanConfigImpl(RPConfigType.MUTE_AUDIO_AUTO_ANSWER, muteAudioAutoAnswer);
	}
	
	 @Override
    public boolean isChatEnable() {
        // Chat enablement is kept in the service's boolean store under ENABLE_CHAT.
        return getBooleanConfigImpl(RPConfigType.ENABLE_CHAT);
    }

    @Override
    public void setChatEnable(boolean enable) {
        setBooleanConfigImpl(RPConfigType.ENABLE_CHAT, enable);
    }
}

/*
 * Dispatches string-keyed config calls on the service side: each key is parsed with
 * RPConfigType.fromString, keys naming a typed setting go to that setting's IRPConfig method, and
 * every other key goes to the abstract *Impl storage methods a subclass supplies. Generic get/set
 * requests therefore reach the same typed accessors the subclass implements. Enum-valued settings
 * are converted between strings and ApplicationMode or CallType at this layer, and the kind of
 * call (string, int, boolean, list) decides which switch a key passes through.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;

import java.util.List;

/**
 * Subclasses supply both the typed IRPConfig accessors and the raw keyed store; the generic
 * methods here route between them.
 */
public abstract class RPConfigServer implements IRPConfig {

    @Override
    public String getStringConfig(String key) {
        // Any NullPointerException in this lookup becomes a null result, e.g. when
        // getSavedProvisionMode returns null its toString throws and the caller gets null.
        try {
            RPConfigType type = RPConfigType.fromString(key);
            if (type == null) {
                // Keys that fromString does not recognise bypass the switch and go straight to the
                // raw string store.
                return getStringConfigImpl(key);
            }

            switch (type) {
                case SAVED_PROVISION_MODE:
                    return getSavedProvisionMode().toString();
                case LAST_REGISTERED_MODE:
                    return getLastRegisteredMode().toString();
                case LAST_REGISTERED_VERSION:
                    return getLastRegisteredVersion();
                case DEFAULT_CALL_TYPE:
                    return getDefaultCalltype().toString();
                case CMAD_DISPLAY_NAME:
                    return getCMADDisplayName();
                case ACCOUNT_IDENTIFIER:
                    return getAccountIdentifier();
                // Recognised keys that have no string case here are read from the raw store by
                // their plain string.
                default:
                    return getStringConfigImpl(key);
            }

        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void setStringConfig(String key, String val) {
        // No exception is caught on this path: a null value for a mode key throws
        // NullPointerException in valueOf, and an unknown mode name throws
        // IllegalArgumentException to the caller.
        RPConfigType type = RPConfigType.fromString(key);
        if (type == null) {
            setStringConfigImpl(key, val);
            return;
        }

        switch (type) {
            case SAVED_PROVISION_MODE:
                savedProvisionMode(ApplicationMode.valueOf(val));
                break;
            case LAST_REGISTERED_MODE:
                setLastRegisteredMode(ApplicationMode.valueOf(val));
                break;
            case LAST_REGISTERED_VERSION:
                setLastRegisteredVersion(val);
                break;
            case DEFAULT_CALL_TYPE:
                // The text goes through CallType.valueFromString, the same parser the client uses
                // when reading.
                setDefaultCalltype(CallType.valueFromString(val));
                break;
            case CMAD_DISPLAY_NAME:
                setCMADDisplayName(val);
                break;
            case ACCOUNT_IDENTIFIER:
            	SetAccountIdentifier(val);
            	break;
            default:
                setStringConfigImpl(key, val);
                break;
		}
    }

    @Override
    public int getIntConfig(String key) {
        RPConfigType type = RPConfigType.fromString(key);
        if (type == null) {
            return getIntConfigImpl(key);
        }

        // VERSION_CODE is the only int key with a typed route; all others use the raw int store.
        switch (type) {
            case VERSION_CODE:
                return getVersionCode();
            default:
                return getIntConfigImpl(key);
		}
    }

    @Override
    public void setIntConfig(String key, int val) {
        RPConfigType type = RPConfigType.fromString(key);
        if (type == null) {
            setIntConfigImpl(key, val);
            return;
        }

        switch (type) {
            case VERSION_CODE:
                setVersionCode(val);
                break;
            default:
                setIntConfigImpl(key, val);
                break;
		}
    }

    @Override
    public boolean getBooleanConfig(String key) {
        RPConfigType type = RPConfigType.fromString(key);
        if (type == null) {
            return getBooleanConfigImpl(key);
        }

        // Each recognised boolean key reads through its typed getter so subclass logic for that
        // setting applies.
        switch (type) {
            case ENABLE_CMA_PROVISION:
                return isEnableCMAProvision();
            case TRY_CMAADDR_IF_SEARCH_FAIL:
                return isTryCMAAddrIfSearchFail();
            case FIRST_ENTER:
                return is1stEnter();
            case AUTO_STARTUP:
                return isEnableAutoStartUp();
            case REGISTER_TO_PLCM:
                return isRegisteredToPlcm();
            case AGREE_REGISTER_TO_PLCM:
                return isAgreeRegisterToPlcm();
            case AUTO_POPUP_NOTIFICATION:
                return isAutoPopupNotification();
            case WAKEUP_PERIODICALLY:
                return isWakeupPeriodically();
            case ENABLE_HARDWARE_CODEC:
                return isEnableHardwareCodec();
            case ENABLE_HARDWARE_CODEC_WARNING:
                return isEnableHardwareCodecWarning();
            case SONIC_AUTO_DISCOVER:
                return getSonicAutoDiscover();
            case SMART_PAIRING:
                return isSmartPairing();
            case AUTO_ANSWER:
				return isAutoAnswer();
            case MUTE_VIDEO_AUTO_ANSWER:
				return isMuteVideoAutoAnswer();
            case MUTE_AUDIO_AUTO_ANSWER:
				return isMuteAudioAutoAnswer();
            case ENABLE_CHAT:
                return isChatEnable();
            default:
                return getBooleanConfigImpl(key);
		}
    }

    @Override
    public void setBooleanConfig(String key, boolean val) {
        RPConfigType type = RPConfigType.fromString(key);
        if (type == null) {
            setBooleanConfigImpl(key, val);
            return;
        }

        switch (type) {
            case ENABLE_CMA_PROVISION:
                setEnableCMAProvision(val);
                break;
            case TRY_CMAADDR_IF_SEARCH_FAIL:
                setTryCMAAddrIfSearchFail(val);
                break;
            // A FIRST_ENTER write is dropped: neither a typed setter nor the raw store is called,
            // so the stored value is unchanged.
            case FIRST_ENTER:
                break;
            case AUTO_STARTUP:
                setAutoStartUp(val);
                break;
            case REGISTER_TO_PLCM:
                setRegisteredToPlcm(val);
                break;
            case AGREE_REGISTER_TO_PLCM:
                setAgreeRegisterToPlcm(val);
                break;
            case AUTO_POPUP_NOTIFICATION:
                setAutoPopupNotification(val);
                break;
            case WAKEUP_PERIODICALLY:
                setWakeupPeriodically(val);
                break;
            case ENABLE_HARDWARE_CODEC:
                setEnableHardwareCodec(val);
                break;
            case ENABLE_HARDWARE_CODEC_WARNING:
                setEnableHardwareCodecWarning(val);
                break;
            case SONIC_AUTO_DISCOVER:
                setSonicAutoDiscover(val);
                break;
            case SMART_PAIRING:
                setSmartPairing(val);
                break;
            case AUTO_ANSWER:
                setAutoAnswer(val);
                break;
            case MUTE_VIDEO_AUTO_ANSWER:
                setMuteVideoAutoAnswer(val);
                break;
            case MUTE_AUDIO_AUTO_ANSWER:
                setMuteAudioAutoAnswer(val);
                break;
            case ENABLE_CHAT:
                setChatEnable(val);
                break;
            // Recognised keys without a boolean case are written to the raw store under their
            // plain string.
            default:
                setBooleanConfigImpl(key, val);
                break;
		}
    }

    @Override
    public List getListConfig(String key) {
        RPConfigType type = RPConfigType.fromString(key);
        if (type == null) {
            return getListConfigImpl(key);
        }

        // No list key has a typed route, so every list key reaches the raw list store whether or
        // not it parses.
        switch (type) {
            default:
                return getListConfigImpl(key);
		}
    }

    @Override
    public void setListConfig(String key, List val) {
        RPConfigType type = RPConfigType.fromString(key);
        if (type == null) {
            setListConfigImpl(key, val);
            return;
        }

        switch (type) {
            default:
                setListConfigImpl(key, val);
                break;
		}
    }

    /**
     * Raw storage contract for subclasses, keyed by the plain string that arrived in the generic
     * call.
     */
    protected abstract int getIntConfigImpl(String key);

    protected abstract String getStringConfigImpl(String key);

    protected abstract void setStringConfigImpl(String key, String value);

    protected abstract void setIntConfigImpl(String key, int val);

    protected abstract void setBooleanConfigImpl(String key, boolean val);

    protected abstract boolean getBooleanConfigImpl(String key);

    protected abstract List getListConfigImpl(String key);

    protected abstract void setListConfigImpl(String key, List val);

}

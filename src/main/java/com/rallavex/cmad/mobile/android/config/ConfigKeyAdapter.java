/*
 * Translates keys given as RPConfigType names into the dotted keys the config store uses. One
 * instance, built when the class loads, fills a map from each RPConfigType's toString to the
 * matching ConfigType constant. getRealKey looks a key up in that map and returns it unchanged
 * when absent. The private enum is the only source of pairs, so adding a mapping means adding a
 * constant.
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.common.RPConfigType;

import java.util.HashMap;
import java.util.Map;

/**
 * The real-key-adapter
 * 
 * 
 */
public class ConfigKeyAdapter {
	
	/**
	 * Created eagerly, so init runs once at class load and the map is only read afterwards.
	 */
	private static final ConfigKeyAdapter instance = new ConfigKeyAdapter();
	
	private Map<String, ConfigType> keyConfigMap = new HashMap<String, ConfigType>();
	
	private ConfigKeyAdapter() {
		this.init();
	}
	
	private void init() {
		ConfigType[] configTypes = ConfigType.values();
		
		for (ConfigType configType : configTypes) {
			// Keyed by RPConfigType.toString(); if two constants shared an RPConfigType, the later
			// one would overwrite the earlier.
			this.keyConfigMap.put(configType.getRPConfigType().toString(), configType);
		}
	}
	
	/**
	 * Unmapped keys pass through: "FOO" returns "FOO", while the key equal to
	 * RPConfigType.AUTO_ANSWER.toString() returns "cc.auto.answer".
	 */
	public String getRealKey(String RPConfigKey) {
		ConfigType ct = this.keyConfigMap.get(RPConfigKey);
		return ct != null ? ct.toString() : RPConfigKey;
	}
	
	public static ConfigKeyAdapter getInstance() {
		return instance;
	}
	
	/**
	 * Maps each RPConfigType to its real config key
	 *
	 */
	private enum ConfigType {
		
		VERSION_CODE(RPConfigType.VERSION_CODE, "cc.version.code"),
		ENABLE_CMA_PROVISION(RPConfigType.ENABLE_CMA_PROVISION, "cc.cma.provision"),
		/**
		 * The constant name differs from its RPConfigType, but lookup goes through
		 * getRPConfigType, so only the RPConfigType has to match.
		 */
		CMAADDR_SEARCH_FAIL(RPConfigType.TRY_CMAADDR_IF_SEARCH_FAIL, "cc.cmaaddr.search.fail"),
		SAVED_PROVISION_MODE(RPConfigType.SAVED_PROVISION_MODE, "cc.provision.savedmode"),
		FIRST_ENTER(RPConfigType.FIRST_ENTER, "ui.rpm.first.enter"),
		AUTO_STARTUP(RPConfigType.AUTO_STARTUP, "ui.auto.startup"),
		REGISTER_TO_PLCM(RPConfigType.REGISTER_TO_PLCM, "cc.register.toplcm"),
		AGREE_REGISTER_TO_PLCM(RPConfigType.AGREE_REGISTER_TO_PLCM, "ui.agree.register.toplcm"),
		LAST_REGISTERED_MODE(RPConfigType.LAST_REGISTERED_MODE, "uilast.registered.mode"),
		LAST_REGISTERED_VERSION(RPConfigType.LAST_REGISTERED_VERSION, "ui.last.registered.version"),
		AUTO_POPUP_NOTIFICATION(RPConfigType.AUTO_POPUP_NOTIFICATION, "rpconfig.auto.popup.notification"),
		WAKEUP_PERIODICALLY(RPConfigType.WAKEUP_PERIODICALLY, "rpconfig.wakeup.periodically"),
		ENABLE_HARDWARE_CODEC(RPConfigType.ENABLE_HARDWARE_CODEC, "cc.enable.hardware.codec"),
		DEFAULT_CALL_TYPE(RPConfigType.DEFAULT_CALL_TYPE, "cc.default.calltype"),
		CMAD_DISPLAY_NAME(RPConfigType.CMAD_DISPLAY_NAME, "cc.cmad.displayname"),
		SONIC_AUTO_DISCOVER(RPConfigType.SONIC_AUTO_DISCOVER, "cc.sonic.auto.discover"),
		SMART_PAIRING(RPConfigType.SMART_PAIRING, "cc.smart.pairing"),
		ACCOUNT_IDENTIFIER(RPConfigType.ACCOUNT_IDENTIFIER, "cc.account.identifier"),
		AUTO_ANSWER(RPConfigType.AUTO_ANSWER, "cc.auto.answer"),
		MUTE_VIDEO_AUTO_ANSWER(RPConfigType.MUTE_VIDEO_AUTO_ANSWER, "cc.mute.video.auto.answer"),
		MUTE_AUDIO_AUTO_ANSWER(RPConfigType.MUTE_AUDIO_AUTO_ANSWER, "cc.mute.audio.auto.answer"),
		ENABLE_CHAT(RPConfigType.ENABLE_CHAT, "cc.enable.chat");
		
		private final String text;
		private final RPConfigType type;

	    private ConfigType(RPConfigType type, String text) {
	        this.text = text;
	        this.type = type;
	    }
	    
	    /**
	     * Returns the store key, which getRealKey returns; the constant's own name is never used
	     * as a key.
	     */
	    public String toString() {
	        return this.text;
	    }
	    
	    public RPConfigType getRPConfigType() {
	    	return type;
	    }
	}

}

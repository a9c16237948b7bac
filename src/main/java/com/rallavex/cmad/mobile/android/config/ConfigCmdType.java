/*
 * Lists the command kinds a syscaps line may start with. valueFromString matches names exactly, so
 * "setconfig" or null is logged and becomes UNKNOWN instead of throwing.
 */
package com.rallavex.cmad.mobile.android.config;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cmds in Sys_Caps.cmd
 *
 */
public enum ConfigCmdType {
	
	SetDefaultValue,
	SetConfig,
	SetOptions,
	UNKNOWN;
	
	public static ConfigCmdType valueFromString(String type){
		try {
			return valueOf(type);
		} catch (Exception e) {
			Logger.getLogger(ConfigCmdType.class.getName()).log(Level.SEVERE, "Fails to parse the ConfigCmdType:"+type, e);
			return UNKNOWN;
		}
	}

}

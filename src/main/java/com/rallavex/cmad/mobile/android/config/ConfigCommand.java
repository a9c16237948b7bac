/*
 * Holds one parsed syscaps command: its kind, the key it targets and its values. The constructors
 * take either a raw kind string or a resolved type, and either a value list or one value wrapped
 * in a one-element list.
 */
package com.rallavex.cmad.mobile.android.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Line-cmd in Sys_Caps.cmd
 *
 */
public class ConfigCommand {
	private ConfigCmdType cmdType;
	private String configKey;
	private List<String> values;
	
	ConfigCommand(String cmdType, String configKey, List<String> values){
		this.cmdType = ConfigCmdType.valueFromString(cmdType);
		this.configKey = configKey;
		this.values = values;		
	}

	/**
	 * Needs at least three tokens (kind, key, value), and a shorter array throws
	 * ArrayIndexOutOfBoundsException; only the third token becomes the value.
	 */
	ConfigCommand(String[] tokens) {
		List<String> list = new ArrayList<String>();
		this.cmdType = ConfigCmdType.valueFromString(tokens[0]);
		this.configKey = tokens[1];
		list.add(tokens[2]);
		this.values = list;
	}

	ConfigCommand(ConfigCmdType cmdType, String configKey, List<String> values){
		this.cmdType = cmdType;
		this.configKey = configKey;
		this.values = values;		
	}

	ConfigCommand(ConfigCmdType cmdType, String configKey, String value){
		List<String> list = new ArrayList<String>();
		list.add(value);
		this.cmdType = cmdType;
		this.configKey = configKey;
		this.values = list;		
	}

	public ConfigCmdType getCmdType() {
		return cmdType;
	}

	public String getConfigKey() {
		return configKey;
	}

	public List<String> getValues() {
		return values;
	}
}

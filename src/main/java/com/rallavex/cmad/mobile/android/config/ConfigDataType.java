/*
 * Names the data types a config item may declare. Unknown or null names are logged and map to
 * UNKNOWN, which ConfigParserFactory then rejects.
 */
package com.rallavex.cmad.mobile.android.config;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * config-data type
 *
 */
public enum ConfigDataType {
	TEXT, NUM, DATE, IPV4, ENUM, UNKNOWN;
	
	public static ConfigDataType valueFromString(String type){
		try {
			return valueOf(type);
		} catch (Exception e) {
			Logger.getLogger(ConfigDataType.class.getName()).log(Level.SEVERE, "Fails to parse the DataType:"+type, e);
			return UNKNOWN;
		}
	}
}

/*
 * Holds the instance count, start index and suffix read from a name element's attributes;
 * ConfigDataParser asks isAvailable whether to expand the name into a numbered series of keys.
 */
package com.rallavex.cmad.mobile.android.config;

/**
 * Instance&Start&Suffix from the NodeList
 *
 */
public class ConfigNameAttribute {
	private int instance;
	private int start;
	private String suffix;
	
	public int getInstance() {
		return instance;
	}
	public String getSuffix() {
		return suffix;
	}
	public int getStart() {
		return start;
	}
	
	public boolean isAvailable() {
		return this.instance >= 2 || this.start != 0 || this.suffix != "";
	}
	
	public ConfigNameAttribute(int instance, int start, String suffix) {
		this.instance = instance;
		this.start = start;
		this.suffix = suffix;
	}

}

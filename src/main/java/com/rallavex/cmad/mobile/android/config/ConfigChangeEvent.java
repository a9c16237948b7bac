/*
 * Carries one config change to handlers. It is either a value change with the key's new and
 * previous values, or an options change that holds a list of options instead. Which kind it is
 * depends on the constructor used.
 */
package com.rallavex.cmad.mobile.android.config;

import java.io.Serializable;
import java.util.List;

/**
 * The config-change event
 *
 */
public class ConfigChangeEvent implements Serializable {

	private static final long serialVersionUID = -5607624027262301789L;
	private String key;
	private String newValue;
	private String preValue;
	private List<String> options;
	
	public ConfigChangeEvent(String key, String newValue, String preValue) {
		this.key = key;
		this.newValue = newValue;
		this.preValue = preValue;
	}
	
	/**
	 * Options change: newValue and preValue stay null and only the list is kept.
	 */
	public ConfigChangeEvent(String key, List<String> options) {
		this.key = key;
		this.options = options;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getPreValue() {
		return preValue;
	}

	public void setPreValue(String preValue) {
		this.preValue = preValue;
	}
	
	/**
	 * True for events built with the options constructor, unless that constructor was given a null
	 * list; toString uses this to print either the options or the two values.
	 */
	public boolean isOptionChange() {
		return this.options != null;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("{ Key : ").append(key);
		if (isOptionChange()) {
			sb.append(" , options : ").append(options).append(" }");
		} else {
			sb.append(" , newValue : ").append(newValue);
			sb.append(" , preValue : ").append(preValue).append(" }");
		}
		
		return sb.toString();
	}
	
}

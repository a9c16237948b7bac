/*
 * Gives config managers one optional handler: a subclass can ask it to validate a proposed value
 * and post change events to it. With no handler, validation always passes and events are dropped.
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.handler.IConfigHandler;

/**
 * Base for config-manager
 *
 */
public abstract class AbstractConfigManager {
	private IConfigHandler configHandler;
	
	public AbstractConfigManager(IConfigHandler configHandler) {
		this.configHandler = configHandler;
	}
	
	protected boolean handlerCheckValidate(String key, String newValue) {
		if (configHandler == null) {
			//Just Ignore
			return true;
		} else {
			return configHandler.validate(key, newValue);
		}
	}
	
	protected void postConfigChange(ConfigChangeEvent event) {
		if (configHandler == null) {
			//Just Ignore
			return;
		} else {
			configHandler.onChange(event);
		}
	}
	
	/**
	 * Null-aware equality: a null new value matches only a null origin, so null and "" count as
	 * different.
	 */
	protected boolean isEqual(String origin, String newValue) {
		if (newValue == null) {
			return origin == null;
		}
		return newValue.equals(origin);
	}
}

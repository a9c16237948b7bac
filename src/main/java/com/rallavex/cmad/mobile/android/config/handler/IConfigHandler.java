/*
 * Contract for handlers that react to config change events and judge a key's value.
 */
package com.rallavex.cmad.mobile.android.config.handler;

import com.rallavex.cmad.mobile.android.config.ConfigChangeEvent;

public interface IConfigHandler {
		
	public void onChange(ConfigChangeEvent e);
	
	public boolean validate(String configKey, String configValue);
	
}

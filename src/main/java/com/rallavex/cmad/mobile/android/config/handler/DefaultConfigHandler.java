/*
 * Fallback handler that prints each change as an option or data change, then forwards it to the
 * main service; validation accepts everything.
 */
package com.rallavex.cmad.mobile.android.config.handler;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.config.ConfigChangeEvent;

public class DefaultConfigHandler implements IConfigHandler {

	public void onChange(ConfigChangeEvent e) {
		
		if (e.isOptionChange()) {
			System.out.println("it is config option change, " + e);
		} else {
			System.out.println("it is config data change, " + e);		
		}
		
		MainService.getInstance().onConfigChange(e);
		if (e != null && e.getKey() != null && e.getKey().startsWith("mp.")) {
		}
		
	}


	public boolean validate(String configKey, String configValue) {
		// Any key and value, even null, passes.
		return true;
	}

}

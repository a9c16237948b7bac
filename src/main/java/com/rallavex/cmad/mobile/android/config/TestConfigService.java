/*
 * Started service that drives the config manager through intent actions, matched
 * case-insensitively. START or no action only forces the singleton to load, GETCONFIG logs one
 * key's value, SETCONFIG writes a key/value pair and logs the outcome, and SETOPTION replaces a
 * key's options with a generated list. Every result goes to the error log, and binding is not
 * supported.
 */
package com.rallavex.cmad.mobile.android.config;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TestConfigService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A null intent, as delivered when the system restarts a sticky service, takes the START
		// branch, so the manager is still initialized.
		if (intent == null || intent.getAction() == null || intent.getAction().equalsIgnoreCase("configservice.START")) {
			XmlConfigManager.getInstance();
		} else if (intent.getAction().equalsIgnoreCase("configservice.GETCONFIG")) {
			if (intent.hasExtra("key")) {
				String key = intent.getStringExtra("key");
				Log.e("devuser: ConfigService", key+":  "+XmlConfigManager.getInstance().getConfig(key));
			}
		} else if (intent.getAction().equalsIgnoreCase("configservice.SETCONFIG")){
			if (intent.hasExtra("key") && intent.hasExtra("value")) {
				String key = intent.getStringExtra("key");
				String value = intent.getStringExtra("value");
				Log.e("devuser: ConfigService", key+":  "+value+",  result: "+XmlConfigManager.getInstance().setConfig(key, value));
			}
		} else if (intent.getAction().equalsIgnoreCase("configservice.SETOPTION")) {
			if (intent.hasExtra("key") && intent.hasExtra("value")) {
				String key = intent.getStringExtra("key");
				List<String> Options = new ArrayList<String>();
				// The value extra is a count, not a list: "3" yields options "0", "1" and "2",
				// which setOptions accepts only if all are among the key's default options.
				int size = Integer.parseInt(intent.getStringExtra("value"));
				for (int i = 0; i < size; i++)
					Options.add(""+i);
				boolean resualt = XmlConfigManager.getInstance().setOptions(key, Options);
				Log.e("devuser: ConfigService", key+":  "+Options+",  result: "+resualt);
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

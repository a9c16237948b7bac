/*
 * Implements the UI's config interface by forwarding each get and set call to a remote service. A
 * RemoteException is printed and swallowed, so setters fail silently. Getters then return a
 * fallback: null for strings and lists, 0 for ints and false for booleans, which a caller cannot
 * tell apart from stored values.
 */
package com.rallavex.cmad.mobile.android.config;

import android.os.RemoteException;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.framework.IConfig;

import java.util.List;

/**
 * Config client used by UI
 * 
 */
public class GSConfigClient implements IConfig {

	/**
	 * Taken as given; a null service throws NullPointerException on the first call rather than a
	 * RemoteException.
	 */
	private IRPService mService;

	public GSConfigClient(IRPService mService) {
		this.mService = mService;
	}

	@Override
	public String getStringConfig(String key) {
		try {
			return this.mService.getStringConfig(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void setStringConfig(String key, String value) {
		try {
			this.mService.setStringConfig(key, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getIntConfig(String key) {
		try {
			return this.mService.getIntConfig(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Fallback after a failed remote call; a stored 0 looks the same.
		return 0;
	}

	@Override
	public void setIntConfig(String key, int value) {
		try {
			this.mService.setIntConfig(key, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean getBooleanConfig(String key) {
		try {
			return this.mService.getBooleanConfig(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void setBooleanConfig(String key, boolean value) {
		try {
			this.mService.setBooleanConfig(key, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public List getListConfig(String key) {
		try {
			return this.mService.getListConfig(key);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void setListConfig(String key, List value) {
		try {
			this.mService.setListConfig(key, value);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}

}

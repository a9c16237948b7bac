package app.settings;

import android.os.RemoteException;

import app.ui.callcontrol.CmadService;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards every call to the remote service. A RemoteException is swallowed: writes are dropped
 * and reads return false, 0 or null.
 */
public final class RemoteSettingsClient implements SettingsService
{
	public CmadService remote;

	public RemoteSettingsClient(CmadService remote)
	{
		super();
		this.remote = remote;
	}

	public final void saveList(String name, ArrayList items) {
		try {
			remote.saveList(name, items);
		}
		catch (RemoteException unused) {}
	}

	public final boolean getBool(String name) {
		try {
			return remote.getBool(name);
		}
		catch (RemoteException unused) {
			return false;
		}
	}

	public final void putString(String key, String value) {
		try {
			remote.putString(key, value);
		}
		catch (RemoteException unused) {}
	}

	public final List getList(String name) {
		try {
			return remote.getList(name);
		}
		catch (RemoteException unused) {
			return null;
		}
	}

	public final void putBool(String name, boolean value) {
		try {
			remote.putBool(name, value);
		}
		catch (RemoteException unused) {}
	}

	public final int getInt(String key) {
		try {
			return remote.getInt(key);
		}
		catch (RemoteException unused) {
			return 0;
		}
	}

	public final void applyCode(int key, String value) {
		try {
			remote.applyCode(key, value);
		}
		catch (RemoteException unused) {}
	}

	public final String getStringValue(String key) {
		try {
			return remote.getStringValue(key);
		}
		catch (RemoteException unused) {
			return null;
		}
	}

	/**
	 * Only clears the remote CMA-provision flag; no other setting is touched.
	 */
	public final void resetProvision() {
		try {
			remote.putBool("rpconfig_enable_cma_provision", false);
		}
		catch (RemoteException unused) {}
	}

	public final boolean isHardwareCodecEnabled() {
		try {
			return remote.getBool("rpconfig_enable_hardware_codec");
		}
		catch (RemoteException unused) {
			return false;
		}
	}

	public final boolean isCmaFallbackEnabled() {
		try {
			return remote.getBool("rpconfig_try_cmaaddr_if_search_fail");
		}
		catch (RemoteException unused) {
			return false;
		}
	}

	public final boolean isSmartPairingEnabled() {
		try {
			return remote.getBool("rpconfig_smart_pairing");
		}
		catch (RemoteException unused) {
			return false;
		}
	}

}

/*
 * SettingsService that forwards every call to an IRPService binder held in the public remote
 * field. Each RemoteException is swallowed, so reads fall back to false, 0 or null and writes are
 * dropped without notice. Callers cannot tell a failed remote call from a stored false, zero or
 * missing value.
 */
package app.settings;

import android.os.RemoteException;

import com.rallavex.cmad.mobile.android.IRPService;

import java.util.ArrayList;
import java.util.List;

public final class RemoteSettingsClient implements SettingsService
{
	public IRPService remote;

	public RemoteSettingsClient(IRPService remote)
	{
		super();
		this.remote = remote;
	}

	public final void saveList(String name, ArrayList items) {
		try {
			remote.setListConfig(name, items);
		}
		catch (RemoteException unused) {}
	}

	public final boolean getBool(String name) {
		try {
			return remote.getBooleanConfig(name);
		}
		catch (RemoteException unused) {
			return false;
		}
	}

	public final void putString(String key, String value) {
		try {
			remote.setStringConfig(key, value);
		}
		catch (RemoteException unused) {}
	}

	public final List getList(String name) {
		try {
			// null here means either no such list or a remote call that failed.
			return remote.getListConfig(name);
		}
		catch (RemoteException unused) {
			return null;
		}
	}

	public final void putBool(String name, boolean value) {
		try {
			remote.setBooleanConfig(name, value);
		}
		catch (RemoteException unused) {}
	}

	public final int getInt(String key) {
		try {
			return remote.getIntConfig(key);
		}
		catch (RemoteException unused) {
			// Gives 0 on failure, while SettingsKeyHandler.getInt's stored default is -1, so the
			// two differ for a value never saved.
			return 0;
		}
	}

	public final void applyCode(int key, String value) {
		try {
			// The string names the setting and the int is its new value.
			remote.setIntConfig(value, key);
		}
		catch (RemoteException unused) {}
	}

	public final String getStringValue(String key) {
		try {
			return remote.getStringConfig(key);
		}
		catch (RemoteException unused) {
			return null;
		}
	}

	public final void resetProvision() {
		try {
			// Turns off CMA provisioning on the remote side, the counterpart of ProvisionSettings
			// clearing its local login flag.
			remote.setBooleanConfig("rpconfig_enable_cma_provision", false);
		}
		catch (RemoteException unused) {}
	}

	public final boolean isHardwareCodecEnabled() {
		try {
			return remote.getBooleanConfig("rpconfig_enable_hardware_codec");
		}
		catch (RemoteException unused) {
			return false;
		}
	}

	public final boolean isCmaFallbackEnabled() {
		try {
			// Falls back to false on failure, whereas the local ProvisionSettings defaults this
			// flag to true.
			return remote.getBooleanConfig("rpconfig_try_cmaaddr_if_search_fail");
		}
		catch (RemoteException unused) {
			return false;
		}
	}

	public final boolean isSmartPairingEnabled() {
		try {
			return remote.getBooleanConfig("rpconfig_smart_pairing");
		}
		catch (RemoteException unused) {
			return false;
		}
	}

}

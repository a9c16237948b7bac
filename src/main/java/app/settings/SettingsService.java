/*
 * Name-based settings access with typed get and put methods plus provisioning and feature queries;
 * ProvisionSettings serves it from local preferences and RemoteSettingsClient from an IRPService.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

public interface SettingsService
{
	String getStringValue(String key);
	boolean getBool(String name);
	int getInt(String key);
	void putString(String key, String value);
	void putBool(String name, boolean value);
	void applyCode(int code, String value);
	void resetProvision();
	List getList(String name);
	void saveList(String name, ArrayList items);
	boolean isCmaFallbackEnabled();
	boolean isSmartPairingEnabled();
	boolean isHardwareCodecEnabled();
}

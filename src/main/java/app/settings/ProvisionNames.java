/*
 * Builds a provisioning key name by passing the key and the suffix "_prov" to
 * ProviderKeys.withSuffix.
 */
package app.settings;

import app.keys.ProviderKeys;

public final class ProvisionNames
{
	public static String toProvisionKey(String key)
	{
		return ProviderKeys.withSuffix(key, "_prov");
	}
}

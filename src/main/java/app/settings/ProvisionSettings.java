/*
 * Local SettingsService that takes the name-based methods from SettingsKeyHandler and answers the
 * provisioning and codec queries from SettingsManager's shared preferences, with defaults false
 * and true.
 */
package app.settings;

import java.util.logging.Logger;

public final class ProvisionSettings extends SettingsKeyHandler
{
	public ProvisionSettings()
	{
		super();
	}

	@Override
	public final void resetProvision() {
		// Clears the stored CMA login flag.
		SettingsManager.setCmaLoginEnabled(false);
	}

	@Override
	public final boolean isHardwareCodecEnabled() {
		return SettingsManager.prefs.getBoolean("hardware_codec_mode", false);
	}

	@Override
	public final boolean isCmaFallbackEnabled() {
		return SettingsManager.prefs.getBoolean("try_cma_addr", true);
	}

	@Override
	public final boolean isSmartPairingEnabled() {
		Logger logger = SettingsManager.logger;
		return true;
	}

}

package com.rallavex.cmad.mobile.android.upgrade;

import com.rallavex.cmad.mobile.android.common.SettingUtil;

import java.util.logging.Logger;

/*
 * use for registering the new product version to rallavex after every upgrade
 *
 */

class RegisterToPlcmUpdater implements Upgrader {
	private static final Logger LOGGER = Logger.getLogger(RegisterToPlcmUpdater.class.getName());

	/**
	 * Only clears the registered flag. The post itself needs the network and the started services,
	 * so it is left to the registry check made once the underlying modules have started, which
	 * posts the form again, with the new product version, when the user agreed and is not signed
	 * out.
	 */
	@Override
	public void upgrade() {
		LOGGER.info("Clear the registered flag, so the upgraded version registers to rallavex again");
		SettingUtil.setRegisteredToPlcm(false);
	}

	@Override
	public String toString() {
		return RegisterToPlcmUpdater.class.getName() + "[" + "register the upgraded version" +
				" to rallavex again]";
	}
}

/*
 * Picks the upgraders that apply to a starting version and runs them one after another, logging
 * the plan and each finished step.
 */
package com.rallavex.cmad.mobile.android.upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class UpgradeManager {
	private static final Logger LOGGER = Logger
			.getLogger(UpgradeManager.class.getName());

	private List<UpgraderTuple> getUpgraderTuples(Version fromVersion,
			Version toVersion) {
		// older versions fall through and also collect every later upgrader
		
		List<UpgraderTuple> upgraderList = new ArrayList<UpgraderTuple>();
		// Switching on a null fromVersion throws NullPointerException. For example, FIFTH_VERSION
		// yields EncryptCmaPwdUpgrader, EncryptChangedCmaPwdUpgrader and then
		// RegisterToPlcmUpdater. SIX_VERSION yields the last two, and any later version yields
		// only RegisterToPlcmUpdater.
		switch (fromVersion) {
		case FIRST_VERSION:
		case SECOND_VERSION:
		case THIRD_VERSION:
		case FOURTH_VERSION:
		case FIFTH_VERSION:
			upgraderList.add(new UpgraderTuple(Version.FIFTH_VERSION,
					Version.SIX_VERSION, new EncryptCmaPwdUpgrader()));
		case SIX_VERSION:	
			upgraderList.add(new UpgraderTuple(Version.SIX_VERSION,
					Version.NINE_VERSION, new EncryptChangedCmaPwdUpgrader()));
		default:
			break;
		}

		
		// Appended last for every starting version.
		upgraderList.add(new UpgraderTuple(Version.ANY_VERSION, toVersion,
				new RegisterToPlcmUpdater()));
		return upgraderList;
	}

	public void upgrade(Version fromVersion, Version toVersion) {
		List<UpgraderTuple> tuples = getUpgraderTuples(fromVersion, toVersion);
		LOGGER.severe("We will use the upgraders: " + tuples);
		// Runs in list order, and an exception from one upgrader skips all later ones.
		for (UpgraderTuple t : tuples) {
			t.upgrader.upgrade();
			LOGGER.severe("We used the upgrader: " + t);
		}
	}
}

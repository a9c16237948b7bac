package com.rallavex.cmad.mobile.android.upgrade;

/**
 * An upgrader together with the versions it upgrades from and to. The versions only describe the
 * step in the log; UpgradeManager picks the steps itself.
 */
class UpgraderTuple {
	final Version fromVersion;
	final Version toVersion;
	final Upgrader upgrader;

	UpgraderTuple(Version fromVersion, Version toVersion, Upgrader upgrader) {
		this.fromVersion = fromVersion;
		this.toVersion = toVersion;
		this.upgrader = upgrader;
	}

	@Override
	public String toString() {
		return UpgraderTuple.class.getName() + "[" + "fromVersion = " + fromVersion
				+ ", toVersion = " + toVersion + ", upgrader = " + upgrader + "]";
	}
}

package com.rallavex.cmad.mobile.android.upgrade;

/**
 * One step of a settings upgrade. UpgradeManager runs the steps in order and catches nothing, so
 * an exception skips the remaining steps.
 */
interface Upgrader {
	void upgrade();
}

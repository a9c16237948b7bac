/*
 * Lists the application's modes in a fixed order, which valueOf(int) relies on.
 */
package com.rallavex.cmad.mobile.android.app;

public enum ApplicationMode {

	SignedOut, StandAlone, Managed, LauchMode, BirdMode;
	
	/**
	 * Maps a declaration index back to its constant. For example, 2 gives Managed, while -1 or 7
	 * gives null.
	 */
	public static ApplicationMode valueOf(int value) 
	{
		if (value == SignedOut.ordinal()) {
			return SignedOut;
		}
		if (value == StandAlone.ordinal()) {
			return StandAlone;
		}
		if (value == Managed.ordinal()) {
			return Managed;
		}
		if (value == LauchMode.ordinal()) {
			return LauchMode;
		}
		if(value == BirdMode.ordinal())
		{
			return BirdMode;
		}
		return null;
	}
}

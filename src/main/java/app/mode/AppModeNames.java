/*
 * Converts app mode values 1-5 to and from their names, and maps a 0-4 ordinal into that range.
 * nameOf and fromName throw on unknown input, while nameOrNull returns the text "null", as
 * AppModeManager's log lines use.
 */
package app.mode;

public final class AppModeNames {

	/** Maps an ordinal 0-4 to the mode value 1-5; anything else gives 0. */
	public static int toCode(int appMode) {
		switch (appMode) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
		case 4:
			return 5;
		}
		return 0;
	}

	/**
	 * Any value outside 1-5, such as 0, throws NullPointerException instead of returning a name.
	 */
	public static String nameOf(int appMode) {
		switch (appMode) {
		case 1:
			return "SignedOut";
		case 2:
			return "StandAlone";
		case 3:
			return "Managed";
		case 4:
			return "LauchMode";
		case 5:
			return "BirdMode";
		}
		throw new NullPointerException();
	}
	
	public static String nameOrNull(int appMode) {
		switch (appMode) {
		case 1:
			return "SignedOut";
		case 2:
			return "StandAlone";
		case 3:
			return "Managed";
		case 4:
			return "LauchMode";
		case 5:
			return "BirdMode";
		}
		return "null";
	}
	
	

	/**
	 * Inverse of nameOf; matching is exact and case-sensitive, so "managed" throws
	 * IllegalArgumentException.
	 */
	public static int fromName(String name) {
		if (name == null) {
			throw new NullPointerException("Name is null");
		}

		if (name.equals("SignedOut"))
			return 1;
		if (name.equals("StandAlone"))
			return 2;
		if (name.equals("Managed"))
			return 3;
		if (name.equals("LauchMode"))
			return 4;
		if (name.equals("BirdMode"))
			return 5;

		throw new IllegalArgumentException(
				"No enum constant com.rallavex.cmad.mobile.android.app.ApplicationMode."
						+ name);
	}

}

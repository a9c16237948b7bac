package com.rallavex.cmad.mobile.android.upgrade;

public enum Version {
	ANY_VERSION(-1), FIRST_VERSION(1), SECOND_VERSION(2),
	THIRD_VERSION(3), FOURTH_VERSION(4), FIFTH_VERSION(5),
	SIX_VERSION(6),
	NINE_VERSION(1003),
	VERSION_2000(2000),
	VERSION_2001(2001),
	VERSION_2002(2002),
	VERSION_2003(2003),
	VERSION_3000(3000), VERSION_3001(3001), VERSION_3002(3002), VERSION_3003(
			3003), VERSION_3004(3004), VERSION_3005(3005),VERSION_3011(3011),VERSION_3006(3006),VERSION_3007(3007),VERSION_3008(3008),VERSION_3009(3009),VERSION_3010(3010), ;
	private final int versionCode;

	private Version(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		return Version.class.getName() + "[" + "versionCode = " + versionCode
				+ "]";
	}

	/**
	 * Maps a stored code to a constant. A code with its own constant maps to it (3005 is
	 * VERSION_3005); otherwise 500 becomes 6 (SIX_VERSION), and 4000 becomes 4000 / 1000 = 4
	 * (FOURTH_VERSION). Codes 0 and 1000 match nothing and return null, so callers must handle
	 * null.
	 */
	public static Version parse(int origVerionCode) {
		Version own = withCode(origVerionCode);
		if (own != null) {
			return own;
		}
		int versionCode = origVerionCode;
		// codes between 6 and 1000 are treated as SIX_VERSION
		if(versionCode > 6 && versionCode < 1000){
			versionCode = 6;
		}
		if(versionCode > 1000){
			// other codes above 1000 keep only their thousands part
			versionCode = versionCode / 1000;
		}
		return withCode(versionCode);
	}

	/** The constant with exactly this code, or null. */
	private static Version withCode(int versionCode) {
		for (Version ver : values()) {
			if (ver.getVersionCode() == versionCode) {
				return ver;
			}
		}
		return null;
	}
}

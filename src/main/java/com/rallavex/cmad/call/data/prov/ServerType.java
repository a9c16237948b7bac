/*
 * Identifies which kind of provisioning server answered, with UNKNOWN as the fallback.
 */
package com.rallavex.cmad.call.data.prov;

public enum ServerType {
	CMA("CMA"),
	DMSSERVER("DMSSERVER"),
	MOBILESERVER("MOBILESERVER"),
	UNKNOWN("UNKNOWN");
	ServerType(String value) {
		this.value = value;
	}

	private final String value;
	
	public String value() {
		return value;
	}

	/**
	 * Catches the exception from valueOf, so null or unmatched text such as "cma" (lookup is
	 * case-sensitive) yields UNKNOWN.
	 */
	public static ServerType fromValue(String value) {
		try{
			return valueOf(value);
		} catch (Exception e) {
			return UNKNOWN;
		}
	}
}

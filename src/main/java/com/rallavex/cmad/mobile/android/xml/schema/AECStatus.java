/*
 * Names the two AEC states, BAD and GOOD, as XML values in the schema namespace; each value's text
 * equals its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum AECStatus {

	// AEC 状态：差
	BAD("BAD"),

	// AEC 状态：好
	GOOD("GOOD");

	private final String value;

	private AECStatus(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Looks the value up by constant name, which works because the text equals the name. Any other
	 * string throws IllegalArgumentException, and null throws NullPointerException.
	 */
	public static AECStatus fromValue(String v) {
		return valueOf(v);
	}
}

/*
 * Lists the call setting kinds exchanged as XML values in the schema namespace. callRate is the
 * only kind, and its text matches its name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum CallSettingsType {

	// 呼叫速率
	callRate("callRate");

	private final String value;

	private CallSettingsType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Unknown text throws IllegalArgumentException, and null throws NullPointerException.
	 */
	public static CallSettingsType fromValue(String v) {
		return valueOf(v);
	}

}

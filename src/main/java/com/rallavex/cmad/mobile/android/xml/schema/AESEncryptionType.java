/*
 * Names the three AES encryption modes, ON, OFF and AUTO, as XML values in the schema namespace;
 * each value's text equals its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum AESEncryptionType {

	// AES加密器类型：ON
	ON("ON"),

	// AES加密器类型：OFF
	OFF("OFF"),

	// AES加密器类型：AUTO
	AUTO("AUTO");

	private final String value;

	private AESEncryptionType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive: fromValue of AUTO returns AUTO, while auto throws
	 * IllegalArgumentException.
	 */
	public static AESEncryptionType fromValue(String v) {
		return valueOf(v);
	}

}

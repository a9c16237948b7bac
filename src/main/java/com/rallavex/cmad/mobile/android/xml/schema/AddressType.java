/*
 * Names six address kinds as XML values in the schema namespace: an IP address, an H.323 alias, an
 * E.164 number, a URL, and H.323 and SIP URLs. Each value's text equals its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum AddressType {

	// IP地址
	IPADDRESS("IPADDRESS"),

	// H323 账号
	H_323_ALIAS("H_323_ALIAS"),

	// E.164 号码
	E_164_NUMBER("E_164_NUMBER"),

	// URL 账号
	URL("URL"),

	// H323 URL
	H_323_URL("H_323_URL"),

	// SIP URL
	SIP_URL("SIP_URL");

	private final String value;

	private AddressType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The lookup relies on each value equaling its name, so text such as SIP-URL throws
	 * IllegalArgumentException.
	 */
	public static AddressType fromValue(String v) {
		return valueOf(v);
	}

}

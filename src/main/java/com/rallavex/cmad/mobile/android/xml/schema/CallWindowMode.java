/*
 * Names the three call window states, preview, dial-out and incoming call, as XML values in the
 * schema namespace; each value's text equals its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum CallWindowMode {
	// 预览模式
	PREVIEW("PREVIEW"),
	// 拨号/呼叫阶段
	DIALOUT("DIALOUT"),
	// 收到来电时的界面
	INCOMING_CALL("INCOMING_CALL");

	private final String value;

	private CallWindowMode(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The lookup is by case-sensitive name, so an unknown string such as preview throws
	 * IllegalArgumentException.
	 */
	public static CallWindowMode fromValue(String v) {
		return valueOf(v);
	}

}

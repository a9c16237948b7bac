/*
 * Names the two call modes, audio with video and audio only, as XML values in the schema
 * namespace; each value's text equals its constant name.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum CallMode {

	// 音视频呼叫
	CallMode_AudioVideo("CallMode_AudioVideo"),
	// 仅音频呼叫
	CallMode_AudioOnly("CallMode_AudioOnly");

	private final String value;

	private CallMode(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The lookup is by exact name: any other text, such as callmode_audioonly, throws
	 * IllegalArgumentException.
	 */
	public static CallMode fromValue(String v) {
		return valueOf(v);
	}

}

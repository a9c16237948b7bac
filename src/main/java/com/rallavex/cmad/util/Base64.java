package com.rallavex.cmad.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text, as the call-control engine takes search patterns and passwords and gives
 * back the search pattern.
 */
public class Base64 {

	public static String encode(String text) {
		return text == null ? null
				: android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
	}

	public static String decode(String base64) {
		return base64 == null ? null
				: new String(android.util.Base64.decode(base64, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}

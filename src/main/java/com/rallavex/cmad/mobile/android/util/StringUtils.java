package com.rallavex.cmad.mobile.android.util;

import java.util.regex.Pattern;

/**
 * Null-safe string helpers and the checks that sort a dialed address into its recent-call column
 * (ip, sip_url, h_323_extension, h_323_name, h_323_url). Null never passes an address check, and
 * no method trims its input.
 */
public class StringUtils {

	private static final String IPV4_OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

	/**
	 * Dotted IPv4, each part 0 to 255 without leading zeros, optionally followed by "##" and the
	 * extension to dial behind that address, e.g. "192.0.2.10" or "192.0.2.10##1234".
	 */
	private static final Pattern IPV4_ADDRESS = Pattern.compile("^" + IPV4_OCTET + "(\\."
			+ IPV4_OCTET + "){3}(##[0-9]+)?$");

	/**
	 * "user@host" with an optional sip: or sips: scheme, or a scheme followed by a bare host such as
	 * "sip:192.0.2.10". The user part holds no ':', so "h323:a@b" is not taken for SIP.
	 */
	private static final Pattern SIP_URI = Pattern.compile(
			"^((?i:sips?):)?[^\\s@:]+@[^\\s@]+$|^(?i:sips?):[^\\s@]+$");

	/**
	 * Digits with at least one non-zero digit, optionally led by '+' and optionally followed by
	 * "##" and digits, e.g. "1001", "+4420##5" or "0101##22"; "000" is not a number.
	 */
	private static final Pattern E164 = Pattern.compile("^\\+?[0-9]*[1-9][0-9]*(##[0-9]+)?$");

	/**
	 * A name: at least one letter, no white space, and neither '@' nor ':' (those mark URIs).
	 */
	private static final Pattern H323_ALIAS = Pattern.compile("^(?=.*\\p{L})[^\\s@:]+$");

	/**
	 * The h323: scheme followed by "alias@host", "@host" or "alias", e.g. "h323:room@192.0.2.10".
	 */
	private static final Pattern H323_URL = Pattern.compile(
			"^(?i:h323):([^\\s@]+(@[^\\s@]+)?|@[^\\s@]+)$");

	private StringUtils() {
	}

	/**
	 * True for null and for "", but not for white space only.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static String defaultIfEmpty(String str, String defaultStr) {
		return isEmpty(str) ? defaultStr : str;
	}

	/**
	 * Cuts a string longer than maxWidth to maxWidth characters, the last three being "...". For
	 * example, "abcdefgh" with width 6 gives "abc...". Null stays null.
	 * 
	 * @throws IllegalArgumentException if maxWidth is below 4
	 */
	public static String abbreviate(String str, int maxWidth) {
		if (maxWidth < 4) {
			throw new IllegalArgumentException("Minimum abbreviation width is 4");
		}
		if (str == null || str.length() <= maxWidth) {
			return str;
		}
		return str.substring(0, maxWidth - 3) + "...";
	}

	public static boolean isIpv4Address(String str) {
		return matches(IPV4_ADDRESS, str);
	}

	public static boolean isSipUri(String str) {
		return matches(SIP_URI, str);
	}

	public static boolean isE164(String str) {
		return matches(E164, str);
	}

	public static boolean isH323Alias(String str) {
		return matches(H323_ALIAS, str);
	}

	public static boolean isH323Url(String str) {
		return matches(H323_URL, str);
	}

	private static boolean matches(Pattern pattern, String str) {
		return str != null && pattern.matcher(str).matches();
	}
}

package com.rallavex.cmad.mobile.android.util;

public class CMADUtil {

	/**
	 * The int in the first four bytes, big-endian, as SimpleXmlUtil writes frame headers.
	 */
	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8)
				| (bytes[3] & 0xff);
	}
}

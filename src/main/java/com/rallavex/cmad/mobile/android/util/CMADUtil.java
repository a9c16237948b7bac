package com.rallavex.cmad.mobile.android.util;

import java.io.IOException;
import java.io.InputStream;

public class CMADUtil {

	/**
	 * The int in the first four bytes, big-endian, as SimpleXmlUtil writes frame headers.
	 */
	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8)
				| (bytes[3] & 0xff);
	}

	/**
	 * Reads a frame header into buf, completing a short read. Gives buf.length, 0 when the stream
	 * had nothing yet, or -1 at end of stream.
	 */
	public static int readHeader(InputStream in, byte[] buf) throws IOException {
		int received = in.read(buf, 0, buf.length);
		while(received > 0 && received < buf.length){
			int n = in.read(buf, received, buf.length - received);
			if(n == -1){
				return -1;
			} else {
				received += n;
			}
		}
		return received;
	}
}

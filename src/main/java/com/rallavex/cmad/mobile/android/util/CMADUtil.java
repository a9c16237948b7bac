package com.rallavex.cmad.mobile.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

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

	/**
	 * Removes and gives the reply queued for reqId, or null while none is. A reply that could not
	 * be read (queued as null), or a missing one once the reader has closed, throws instead.
	 */
	public static Object takeResponse(Map<Integer, Object> queue, boolean closed, int reqId){
		if(queue.containsKey(reqId)){
			Object response = queue.remove(reqId);
			if(response == null){
				throw new IllegalStateException("Unreadable response to " + reqId);
			}
			return response;
		} else if(closed){
			throw new IllegalStateException("The socket closed before the response to " + reqId);
		} else {
			return null;
		}
	}
}

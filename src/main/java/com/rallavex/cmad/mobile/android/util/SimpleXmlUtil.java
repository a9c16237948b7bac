package com.rallavex.cmad.mobile.android.util;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Writes and reads the XML messages of the engine channels. A frame is a 4-byte message id, a
 * 4-byte payload length (both big-endian, as CMADUtil reads them) and the UTF-8 XML payload.
 */
public class SimpleXmlUtil {

	private static final Serializer serializer = new Persister();

	/**
	 * Writes the whole frame in one write, so the reader never sees a partial header.
	 */
	public static void marshal(Object message, int msgId, OutputStream os) throws IOException {
		StringWriter xml = new StringWriter();
		try {
			serializer.write(message, xml);
		} catch (Exception e) {
			throw new IOException("Cannot write " + message, e);
		}
		byte[] payload = xml.toString().getBytes(StandardCharsets.UTF_8);
		os.write(ByteBuffer.allocate(8 + payload.length).putInt(msgId).putInt(payload.length)
				.put(payload).array());
	}

	/**
	 * Reads one message of the given class. Elements the class does not know are ignored.
	 */
	public static <T> T unmarshal(Class<T> clazz, InputStream in) throws IOException {
		try {
			return serializer.read(clazz, in, false);
		} catch (Exception e) {
			throw new IOException("Cannot read " + clazz, e);
		}
	}

	public static <T> T unmarshal(Class<T> clazz, String xml) throws IOException {
		try {
			return serializer.read(clazz, new StringReader(xml), false);
		} catch (Exception e) {
			throw new IOException("Cannot read " + clazz, e);
		}
	}
}

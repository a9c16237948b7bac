package app.socket;

import android.net.LocalSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import protocol.ByteConverter;
import protocol.MessageCodec;

/**
 * Reads framed responses (message id, length, content) from a local socket
 * and hands them to the waiting requesters.
 */
public final class CommandMessageReader extends Thread {

    public LocalSocket socket;

    /**
     * One of READ_MSGID, READ_LENGTH or READ_CONTENT; each frame is a 4-byte id, a 4-byte length,
     * then that many bytes.
     */
    public String state;

    public Logger logger = Logger.getLogger(CommandMessageReader.class.getName());

	/**
	 * Parsed responses keyed by message id; senders wait on this map's monitor.
	 */
	public HashMap responses = new HashMap();
	
	/**
	 * Response class per pending message id, removed once that id's frame is parsed.
	 */
	public ConcurrentHashMap responseTypes = new ConcurrentHashMap();

	/**
	 * Set when the thread ends; no reply comes after that.
	 */
	public volatile boolean closed;

	public CommandMessageReader(LocalSocket socket) {
		this.socket = socket;
		state = "READ_MSGID";
	}
	
	public final void registerType(Class type, final int msgId) {
		responseTypes.put(msgId, type);
	}
	
	/**
	 * Null while the reply is awaited. A reply that could not be decoded, or none once the reader
	 * has stopped, throws, so the waiting sender fails instead of waiting on.
	 */
	public final synchronized Object takeResponse(final int id) {
		if (responses.containsKey(id)) {
			Object response = responses.remove(id);
			if (response == null) {
				throw new IllegalStateException("Unreadable reply to message " + id);
			}
			return response;
		} else if (closed) {
			throw new IllegalStateException("The socket closed before the reply to message " + id);
		} else {
			return null;
		}

	}

	@Override
	public final void run() {

		try {
			final InputStream is = socket.getInputStream();

			int msgId = 0;
			int length = 0;
			byte[] msg;
			int count = 0;

			// Runs until end of stream, in any state, or until a read throws; the exception is
			// logged. Either way the thread ends and wakes the senders still waiting.
			while (true) {
				if ((state.equals("READ_MSGID"))) {
					byte buff[] = new byte[4];
					count = fillHeader(is, buff, is.read(buff, 0, 4));
					if (count != -1) {
						if (count == 4) {
							msgId = ByteConverter.toInt(buff);
							state = "READ_LENGTH";
							count = 0;
							continue;
						} else {
							state = "READ_MSGID";
							continue;
						}
					} else {
						return;
					}

				} else if ((state.equals("READ_LENGTH"))) {
					byte buff[] = new byte[4];
					count = fillHeader(is, buff, is.read(buff, 0, 4));
					if (count != -1) {
						if (count == 4) {
							length = ByteConverter.toInt(buff);
							state = "READ_CONTENT";
							count = 0;
							continue;
						} else {
							state = "READ_LENGTH";
							continue;
						}

					} else {
						return;
					}

				} else if ((state.equals("READ_CONTENT"))) {
					// A negative length drops the frame and goes back to reading an id.
					if (length < 0) {
						logger.severe("Invalid message length, response msgId:"
								+ msgId + " length:" + length);
						state = "READ_MSGID";
						count = 0;
						continue;
					}
					// Buffer is at most 8192 bytes; length 20000 arrives as 8192, 8192 and 3616 or
					// smaller pieces. Length 0 gives an empty body.
					byte[] chunk = new byte[Math.min(length, 8192)];
					ByteArrayOutputStream content = new ByteArrayOutputStream(chunk.length);
					do {
						// Never asks for more than the bytes still missing, so count stops exactly
						// at length.
						int c = is.read(chunk, 0, Math.min(chunk.length, length - count));
						if (c == -1) {
							return;
						} else {
							content.write(chunk, 0, c);
							count += c;
						}
					} while (count < length);
					msg = content.toByteArray();
					if (count == length) {
						ByteArrayInputStream bais = new ByteArrayInputStream(msg, 0, count);
						Object respObj = null;
						Class type = (Class) responseTypes.get(msgId);
						try {
							// If decoding fails, respObj stays null and null is still stored under
							// msgId, which takeResponse reports as a failed reply.
							respObj = MessageCodec.serializer.read(type, bais);

						} catch (Exception e) {
							MessageCodec.logger
									.log(
											Level.SEVERE,
											"Fails to unmarshal from the stream for CC/MP response",
											e);
						}
						
						responseTypes.remove(msgId);
						
						// Stores and notifies under the same monitor the senders wait on, so a
						// waiting sender wakes and rechecks.
						synchronized (responses) {
							responses.put(msgId, respObj);
							responses.notifyAll();
							state = "READ_MSGID";
							count = 0;

						}
					} else {
						logger.severe("Exceed expecting bytes, response msgId:"
								+ msgId + " length:" + length);
					}
				}
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Catch Exception: " + e, e);
		} finally {
			synchronized (responses) {
				closed = true;
				responses.notifyAll();
			}

		}
	}

	private int fillHeader(InputStream is, byte[] buff, int count) throws IOException {
		while (count > 0 && count < buff.length) {
			int c = is.read(buff, count, buff.length - count);
			if (c == -1) {
				return -1;
			} else {
				count += c;
			}
		}
		return count;
	}

}

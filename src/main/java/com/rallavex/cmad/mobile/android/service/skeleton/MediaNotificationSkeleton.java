/*
 * Connects as a client to an Android local socket named by a string and serves media notification
 * requests on its own thread until the stream fails. getInstance stores the name, builds the
 * single instance and connects during construction, blocking while it retries; the caller must
 * then call start(). Each frame read is a 4-byte id, a 4-byte length and that many bytes of text,
 * which handleRequest passes with the id and the socket's output stream to
 * MediaNotificationRequestProcessor, so the reply goes back on the same socket.
 */
package com.rallavex.cmad.mobile.android.service.skeleton;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.rallavex.cmad.mobile.android.util.CMADUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaNotificationSkeleton extends Thread {
	private static Logger log = Logger.getLogger(MediaNotificationSkeleton.class
			.getName());
	private static final byte[] EMPTY_BUFFER = new byte[0];

	private static MediaNotificationSkeleton instance;
	private LocalSocket socket;

	/**
	 * Must be set before the constructor runs, because startUp reads it; a rebuild replaces it for
	 * every instance.
	 */
	private static String mPort;

	/**
	 * Only the port of the call that builds the instance is used. Later calls return the same
	 * instance and ignore their argument, unless it failed to connect: then a new one is built.
	 */
	public static synchronized MediaNotificationSkeleton getInstance(String port) {
		if (instance == null || !instance.socket.isConnected()) {
			mPort = port;
			instance = new MediaNotificationSkeleton();
		}
		return instance;
	}

	private MediaNotificationSkeleton() {
		super("MediaNotificationSkeleton");
		startUp();
	}

	private void startUp() {
		// Three tries with waits of 200, 2000 and 10000 ms before each, so a failing connect
		// blocks the constructor, and all getInstance callers, for over 12 seconds. When every try
		// fails the closed, unconnected socket makes the next getInstance call build a new
		// instance.
		new RepeatTrier(new Trier() {
			public boolean tryRun() {
				try {
					socket = new LocalSocket();
					socket.connect(new LocalSocketAddress(mPort));
					return true;
				} catch (Exception e) {
					log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException ignored) {
						}
					}
					return false;
				}
			}
		}).tryRun();
	}

	public void run() {
		// Only an exception ends the loop: a closed peer makes read throw EOFException, handled by
		// the second catch, and a negative length ends it the same way. The finally block closes
		// the socket before the thread exits.
		try {

			InputStream in = socket.getInputStream();

			while (true) {

				// [id][length of request][request body (XML string)]
				handleRequest(in);
			}

		} catch (SocketException e) {
			log.log(Level.WARNING, "Remote site has been disconneted."
					+ e.toString(), e);
		} catch (Exception e) {
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private byte[] read(InputStream in, int toRead) throws IOException {
		if (toRead < 0) {
			throw new IllegalArgumentException(
					"toRead must be >=0 ,but it is " + toRead);
		}
		if (toRead == 0) {
			return EMPTY_BUFFER;
		}
		// Example: toRead 8, a first read of 3 leaves 5 to fetch at offset 3; a -1 at any point
		// means the peer closed mid-frame.
		byte[] buffer = new byte[toRead];
		int count = 0;

		// a single read may return fewer bytes than requested
		int alreadyRead = 0;
		do {
			count = in.read(buffer, alreadyRead, toRead - alreadyRead);
			if (count == -1) {
				throw new EOFException();
			}
			alreadyRead += count;
		} while (alreadyRead < toRead);

		return buffer;

	}

	private void handleRequest(InputStream in) throws SocketException,
			IOException {

		// The id is passed back unread with the reply; the length sets the body size, and zero
		// yields an empty text that matches no request type.
		int requestID = CMADUtil.bytesToInt(read(in, 4));
		int lengthOfInputRequest = CMADUtil.bytesToInt(read(in, 4));

		byte[] byteRequest = read(in, lengthOfInputRequest);
		// Decoded with the platform default charset.
		String inputRequest = new String(byteRequest);
		MediaNotificationRequestProcessor processor = MediaNotificationRequestProcessor
				.getInstance();
		processor.process(inputRequest, requestID, socket.getOutputStream());

	}

	public static void main(String[] args) {
		MediaNotificationSkeleton media = MediaNotificationSkeleton.getInstance("50003");
		media.start();
	}
}

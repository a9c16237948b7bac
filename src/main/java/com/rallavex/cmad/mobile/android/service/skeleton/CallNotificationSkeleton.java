/*
 * Connects as a client to an Android local socket named by a string and, on its own thread, reads
 * framed requests from it until the stream fails. getInstance records the name and builds the
 * single instance, whose constructor blocks while it tries to connect; the caller must then call
 * start(). Each frame is a 4-byte id, a 4-byte length and that many bytes of text, which
 * handleRequest hands with the id and the socket's output stream to
 * CallNotificationRequestProcessor, so replies go back on the same socket.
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

public class CallNotificationSkeleton extends Thread {
	private static Logger log = Logger.getLogger(CallNotificationSkeleton.class
			.getName());
	private static final byte[] EMPTY_BUFFER = new byte[0];

	private static CallNotificationSkeleton instance;
	private LocalSocket socket;

	/**
	 * Read by startUp from inside the constructor, so getInstance must set it before building;
	 * being static, each rebuild overwrites it.
	 */
	private static String mPort;

	/**
	 * Only the port of the call that builds the instance is used. Later calls return the same
	 * instance and ignore their argument, unless it failed to connect: then a new one is built.
	 */
	public static synchronized CallNotificationSkeleton getInstance(String port) {
		if (instance == null || !instance.socket.isConnected()) {
			mPort = port;
			instance = new CallNotificationSkeleton();
		}
		return instance;
	}

	private CallNotificationSkeleton() {
		super("CallNotificationSkeleton");
		startUp();
	}

	private void startUp() {
		// Up to three tries, waiting 200, 2000 and 10000 ms before each, so a failing connect
		// holds the constructor, and every getInstance caller, for over 12 seconds. If all tries
		// fail the socket is left closed and unconnected, which makes the next getInstance call
		// build a fresh instance.
		new RepeatTrier(new Trier() {
			public boolean tryRun() {
				try {
					socket = new LocalSocket(LocalSocket.SOCKET_STREAM);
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
		// The loop ends only by exception: when the peer closes the stream, read throws
		// EOFException, logged as SEVERE by the second catch, not the SocketException one. The
		// socket is closed in every case and the thread ends.
		try {

			InputStream in = socket.getInputStream();

			while (true) {

				// [id][length of request][request body (XML string)]
				handleRequest(in);
			}

		} catch (SocketException e) {
			log.log(Level.WARNING, "Remote site has been disconnected."
					+ e.toString(), e);
		} catch (Exception e) {
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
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
		byte[] buffer = new byte[toRead];
		int count = 0;

		// a single read may return fewer bytes than requested
		int alreadyRead = 0;
		// Example: toRead 10, the first read returns 6, the second asks for 4 at offset 6, and
		// alreadyRead reaches 10.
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

		// The id is not interpreted, only passed back with the reply; the length decides the body
		// size, and a negative one ends run through read's IllegalArgumentException.
		int requestID = CMADUtil.bytesToInt(read(in, 4));
		int lengthOfInputRequest = CMADUtil.bytesToInt(read(in, 4));

		byte[] byteRequest = read(in, lengthOfInputRequest);
		// Decoded with the platform default charset.
		String inputRequest = new String(byteRequest);
		CallNotificationRequestProcessor processor = CallNotificationRequestProcessor
				.getInstance();
		processor.process(inputRequest, requestID, socket.getOutputStream());

	}

	public static void main(String[] args) {
		CallNotificationSkeleton skeleton = CallNotificationSkeleton.getInstance("50008");
		skeleton.start();
	}
}

/*
 * Sends SetMpLogLevelRequest and UI2MPRequest messages over a local socket at socketPath and
 * blocks each caller until the matching reply arrives. The constructor connects and starts a
 * LogMessageReader; each sender takes a new message id, registers the reply class, writes and
 * flushes, then waits on the reader's responses monitor. Failures at any step are logged here, not
 * thrown to the caller.
 */
package app.socket;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.io.IOException;

import java.util.logging.Level;
import java.util.logging.Logger;

import protocol.MessageCodec;
import protocol.MessageIds;

import xml.request.SetMpLogLevelRequest;
import xml.request.UI2MPRequest;

import xml.response.SetMPLogLevelResp;
import xml.response.UI2MPResp;

/**
 * Same request and wait pattern as CommandSocketClient, on its own socket and LogMessageReader.
 */
public final class LogSocketClient {

	public static final Logger LOG = Logger.getLogger(LogSocketClient.class.getName());

	public LocalSocket socket;

	public LogMessageReader reader;
	
	/**
	 * The reader starts right after connect; on failure the socket is closed and reader stays
	 * null, so later sends fail inside their own try and are only logged.
	 */
	public LogSocketClient() {
		try {
			socket = new LocalSocket();
			socket.connect(new LocalSocketAddress(socketPath));
			reader = new LogMessageReader(socket);
			reader.start();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException closeEx) {
					LOG.log(Level.WARNING, "Catch Exception: " + closeEx, closeEx);
				}
			}
			
		}
	}
	
	/**
	 * Expects a SetMPLogLevelResp for the new level and returns once it arrives or the reader
	 * fails.
	 */
	public final void setLogLevel(final LogLevel level) {
		try {
			if (socket == null) {
				LOG.severe("socket is null");
			}

			if (socket.getOutputStream() == null) {
				LOG.severe("socket.getOutputStream() is null");
			}

			if (reader == null) {
				LOG.severe("listener is null");
			}
			
			// Pairs this request with its reply in the reader's maps.
			int msgId = MessageIds.next();
			SetMpLogLevelRequest req = new SetMpLogLevelRequest();
			req.setLogLevel(level);
			
			// Registering ahead of the send keeps the class in place when the reader decodes a
			// fast reply, and the reader removes it afterwards.
			reader.registerType(SetMPLogLevelResp.class, msgId);
			MessageCodec.send(req, msgId, socket.getOutputStream());
			socket.getOutputStream().flush();
			
			Object respObj;
			// The check and the wait share the responses monitor, so a notifyAll between them
			// cannot be missed; this loops with no timeout until the reply, or until takeResponse
			// throws because the reader stopped.
			synchronized (reader.responses) {
				do {
					respObj = reader.takeResponse(msgId);
					if (respObj != null) {
						break;
					}
					reader.responses.wait();
				} while (true);
			}
			
			SetMPLogLevelResp resp = (SetMPLogLevelResp) respObj;

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			
		}

	}
	
	
	/**
	 * Sends ui2mp as a UI2MPRequest, paired with its UI2MPResp reply by msgId.
	 */
	public final void sendTextRequest(final String ui2mp) {
		try {
			if (socket == null) {
				LOG.severe("socket is null");
			}

			if (socket.getOutputStream() == null) {
				LOG.severe("socket.getOutputStream() is null");
			}

			if (reader == null) {
				LOG.severe("listener is null");
			}
			
			int msgId = MessageIds.next();
			UI2MPRequest req = new UI2MPRequest();
			req.setMessage(ui2mp);
			reader.registerType(UI2MPResp.class, msgId);
			MessageCodec.send(req, msgId, socket.getOutputStream());
			socket.getOutputStream().flush();
			Object respObj;
			synchronized (reader.responses) {
				do {
					respObj = reader.takeResponse(msgId);
					if (respObj != null) {
						break;
					}
					reader.responses.wait();
				} while (true);
			}
			
			UI2MPResp resp = (UI2MPResp) respObj;

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			
		}
	}

	
	/**
	 * Nothing in this class assigns it.
	 */
	public static LogSocketClient instance;

	/**
	 * Read by the constructor, so it must be set before a client is made.
	 */
	public static String socketPath; 

}

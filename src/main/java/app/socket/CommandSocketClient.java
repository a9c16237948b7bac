/*
 * Sends requests over a local socket at socketPath and blocks each caller until the matching reply
 * arrives through a CommandMessageReader thread started in the constructor. Every sender takes a
 * new message id, registers the reply class under it, writes and flushes the request, then waits
 * on the reader's responses map. Errors, including a stopped reader or an undecodable reply, are
 * logged and not passed to the caller.
 */
package app.socket;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.util.logging.Level;
import java.util.logging.Logger;

import protocol.MessageCodec;
import protocol.MessageIds;

import xml.request.HangUpTerminalRequest;
import xml.request.PairRequest;
import xml.request.SetControlLogLevelRequest;
import xml.request.UI2CCRequest;

import xml.response.HangUpTerminalResp;
import xml.response.PairResp;
import xml.response.SetControlLogLevelResp;
import xml.response.UI2CCResp;

public final class CommandSocketClient {

	public static final Logger LOG = Logger.getLogger(CommandSocketClient.class.getName());

	public LocalSocket socket;

	public CommandMessageReader reader;
	
	/**
	 * Starts the reader straight after connecting. On failure the socket is closed and reader
	 * stays null, so later sends fail and are only logged.
	 */
	public CommandSocketClient() {
		try {
			socket = new LocalSocket();
			socket.connect(new LocalSocketAddress(socketPath));
			reader = new CommandMessageReader(socket);
			reader.start();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			if (socket != null) {
				try {
					socket.close();
				} catch (java.io.IOException closeEx) {
					LOG.log(Level.WARNING, "Catch Exception: " + closeEx, closeEx);
				}
			}
			
		}
	}
	
	/**
	 * Sends host and password in a PairRequest and blocks until its PairResp arrives or the reader
	 * stops.
	 */
	public final void sendPairRequest(final String host, final String password) {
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
			
			// The reader files each reply under the id in its header, so the reply must carry this
			// same id to be found.
			int msgId = MessageIds.next();
			PairRequest req = new PairRequest();
			req.setHost(host);
			req.setPassword(password);
			// Registered before the send because the reader looks the class up by id when the body
			// arrives; a reply that outran registration would be decoded with a null type.
			reader.registerType(PairResp.class, msgId);
			MessageCodec.send(req, msgId, socket.getOutputStream());
			socket.getOutputStream().flush();
			Object respObj;
			// The reader wakes every waiting sender with notifyAll on each reply; a sender whose
			// id is not yet filed just waits again.
			synchronized (reader.responses) {
				do {
					// Loops until a non-null response for this msgId is present, or until
					// takeResponse throws because the reader stopped; there is no timeout.
					respObj = reader.takeResponse(msgId);
					if (respObj != null) {
						break;
					}
					reader.responses.wait();
				} while (true);
			}
			
			
			PairResp resp = (PairResp) respObj;

		} catch (Exception e) {
			// Also reached when takeResponse throws for an undecodable reply or a stopped reader;
			// the caller sees no sign of failure.
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			
		}
	}

	/**
	 * Sends a hang-up request for callId, expecting HangUpTerminalResp.
	 */
	public final void sendRequest(final String callId) {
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
			HangUpTerminalRequest req = new HangUpTerminalRequest();
			req.setCallId(callId);
			reader.registerType(HangUpTerminalResp.class, msgId);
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
			
			HangUpTerminalResp resp = (HangUpTerminalResp) respObj;

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			
		}
	}

	
	/**
	 * Sends ui2cc as a UI2CCRequest and waits for its UI2CCResp.
	 */
	public final void sendTextRequest(final String ui2cc) {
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
			UI2CCRequest req = new UI2CCRequest();
			req.setMessage(ui2cc);
			reader.registerType(UI2CCResp.class, msgId);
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
			
			UI2CCResp resp = (UI2CCResp) respObj;

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			
		}
	}

	/**
	 * Expects SetControlLogLevelResp for the new level.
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
			
			int msgId = MessageIds.next();
			SetControlLogLevelRequest req = new SetControlLogLevelRequest();
			req.setLogLevel(level);
			
			reader.registerType(SetControlLogLevelResp.class, msgId);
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
			
			SetControlLogLevelResp resp = (SetControlLogLevelResp) respObj;

		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Catch Exception: " + e, e);
			
		}
	}
	
	/**
	 * Nothing in this class assigns it.
	 */
	public static CommandSocketClient instance;

	/**
	 * Must be set before construction, the only place it is read.
	 */
	public static String socketPath; 

}

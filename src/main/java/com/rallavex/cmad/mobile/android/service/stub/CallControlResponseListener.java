package com.rallavex.cmad.mobile.android.service.stub;

import android.net.LocalSocket;

import com.rallavex.cmad.mobile.android.util.CMADUtil;
import com.rallavex.cmad.mobile.android.util.SimpleXmlUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads framed responses from the socket: a 4-byte message id, a 4-byte payload length, then the
 * payload. The payload is unmarshalled into the class registered for that id and queued under the
 * id.
 */
public class CallControlResponseListener extends Thread{
	private Logger log = Logger.getLogger(CallControlResponseListener.class.getName());
	public static final String STATE_READID = "READ_MSGID";
	public static final String STATE_READLENGTH = "READ_LENGTH";
	public static final String STATE_READCONTENT = "READ_CONTENT";
	public static final int MSGID_LENGTH = 4;
	public static final int PAYLOAD_HEADER = 4;
	
	Map<Integer,Object> queue = new HashMap<Integer,Object>();
	private LocalSocket mSocket;
	private String state;
	private Map<Integer,Class<?>> msgIdToClass = new ConcurrentHashMap<Integer,Class<?>>();

	/**
	 * Set when this thread ends; no response comes after that.
	 */
	private volatile boolean closed;

	/**
	 * Register the class before the response can arrive. The mapping is removed once a response
	 * for the id is queued, so each registration serves one response.
	 */
	public void addMsgIdToClassMapping(int msgId,Class<?> clazz){
		msgIdToClass.put(msgId, clazz);
	}
	public CallControlResponseListener(LocalSocket socket){
		mSocket = socket;
		state = STATE_READID;
	}
	
	@Override
	public void run() {
		InputStream in;
		try {
			in = mSocket.getInputStream();
			int received = 0 ;
			int payloadLength = 0;
			int remaining = 0;
			int msgId = 0;
			while(true){
				if(state.equals(STATE_READID)){
					byte[] buf = new byte[MSGID_LENGTH];
					// On end of stream (-1) the thread stops.
					// A short read is completed before the state changes.
					received = CMADUtil.readHeader(in, buf);
					if(received == -1){
						return;
					} else if (received!=MSGID_LENGTH){
						state = STATE_READID;
					} else {
						msgId = CMADUtil.bytesToInt(buf);
						state = STATE_READLENGTH;
					}
					received = 0;
				} else if(state.equals(STATE_READLENGTH)){
					byte[] buf = new byte[PAYLOAD_HEADER];
					received = CMADUtil.readHeader(in, buf);
					if(received == -1){
						return;
					} else if (received!=PAYLOAD_HEADER){
						state = STATE_READLENGTH;
					} else {
						payloadLength = CMADUtil.bytesToInt(buf);
						state = STATE_READCONTENT;
					}
					received = 0;
				} else if(state.equals(STATE_READCONTENT)){
					byte[] buf = new byte[payloadLength];
					do{
						remaining = in.read(buf,received,payloadLength-received);
						if(remaining == -1){
							return;
						} else {
							received += remaining;
						}

					} while(received<payloadLength);

					if (received!=payloadLength){
						log.severe("Exceed expecting bytes, response msgId:" + msgId +" length:" + payloadLength);
					} else{
						ByteArrayInputStream stream = new ByteArrayInputStream(buf,0,received);
						Object response = null;
						try {
							response = SimpleXmlUtil.unmarshal(msgIdToClass.get(msgId), stream);
						} catch (IOException e) {
							// Only this response is lost: null is queued, and getResponse fails
							// for its caller while this thread reads on.
							log.log(Level.SEVERE, "Cannot read the response to " + msgId, e);
						}
						//remove the class mapping
						msgIdToClass.remove(msgId);
						// Waiters on the queue monitor are woken so they can look for their id.
						synchronized(queue){
							queue.put(msgId,response);
							queue.notifyAll();
						}
						state = STATE_READID;
					}
				}
			}
		} catch (Exception e) {
			log.log(Level.SEVERE,"Catch Exception: " + e.toString(), e);
		} finally {
			// Callers still waiting on the queue are woken; getResponse then fails for them.
			synchronized(queue){
				closed = true;
				queue.notifyAll();
			}
		}
	}
	
	/**
	 * Removes and returns the response for the id, or null if none is queued. A second call for
	 * the same id returns null. A response that could not be read, or a missing one once this
	 * thread has ended, throws instead.
	 */
	public synchronized Object getResponse(int reqId){
		return CMADUtil.takeResponse(queue, closed, reqId);
	}
}

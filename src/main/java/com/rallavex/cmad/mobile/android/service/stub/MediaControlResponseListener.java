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
 * 
 * Reads responses from a local socket and queues them by message id.
 * 
 *
 */
public class MediaControlResponseListener extends Thread{
	
	private Logger log = Logger.getLogger(MediaControlResponseListener.class.getName());
	
    /** State: reading the message id. */
    public static final String STATE_READID = "READ_MSGID";
	
	/** State: reading the payload length. */
	public static final String STATE_READLENGTH = "READ_LENGTH";
	
	/** State: reading the payload content. */
	public static final String STATE_READCONTENT = "READ_CONTENT";
	
	/** Size in bytes of the message id. */
	public static final int MSGID_LENGTH = 4;
	
	/** Size in bytes of the payload length header. */
	public static final int PAYLOAD_HEADER = 4;


	/**
	 * Responses keyed by message id. Writes and notifications use this map's monitor.
	 */
	Map<Integer,Object> queue = new HashMap<Integer,Object>();
	
	/** The socket. */
	private LocalSocket socket;

	private String state;
	
	/**
	 * Message id to the class its payload is unmarshalled into. A concurrent map, because mappings
	 * are added from callers' threads while this thread reads and removes them.
	 */
	private Map<Integer,Class<?>> msgIdToClassMap = new ConcurrentHashMap<Integer,Class<?>>();

	/**
	 * Set when this thread ends; no response comes after that.
	 */
	private volatile boolean closed;
	
	/**
	 * Instantiates a new media control response listener.
	 *
	 * @param socket the socket
	 */
	public MediaControlResponseListener(LocalSocket socket){
		this.socket = socket;
		state = STATE_READID;
	}
	
	/**
	 * Adds the msg id to class mapping.
	 *
	 * @param msgId the msg id
	 * @param clazz the clazz
	 */
	public void addMsgIdToClassMapping(int msgId,Class<?> clazz){
		msgIdToClassMap.put(msgId, clazz);
	}
	
	
	
	@Override
	public void run() {
		InputStream in;
		try {
			in = socket.getInputStream();
			int received = 0 ;
			int payloadLength = 0;
			int remaining = 0;
			int msgId = 0;
			while(true){
				if(state.equals(STATE_READID)){
					byte[] buf = new byte[MSGID_LENGTH];
					// Message id is the first 4-byte field of each frame and is converted with
					// CMADUtil.bytesToInt. On -1 the stream has ended and the thread stops.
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
						// Reads at offset received until payloadLength bytes are in buf. A payload
						// of 100 bytes arriving as 60 then 40 gives received 60, then 100, and the
						// loop ends.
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
						ByteArrayInputStream stream = new ByteArrayInputStream(buf, 0, received);
						// The class looked up here must have been registered for this msgId
						// beforehand. The mapping is dropped right after use.
						Object response = null;
						try {
							response = SimpleXmlUtil.unmarshal(msgIdToClassMap.get(msgId), stream);
						} catch (IOException e) {
							// Only this response is lost: null is queued, and getResponse fails
							// for its caller while this thread reads on.
							log.log(Level.SEVERE, "Cannot read the response to " + msgId, e);
						}
						//remove the class mapping
						msgIdToClassMap.remove(msgId);
						// put and notifyAll happen together under the queue monitor, so a thread
						// waiting on queue sees the entry when it wakes.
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
	 * Take-once lookup: the entry is removed, and null means no response yet. A response that could
	 * not be read, or a missing one once this thread has ended, throws instead.
	 */
	public synchronized Object getResponse(int reqId){
		return CMADUtil.takeResponse(queue, closed, reqId);
	}
}

/*
 * Sends call-control requests as XML over one shared local socket and blocks each caller until the
 * reply carrying the same message id arrives. getInstance keeps a single stub whose constructor
 * connects to the socket named by mPort and starts a CallControlResponseListener reading that
 * socket; setSocket can swap in another socket with a new listener. Each request method takes a
 * fresh id from IDGenerator, fills a request object, registers the expected response class with
 * the listener under that id, marshals the request with the id onto the socket's output stream and
 * flushes, then waits on the listener's queue monitor until getResponse yields that id's reply.
 * Methods with a result read one property from the typed reply; the void ones return once the
 * reply exists. Request methods catch any exception, log it and return null, false, -1 or nothing,
 * so their callers never see it thrown.
 */
package com.rallavex.cmad.mobile.android.service.stub;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.util.IDGenerator;
import com.rallavex.cmad.mobile.android.util.SimpleXmlUtil;
import com.rallavex.cmad.mobile.android.xml.request.AnswerTerminalReq;
import com.rallavex.cmad.mobile.android.xml.request.CallOverReq;
import com.rallavex.cmad.mobile.android.xml.request.CancelGetContactsReq;
import com.rallavex.cmad.mobile.android.xml.request.ChangeCallModeReq;
import com.rallavex.cmad.mobile.android.xml.request.ConfigChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.CreateCallReq;
import com.rallavex.cmad.mobile.android.xml.request.DialTerminalReq;
import com.rallavex.cmad.mobile.android.xml.request.EndCallReq;
import com.rallavex.cmad.mobile.android.xml.request.EnterVoiceModeReq;
import com.rallavex.cmad.mobile.android.xml.request.ExitControlReq;
import com.rallavex.cmad.mobile.android.xml.request.ForceReConfigReq;
import com.rallavex.cmad.mobile.android.xml.request.GDSInitReq;
import com.rallavex.cmad.mobile.android.xml.request.GetCPULevelReq;
import com.rallavex.cmad.mobile.android.xml.request.GetCallInfoReq;
import com.rallavex.cmad.mobile.android.xml.request.GetCallStatisticsReq;
import com.rallavex.cmad.mobile.android.xml.request.GetContactsReq;
import com.rallavex.cmad.mobile.android.xml.request.GetControlLogLevelReq;
import com.rallavex.cmad.mobile.android.xml.request.GetGroupNamesReq;
import com.rallavex.cmad.mobile.android.xml.request.GetInitCapsReq;
import com.rallavex.cmad.mobile.android.xml.request.GetLocalIPReq;
import com.rallavex.cmad.mobile.android.xml.request.GetTerminalInfoReq;
import com.rallavex.cmad.mobile.android.xml.request.HangUpTerminalReq;
import com.rallavex.cmad.mobile.android.xml.request.HoldCallReq;
import com.rallavex.cmad.mobile.android.xml.request.InitStackReq;
import com.rallavex.cmad.mobile.android.xml.request.LDAPInitReq;
import com.rallavex.cmad.mobile.android.xml.request.LoginProvisionServerReq;
import com.rallavex.cmad.mobile.android.xml.request.LoginReq;
import com.rallavex.cmad.mobile.android.xml.request.LogoutProvisionServerReq;
import com.rallavex.cmad.mobile.android.xml.request.LogoutReq;
import com.rallavex.cmad.mobile.android.xml.request.MuteCallReq;
import com.rallavex.cmad.mobile.android.xml.request.PPCIPConnectReq;
import com.rallavex.cmad.mobile.android.xml.request.PPCIPDisconnectReq;
import com.rallavex.cmad.mobile.android.xml.request.PPCIPPlayReq;
import com.rallavex.cmad.mobile.android.xml.request.PPCIPStopReq;
import com.rallavex.cmad.mobile.android.xml.request.ProvisionDeviceEventReq;
import com.rallavex.cmad.mobile.android.xml.request.ResumeCallReq;
import com.rallavex.cmad.mobile.android.xml.request.RetrieveCalendarReq;
import com.rallavex.cmad.mobile.android.xml.request.RoomDeviceCommandReq;
import com.rallavex.cmad.mobile.android.xml.request.RoomDeviceDiscoverReq;
import com.rallavex.cmad.mobile.android.xml.request.SUTLiteRejectCallReq;
import com.rallavex.cmad.mobile.android.xml.request.SendConfPasswordReq;
import com.rallavex.cmad.mobile.android.xml.request.SendContentReq;
import com.rallavex.cmad.mobile.android.xml.request.SendDTMFKeyReq;
import com.rallavex.cmad.mobile.android.xml.request.SetCallSettingsReq;
import com.rallavex.cmad.mobile.android.xml.request.SetConfigContentReq;
import com.rallavex.cmad.mobile.android.xml.request.SetConfigFilePathReq;
import com.rallavex.cmad.mobile.android.xml.request.SetControlLogLevelReq;
import com.rallavex.cmad.mobile.android.xml.request.SoftwareUpdateCheckReq;
import com.rallavex.cmad.mobile.android.xml.request.StopContentReq;
import com.rallavex.cmad.mobile.android.xml.request.UI2CCReq;
import com.rallavex.cmad.mobile.android.xml.request.UninitStackReq;
import com.rallavex.cmad.mobile.android.xml.request.UninitializeReq;
import com.rallavex.cmad.mobile.android.xml.response.AnswerTerminalResp;
import com.rallavex.cmad.mobile.android.xml.response.CallOverResp;
import com.rallavex.cmad.mobile.android.xml.response.CancelGetContactsResp;
import com.rallavex.cmad.mobile.android.xml.response.ChangeCallModeResp;
import com.rallavex.cmad.mobile.android.xml.response.ConfigChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.CreateCallResp;
import com.rallavex.cmad.mobile.android.xml.response.DialTerminalResp;
import com.rallavex.cmad.mobile.android.xml.response.EndCallResp;
import com.rallavex.cmad.mobile.android.xml.response.EnterVoiceModeResp;
import com.rallavex.cmad.mobile.android.xml.response.ExitControlResp;
import com.rallavex.cmad.mobile.android.xml.response.ForceReConfigResp;
import com.rallavex.cmad.mobile.android.xml.response.GDSInitResp;
import com.rallavex.cmad.mobile.android.xml.response.GetCPULevelResp;
import com.rallavex.cmad.mobile.android.xml.response.GetCallInfoResp;
import com.rallavex.cmad.mobile.android.xml.response.GetCallStatisticsResp;
import com.rallavex.cmad.mobile.android.xml.response.GetContactsResp;
import com.rallavex.cmad.mobile.android.xml.response.GetControlLogLevelResp;
import com.rallavex.cmad.mobile.android.xml.response.GetGroupNamesResp;
import com.rallavex.cmad.mobile.android.xml.response.GetInitCapsResp;
import com.rallavex.cmad.mobile.android.xml.response.GetLocalIPResp;
import com.rallavex.cmad.mobile.android.xml.response.GetTerminalInfoResp;
import com.rallavex.cmad.mobile.android.xml.response.HangUpTerminalResp;
import com.rallavex.cmad.mobile.android.xml.response.HoldCallResp;
import com.rallavex.cmad.mobile.android.xml.response.InitStackResp;
import com.rallavex.cmad.mobile.android.xml.response.LDAPInitResp;
import com.rallavex.cmad.mobile.android.xml.response.LoginProvisionServerResp;
import com.rallavex.cmad.mobile.android.xml.response.LoginResp;
import com.rallavex.cmad.mobile.android.xml.response.LogoutProvisionServerResp;
import com.rallavex.cmad.mobile.android.xml.response.LogoutResp;
import com.rallavex.cmad.mobile.android.xml.response.MuteCallResp;
import com.rallavex.cmad.mobile.android.xml.response.PPCIPConnectResp;
import com.rallavex.cmad.mobile.android.xml.response.PPCIPDisconnectResp;
import com.rallavex.cmad.mobile.android.xml.response.PPCIPPlayResp;
import com.rallavex.cmad.mobile.android.xml.response.PPCIPStopResp;
import com.rallavex.cmad.mobile.android.xml.response.ProvisionDeviceEventResp;
import com.rallavex.cmad.mobile.android.xml.response.ResumeCallResp;
import com.rallavex.cmad.mobile.android.xml.response.RetrieveCalendarResp;
import com.rallavex.cmad.mobile.android.xml.response.RoomDeviceCommandResp;
import com.rallavex.cmad.mobile.android.xml.response.RoomDeviceDiscoverResp;
import com.rallavex.cmad.mobile.android.xml.response.SUTLiteRejectCallResp;
import com.rallavex.cmad.mobile.android.xml.response.SendConfPasswordResp;
import com.rallavex.cmad.mobile.android.xml.response.SendContentResp;
import com.rallavex.cmad.mobile.android.xml.response.SendDTMFKeyResp;
import com.rallavex.cmad.mobile.android.xml.response.SetCallSettingsResp;
import com.rallavex.cmad.mobile.android.xml.response.SetConfigContentResp;
import com.rallavex.cmad.mobile.android.xml.response.SetConfigFilePathResp;
import com.rallavex.cmad.mobile.android.xml.response.SetControlLogLevelResp;
import com.rallavex.cmad.mobile.android.xml.response.SoftwareUpdateCheckResp;
import com.rallavex.cmad.mobile.android.xml.response.StopContentResp;
import com.rallavex.cmad.mobile.android.xml.response.UI2CCResp;
import com.rallavex.cmad.mobile.android.xml.response.UninitStackResp;
import com.rallavex.cmad.mobile.android.xml.response.UninitializeResp;
import com.rallavex.cmad.mobile.android.xml.schema.AddressType;
import com.rallavex.cmad.mobile.android.xml.schema.AnswerParam;
import com.rallavex.cmad.mobile.android.xml.schema.Call;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallSettingsType;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;
import com.rallavex.cmad.mobile.android.xml.schema.DTMFKey;
import com.rallavex.cmad.mobile.android.xml.schema.GdsConfig;
import com.rallavex.cmad.mobile.android.xml.schema.LdapConfig;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;
import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;
import com.rallavex.cmad.mobile.android.xml.schema.ProvisionEventType;
import com.rallavex.cmad.mobile.android.xml.schema.RegType;
import com.rallavex.cmad.mobile.android.xml.schema.ShareType;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each instance holds one socket and one listener at a time and every request method shares them,
 * so callers on different threads write to the same stream and are told apart only by their
 * message ids.
 */
public class CallControlStub {

	private static final Logger log = Logger.getLogger(CallControlStub.class
			.getName());

	/**
	 * Created and connected in startUp, or replaced by setSocket. The listener is constructed with
	 * this same socket, and every request is written to its output stream.
	 */
	private LocalSocket socket;

	/**
	 * Static and set by the getInstance call that builds the instance. It is handed to
	 * LocalSocketAddress(String), which names a socket in the Linux abstract namespace, not a TCP
	 * port.
	 */
	private static String mPort;

	/**
	 * Null until startUp has connected and built it, and getInstance reads a null here as a failed
	 * connect. Request methods register the reply class they expect with it and use its queue
	 * field as the monitor they wait on.
	 */
	private CallControlResponseListener listener;

	/**
	 * Read and assigned only inside the synchronized getInstance, so the class lock orders every
	 * access to it shown here.
	 */
	private static CallControlStub instance;

	/**
	 * Returns the shared stub, creating and connecting it on the first call, or again when the
	 * last one failed to connect (no listener). Otherwise the port argument is ignored, even if
	 * it differs. The class lock stops two first callers from each opening a socket.
	 */
	public static synchronized CallControlStub getInstance(String port) {
		if (instance == null || instance.listener == null) {
			// Must be assigned before the constructor runs, because startUp reads the static
			// mPort, not an argument, to build the socket address.
			mPort = port;
			instance = new CallControlStub();
		}
		return instance;
	}

	/**
	 * Connecting in the constructor means the stub exists even when the connection failed; the
	 * next getInstance then builds another.
	 */
	private CallControlStub() {
		startUp();
	}

	/**
	 * Connects first, then builds and starts the listener on the now-connected socket. If any step
	 * throws, listener keeps its null, which is the mark getInstance looks for to build a fresh
	 * stub on the next call.
	 */
	private void startUp() {
		try {
			socket = new LocalSocket();
			// Blocks until connected or throws; when nothing is listening under that name the
			// exception goes to the catch below and the listener is never created.
			socket.connect(new LocalSocketAddress(mPort));

			// start listener
			listener = new CallControlResponseListener(socket);
			// Started only after connect has succeeded and the listener has been built, so it
			// reads from a live stream.
			listener.start();
		} catch (Exception e) {
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
			// socket is null at this point only if the LocalSocket constructor itself threw;
			// otherwise it is the instance whose connect or listener setup failed.
			if (socket != null) {
				try {
					socket.close();
				} catch (java.io.IOException closeEx) {
					// A failure to close is logged at warning level and otherwise dropped; the
					// field still refers to the socket either way.
					log.log(Level.WARNING, "Catch Exception: " + closeEx, closeEx);
				}
			}
		}
	}

	/**
	 * After a failed connect this returns the socket that startUp has already tried to close, not
	 * null.
	 */
	public LocalSocket getSocket() {
		return socket;
	}

	/**
	 * Replaces the socket that requests are written to, with a new listener reading its replies.
	 */
	public void setSocket(LocalSocket socket) {
		this.socket = socket;
		// A fresh listener per socket means reply mappings registered on the previous listener do
		// not move over to this one.
		listener = new CallControlResponseListener(socket);
		listener.start();
	}

	/** Public API comes start here **/
	
	public Call GetCallInfo(String callId) {
		// Returns the Call carried by the reply, or null once any step of the exchange throws,
		// including the case where no socket or listener exists.
		try{
			// These three checks only log. A null socket or listener still reaches the dereference
			// that follows, which throws NullPointerException into the catch, so the method
			// returns its default instead of sending anything.
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			// LocalSocket.getOutputStream declares IOException, so a socket that is closed or not
			// connected can throw here as well, and that also ends in the catch.
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
			
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetCallInfoReq req = new GetCallInfoReq();
			// callId is set on the request as given; no check for null or empty happens in this
			// class.
			req.setCallId(callId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetCallInfoResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId, socket.getOutputStream());
			// By this point the reply class is already registered under msgId, so a reply that
			// comes back at once can still be matched. The flush pushes any buffered bytes out
			// before this thread starts waiting; a request left in a buffer would never be
			// answered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			// Both the check and the wait run under the queue's monitor, and wait() releases it
			// while blocked. The loop checks again after every wakeup, because a wakeup may be for
			// another message id or may be spurious. There is no timeout: the caller blocks until
			// a reply carrying msgId is available, or until the listener stops and getResponse
			// throws.
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					// wait() may only be called by a thread that owns listener.queue's monitor,
					// which the enclosing synchronized block provides; calling it elsewhere would
					// throw IllegalMonitorStateException.
					listener.queue.wait();
				}
			}
	
			// return the callInfo property
			GetCallInfoResp response = (GetCallInfoResp) resp;
	
			// The cast relies on the listener having built the reply from the class registered
			// under msgId; a reply of any other type throws ClassCastException, which the catch
			// below logs.
			return response.getCall();
			
		}catch(Exception e){
			// Interrupts during wait, I/O errors from marshal or flush, null dereferences and bad
			// casts all end here, and the interrupt is not passed on to the caller.
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}

		// Reached only through the catch, so a null from this method stands for a logged failure
		// of the exchange.
		return null;
	}
    
	/**
	 * Asks for the media statistics of one call, narrowed by the type string, and returns the list
	 * taken from the reply, or null on any failure.
	 */
	public List<MediaStatistics> GetCallStatistics(String callId, String type) {
		try{
			// As in GetCallInfo, a null socket is logged here and then fails on the next
			// dereference rather than returning early.
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetCallStatisticsReq req = new GetCallStatisticsReq();
			req.setCallId(callId);
			// The type argument travels in the request's filter field; this class passes it
			// through without checking its value.
			req.setFilter(type);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetCallStatisticsResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Written and flushed only after the mapping for msgId exists, which is the order
			// every request method in this class keeps.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				// The loop steps past wakeups meant for other callers, since every pending request
				// waits on this same queue object under its own message id.
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the mediaStat property
			GetCallStatisticsResp response = (GetCallStatisticsResp) resp;
	
			// The list comes straight from the reply object.
			return response.getMediaStatistics();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path reaches this line.
		return null;
	}

	/**
	 * Sends a request with no fields and returns the log level from the reply, or null when the
	 * exchange fails.
	 */
	public LogLevel GetControlLogLevel() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetControlLogLevelReq req = new GetControlLogLevelReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetControlLogLevelResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Example of the id pairing: if nextId gave 7, the listener now maps 7 to
			// GetControlLogLevelResp, the XML just flushed carries 7, and only getResponse(7)
			// returning non-null ends the loop below.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			// The whole check-then-wait runs under the queue monitor, so a reply stored and
			// signalled between the check and the wait cannot be missed as long as the listener
			// stores and notifies under the same monitor.
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the logLevel property
			GetControlLogLevelResp response = (GetControlLogLevelResp) resp;
	
			// A LogLevel value from the reply; null reaches the caller only from the catch path or
			// from the reply itself.
			return response.getLogLevel();
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		return null;
	}
    
	/**
	 * Asks the other end to create a call and returns the call id string from the reply. The
	 * returned id is what DialTerminal, EndCall, HoldCall and the other call-scoped methods take
	 * as callId.
	 */
	public String CreateCall() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			CreateCallReq req = new CreateCallReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, CreateCallResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request carries nothing but its message id, since the request object is sent
			// with no fields set.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			// Blocks without a time limit; CreateCall returns only when the reply for its id is
			// available or an exception breaks the wait.
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the CallId property
			CreateCallResp response = (CreateCallResp) resp;
	
			// The call id is returned as the reply holds it.
			return response.getCallId();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		// null means the exchange failed and no call id was obtained.
		return null;
	}
    
	/**
	 * Dials an address within an existing call and returns the terminal id from the reply, or null
	 * on failure. The terminal id is what HangUpTerminal, HoldCall, MuteCall and similar methods
	 * take as terminalId.
	 */
	public String DialTerminal(String callId, String address, AddressType addressType, int rate, CallType callType, CallMode callMode) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			DialTerminalReq req = new DialTerminalReq();
			// All six arguments go onto the request one to one, with rate as a plain int and the
			// three enums as given; none of them is checked here.
			req.setCallId(callId);
			req.setAddress(address);
			req.setAddressType(addressType);
			req.setRate(rate);
			req.setCallType(callType);
			req.setCallMode(callMode);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, DialTerminalResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent only after all six fields are set and the reply class is registered, so the
			// request leaves complete.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			// Same monitor wait as the other methods, keyed on this dial's msgId, so two dials
			// running at once each receive their own terminal id.
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the terminalId property
			DialTerminalResp response = (DialTerminalResp) resp;
	
			// The terminal id string from the reply is returned unchanged.
			return response.getTerminalId();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here with null.
		return null;
	}
    
	/**
	 * Sends an empty request and returns the caps string from the reply as is, or null on failure;
	 * this class does not parse the string.
	 */
	public String GetInitCaps() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetInitCapsReq req = new GetInitCapsReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetInitCapsResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The stream stays open after the flush, since the listener reads replies from the
			// same socket.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			// If the listener stops while this thread waits, getResponse throwing is the only way
			// out of the loop, and that leads to the catch and a null return.
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the caps property
			GetInitCapsResp response = (GetInitCapsResp) resp;
	
			// The caps value is whatever string the reply object holds.
			return response.getCaps();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(),e);
		}
		
		// Failure of any step yields null.
		return null;
	}
    
	/**
	 * Sends a server address and returns the IP address string the reply gives for it, or null on
	 * failure.
	 */
	public String GetLocalIP(String serverAddr) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetLocalIPReq req = new GetLocalIPReq();
			// serverAddr is sent as given; no parsing or validation happens in this class.
			req.setServerAddr(serverAddr);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetLocalIPResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed only after the mapping is in place, as in every request method here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the ipAddress property
			GetLocalIPResp response = (GetLocalIPResp) resp;
	
			// The ipAddress property is returned as a string without checking its format.
			return response.getIpAddress();
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// null signals a caught exception, which is logged above.
		return null;
	}
    
	/**
	 * Passes a caller-built string through in the req field and returns the resp string from the
	 * reply, so the meaning of both strings is set by the two ends, not by this class.
	 */
	public String UI2CC(String ui2CCReq) {
		
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			UI2CCReq req = new UI2CCReq();
			// The whole input goes into one field; this method adds nothing to it and reads
			// nothing from it.
			req.setReq(ui2CCReq);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, UI2CCResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The marshalled request carries the msgId alongside the passed-through string.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the resp property
			UI2CCResp response = (UI2CCResp) resp;
	
			// The resp string is returned untouched.
			return response.getResp();
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// A failed exchange yields null rather than an empty string.
		return null;
	}
    
	/**
	 * Sends a terminal id and returns the TerminalInfo object from the reply, or null on failure.
	 */
	public TerminalInfo GetTerminalInfo(String terminalId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetTerminalInfoReq req = new GetTerminalInfoReq();
			// The terminal id is usually one returned earlier by DialTerminal, though nothing here
			// enforces that.
			req.setTerminalId(terminalId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetTerminalInfoResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent and flushed after registration, matching the order kept throughout this class.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the terminalInfo property
			GetTerminalInfoResp response = (GetTerminalInfoResp) resp;
	
			// TerminalInfo comes straight from the typed reply.
			return response.getTerminalInfo();
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// null when any step throws.
		return null;
	}
    
	/**
	 * Sends nine login settings in one request and returns the reply's boolean result. A false
	 * return comes both from a reply saying false and from any caught exception; only the log
	 * tells the two apart.
	 */
	public boolean Login(String gatekeeperIP, int gatekeeperPort, String e164Number, String h323Alias, String displayName, String srcIPAddress, int currentCallRate, int inboundCallRate, int outboundCallRate) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			LoginReq req = new LoginReq();
			// Each argument maps to one request field of the same meaning; the three rate values
			// are sent as plain ints with no range check here.
			req.setGatekeeperIp(gatekeeperIP);
			req.setGatekeeperPort(gatekeeperPort);
			req.setE164Number(e164Number);
			req.setH323Alias(h323Alias);
			req.setDisplayName(displayName);
			req.setSrcIPAddress(srcIPAddress);
			req.setCurrentCallRate(currentCallRate);
			req.setInboundCallRate(inboundCallRate);
			req.setOutboundCallRate(outboundCallRate);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, LoginResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request is complete and its reply class registered before these bytes leave, so
			// the reply can be matched even if it arrives immediately.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the result property
			LoginResp response = (LoginResp) resp;
	
			// The boolean result is taken straight from the reply.
			return response.getResult();
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Default for any failure, the same value a refused login gives.
		return false;
	}
    
	/**
	 * Sends an empty request and returns the reply's boolean result, or false when any step
	 * throws.
	 */
	public boolean Logout() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			LogoutReq req = new LogoutReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, LogoutResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Logout goes over the same socket and listener as every other request; nothing in
			// this class closes the socket or clears instance after it.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the result property
			LogoutResp response = (LogoutResp) resp;
	
			// The result flag from the reply decides the return value.
			return response.getResult();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// false covers every caught exception.
		return false;
	}
    
	/**
	 * Sends an empty request and returns the CPU level from the reply as an int, or -1 when the
	 * exchange fails.
	 */
	public int GetCPULevel() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetCPULevelReq req = new GetCPULevelReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetCPULevelResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Like every method here, this one blocks after the flush until the reply for its own
			// msgId shows up.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the cpuLevel property
			GetCPULevelResp response = (GetCPULevelResp) resp;
	
			// The level is returned exactly as the reply holds it.
			return response.getCpuLevel();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		// -1 is the fallback for any caught exception.
		return -1;
	}
    
	/**
	 * Sends an ip, user name and password and returns the res code from the reply, or -1 on any
	 * failure.
	 */
	public int PPCIPConnect(String ip, String userName, String password) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			PPCIPConnectReq req = new PPCIPConnectReq();
			// The three strings are set on the request as given; userName goes into the request's
			// username field.
			req.setIp(ip);
			req.setUsername(userName);
			req.setPassword(password);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, PPCIPConnectResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed only after registration, so the res reply can be matched whenever it
			// arrives.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the res property
			PPCIPConnectResp response = (PPCIPConnectResp) resp;
	
			// res is returned as the reply reports it; this class does not map it to success or
			// failure.
			return response.getRes();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// -1 on any caught exception.
		return -1;
	}
    
	/**
	 * Sends an empty request and returns the reply's res code, or -1 on failure.
	 */
	public int PPCIPDisconnect() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			PPCIPDisconnectReq req = new PPCIPDisconnectReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, PPCIPDisconnectResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request carries only its msgId.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the res property
			PPCIPDisconnectResp response = (PPCIPDisconnectResp) resp;
	
			// The res code passes straight through.
			return response.getRes();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// -1 is returned only from the catch path.
		return -1;
	}
    
	/**
	 * Sends an id and a ShareType and returns the reply's res code, or -1 on failure.
	 */
	public int PPCIPPlay(String id, ShareType shareType) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
		
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			PPCIPPlayReq req = new PPCIPPlayReq();
			// id is sent unchanged.
			req.setId(id);
			// The shareType argument fills the request's sharingtype field.
			req.setSharingtype(shareType);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, PPCIPPlayResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping is registered, as in every method here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the res property
			PPCIPPlayResp response = (PPCIPPlayResp) resp;
	
			// res comes straight from the reply.
			return response.getRes();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// -1 on any caught exception.
		return -1;
	}
    
	/**
	 * Sends an empty request and returns the reply's res code, or -1 on failure.
	 */
	public int PPCIPStop() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			PPCIPStopReq req = new PPCIPStopReq();
		
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, PPCIPStopResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Nothing but the msgId goes out with this request.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// return the res property
			PPCIPStopResp response = (PPCIPStopResp) resp;
	
			// The reply's res value is returned without interpretation.
			return response.getRes();
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
					
		// -1 is reached only through the catch.
		return -1;
	}
    
	/**
	 * Answers on a terminal within a call, passing the call mode and answer parameters. It blocks
	 * until the reply arrives but returns nothing, so a caller only learns that the method came
	 * back; any failure shows up in the log alone.
	 */
	public void AnswerTerminal(String callId, String terminalId, CallMode callMode, AnswerParam answerParam) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			AnswerTerminalReq req = new AnswerTerminalReq();
			// All four arguments are set on the request one to one, including the AnswerParam
			// object as passed.
			req.setCallId(callId);
			req.setTerminalId(terminalId);
			req.setCallMode(callMode);
			req.setAnswerParam(answerParam);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, AnswerTerminalResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent only after the reply class is registered under msgId.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			// The caller's thread stays blocked here until the reply for this answer exists, even
			// though no value is returned from it.
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast still checks the reply type: a reply of another class throws
			// ClassCastException, which the catch logs.
			AnswerTerminalResp response = (AnswerTerminalResp) resp;
	
			// Normal completion: the reply for msgId was received and had the expected class.
			return;
		}catch(Exception e){
			// Any exception ends here and the method returns the same way as on success.
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path gets here.
		return;
	}
    
	/**
	 * Sends a call id and returns once the reply for it arrives; nothing from the reply reaches
	 * the caller.
	 */
	public void CallOver(String callId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			CallOverReq req = new CallOverReq();
			// callId is set as given.
			req.setCallId(callId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, CallOverResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Registration happened before this write, so the reply can be matched as soon as it
			// comes.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of the wrong class throws here and is logged.
			CallOverResp response = (CallOverResp) resp;
	
			// Reached once the reply has been received and cast.
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached after a logged exception.
		return;
	}
    
	/**
	 * Sends an id and waits for the reply; the id is presumably the same kind passed to
	 * GetContacts, which also takes an id field, but this class does not link the two.
	 */
	public void CancelGetContacts(String id) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			CancelGetContactsReq req = new CancelGetContactsReq();
			// id is set on the request unchanged.
			req.setId(id);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, CancelGetContactsResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after registration, following the same order as every other method here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class before the method returns.
			CancelGetContactsResp response = (CancelGetContactsResp) resp;
	
			return;
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Changes the mode for one terminal in one call and blocks until the reply arrives, returning
	 * nothing.
	 */
	public void ChangeCallMode(String callId, String terminalId, CallMode mode) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			ChangeCallModeReq req = new ChangeCallModeReq();
			// callId, terminalId and mode are set one to one; mode goes into the request's
			// callMode field.
			req.setCallId(callId);
			req.setTerminalId(terminalId);
			req.setCallMode(mode);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, ChangeCallModeResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request is complete before it leaves, so the far end sees all three fields
			// together.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of any other class throws here and is logged.
			ChangeCallModeResp response = (ChangeCallModeResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Any failure returns the same way as success.
		return;
	}
    
	/**
	 * Sends an empty request and waits for its reply before returning.
	 */
	public void ConfigChanged() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			ConfigChangedReq req = new ConfigChangedReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, ConfigChangedResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request carries only its msgId.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class and nothing else is read from it.
			ConfigChangedResp response = (ConfigChangedResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a call id and waits for the reply, returning nothing to the caller.
	 */
	public void EndCall(String callId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			EndCallReq req = new EndCallReq();
			// callId is typically the value CreateCall returned, though nothing here checks it.
			req.setCallId(callId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, EndCallResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after registration, like every request in this class.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A mismatched reply class throws here and is logged.
			EndCallResp response = (EndCallResp) resp;
	
			return;
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends a terminal id with an on/off flag and waits for the reply.
	 */
	public void EnterVoiceMode(String terminalId, boolean enable) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			EnterVoiceModeReq req = new EnterVoiceModeReq();
			// The terminal id goes into the request's strTerminalId field.
			req.setStrTerminalId(terminalId);
			// The enable flag fills the bEnable field as given.
			req.setBEnable(enable);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, EnterVoiceModeResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type before the method returns.
			EnterVoiceModeResp response = (EnterVoiceModeResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends an empty request and waits for its reply; the socket and listener stay as they are
	 * afterwards, since this method changes neither.
	 */
	public void ExitControl() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			ExitControlReq req = new ExitControlReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, ExitControlResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request carries only its msgId.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			ExitControlResp response = (ExitControlResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends an empty request and blocks until its reply arrives.
	 */
	public void ForceReConfig() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			ForceReConfigReq req = new ForceReConfigReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, ForceReConfigResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping for msgId exists.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class before returning.
			ForceReConfigResp response = (ForceReConfigResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a GdsConfig object and waits for the reply, returning nothing.
	 */
	public void GDSInit(GdsConfig gdsInfo) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GDSInitReq req = new GDSInitReq();
			// The config object is placed on the request as passed, so its fields as filled by the
			// caller decide what the XML carries.
			req.setGdsConfig(gdsInfo);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GDSInitResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after registration, as in every method here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			GDSInitResp response = (GDSInitResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path gets here.
		return;
	}
    
	/**
	 * Sends group, type, pattern and id in one request and returns once its reply arrives; no
	 * contact data is passed back to the caller by this method.
	 */
	public void GetContacts(String group, String type, String pattern, String id) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetContactsReq req = new GetContactsReq();
			// The four strings are set one to one on the request, none of them checked.
			req.setGroup(group);
			req.setType(type);
			req.setPattern(pattern);
			req.setId(id);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetContactsResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The full request leaves only after its reply class is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type before the method returns.
			GetContactsResp response = (GetContactsResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends one group id and waits for the reply.
	 */
	public void GetGroupNames(String _groupId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			GetGroupNamesReq req = new GetGroupNamesReq();
			// The _groupId argument fills the request's groupID field.
			req.setGroupID(_groupId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, GetGroupNamesResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after registration, like every request here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			GetGroupNamesResp response = (GetGroupNamesResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends a call id and terminal id and blocks until the reply arrives.
	 */
	public void HangUpTerminal(String callId, String terminalId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			HangUpTerminalReq req = new HangUpTerminalReq();
			// Both ids are set as given; a terminal id would normally come from DialTerminal, but
			// nothing here checks that.
			req.setCallId(callId);
			req.setTerminalId(terminalId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, HangUpTerminalResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after the mapping is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class.
			HangUpTerminalResp response = (HangUpTerminalResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a call id and terminal id and waits for the reply, returning nothing.
	 */
	public void HoldCall(String callId, String terminalId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			HoldCallReq req = new HoldCallReq();
			// Same two fields as HangUpTerminal and ResumeCall, set as given.
			req.setCallId(callId);
			req.setTerminalId(terminalId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, HoldCallResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping for msgId is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A mismatched reply class throws here and is logged.
			HoldCallResp response = (HoldCallResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends one RegType value and waits for the reply; UninitStack takes the same argument type.
	 */
	public void InitStack(RegType regType) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			InitStackReq req = new InitStackReq();
			// regType is set on the request as passed.
			req.setRegType(regType);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, InitStackResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after registration, like every request here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type before returning.
			InitStackResp response = (InitStackResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path gets here.
		return;
	}
    
	/**
	 * Sends an LdapConfig object and blocks until the reply arrives.
	 */
	public void LDAPInit(LdapConfig ldapConfig) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			LDAPInitReq req = new LDAPInitReq();
			// The config object is placed on the request as passed.
			req.setLdapConfig(ldapConfig);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, LDAPInitResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			LDAPInitResp response = (LDAPInitResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Fills in the authentication fields of the caller's LoginInfo from BaseApplication, then
	 * sends it and waits for the reply. The caller's object is changed in place, so the caller
	 * sees the new values after the call returns.
	 */
	public void LoginProvisionServer(LoginInfo loginInfo) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			log.severe("LoginProvisionServer. authType="+ BaseApplication.authType);
			// BaseApplication.authType is read at call time, so whatever it holds at that moment
			// decides which branch fills the credentials.
			if (!BaseApplication.authType){				
				// With authType false, authType is set to 0 and the token cleared to null, so the
				// user name and password already in loginInfo are what gets sent.
				loginInfo.setAuthType(0);
				loginInfo.setToken(null);
			}else{
				// With authType true, authType is set to 1 and the token comes from
				// BaseApplication, while the user name and password are overwritten with empty
				// strings on the caller's object.
				loginInfo.setAuthType(1);
				loginInfo.setToken(BaseApplication.token);
				loginInfo.setUserName("");
				loginInfo.setPassword("");
			}		
			
			// The request is built only after loginInfo has been adjusted, so the marshalled XML
			// carries the updated fields.
			LoginProvisionServerReq req = new LoginProvisionServerReq();
			req.setLoginInfo(loginInfo);

	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, LoginProvisionServerResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after the reply class is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class before returning.
			LoginProvisionServerResp response = (LoginProvisionServerResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends one boolean flag and waits for the reply.
	 */
	public void LogoutProvisionServer(boolean isKickedOff) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			LogoutProvisionServerReq req = new LogoutProvisionServerReq();
			// isKickedOff is set on the request as given.
			req.setIsKickedOff(isKickedOff);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, LogoutProvisionServerResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping for msgId exists.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			LogoutProvisionServerResp response = (LogoutProvisionServerResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends a terminal id with a muted flag and blocks until the reply arrives.
	 */
	public void MuteCall(String terminalId, boolean muted) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			MuteCallReq req = new MuteCallReq();
			// The terminal id and flag are set one to one, so muted true and false go out over the
			// same request type.
			req.setTerminalId(terminalId);
			req.setMuted(muted);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, MuteCallResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after registration, like every request here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type.
			MuteCallResp response = (MuteCallResp) resp;
	
			return;
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends an event type, its info string and a url, then waits for the reply.
	 */
	public void ProvisionDeviceEvent(ProvisionEventType eventType, String eventInfo, String url) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			ProvisionDeviceEventReq req = new ProvisionDeviceEventReq();
			// eventType and eventInfo are set as given.
			req.setProvisionEventType(eventType);
			req.setEventInfo(eventInfo);
			// The url argument fills the request's configuredServer field.
			req.setConfiguredServer(url);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, ProvisionDeviceEventResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A mismatched reply class throws here and is logged.
			ProvisionDeviceEventResp response = (ProvisionDeviceEventResp) resp;
	
			return;
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends a call id and terminal id and blocks until the reply arrives, returning nothing.
	 */
	public void ResumeCall(String callId, String terminalId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			ResumeCallReq req = new ResumeCallReq();
			// Same pair of ids as HoldCall, set as given.
			req.setCallId(callId);
			req.setTerminalId(terminalId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, ResumeCallResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after the reply class is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class.
			ResumeCallResp response = (ResumeCallResp) resp;
	
			return;
			
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends a command, credentials, a server uri and an interval in one request, then waits for
	 * the reply.
	 */
	public void RetrieveCalendar(String command, String username, String password, String calanderServerUri, int checkMsgInterval) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			RetrieveCalendarReq req = new RetrieveCalendarReq();
			// The five arguments are set one to one; checkMsgInterval is sent as a plain int with
			// no range check and no unit applied here.
			req.setCommand(command);
			req.setUsername(username);
			req.setPassword(password);
			req.setCalanderServerUri(calanderServerUri);
			req.setCheckMsgInterval(checkMsgInterval);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, RetrieveCalendarResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after registration, like every request here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			RetrieveCalendarResp response = (RetrieveCalendarResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a type string and a value string and blocks until the reply arrives.
	 */
	public void RoomDeviceCommand(String type, String value) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			RoomDeviceCommandReq req = new RoomDeviceCommandReq();
			// Both strings are set as given; this class does not check them against each other.
			req.setType(type);
			req.setValue(value);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, RoomDeviceCommandResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after the mapping for msgId exists.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type.
			RoomDeviceCommandResp response = (RoomDeviceCommandResp) resp;
	
			return;
	
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
		
	}
    
	/**
	 * Sends one string and waits for the reply.
	 */
	public void RoomDeviceDiscover(String type) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			RoomDeviceDiscoverReq req = new RoomDeviceDiscoverReq();
			// The type argument goes into the request's value field, not a type field.
			req.setValue(type);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, RoomDeviceDiscoverResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A mismatched reply class throws here and is logged.
			RoomDeviceDiscoverResp response = (RoomDeviceDiscoverResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends an id and a destination uri and blocks until the reply arrives.
	 */
	public void SUTLiteRejectCall(String sutLiteId, String destUri) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SUTLiteRejectCallReq req = new SUTLiteRejectCallReq();
			// sutLiteId and destUri are set one to one.
			req.setSutLiteId(sutLiteId);
			req.setDestUri(destUri);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SUTLiteRejectCallResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after registration, like every request here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class.
			SUTLiteRejectCallResp response = (SUTLiteRejectCallResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a terminal id, call type and password string and waits for the reply, returning
	 * nothing.
	 */
	public void SendConfPassword(String terminalId, CallType callType, String password) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SendConfPasswordReq req = new SendConfPasswordReq();
			// The three arguments are set one to one, the password string as given.
			req.setTerminalId(terminalId);
			req.setCallType(callType);
			req.setPassword(password);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SendConfPasswordResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping for msgId exists.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			SendConfPasswordResp response = (SendConfPasswordResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends a terminal id, a zoom flag, a monitor name and a window id string, then blocks until
	 * the reply arrives.
	 */
	public void SendContent(String terminalId, boolean isZoomContent, String monitorName, String windowIDs) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SendContentReq req = new SendContentReq();
			// All four arguments are set one to one; windowIDs is passed on as one string and not
			// split here.
			req.setTerminalId(terminalId);
			req.setIsZoomContent(isZoomContent);
			req.setMonitorName(monitorName);
			req.setWindowIDs(windowIDs);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SendContentResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after the reply class is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type before returning.
			SendContentResp response = (SendContentResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends one DTMFKey for a terminal and waits for the reply, so several keys sent from one
	 * thread go out one at a time, each after the previous reply.
	 */
	public void SendDTMFKey(DTMFKey key, String terminalId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SendDTMFKeyReq req = new SendDTMFKeyReq();
			// key fills the request's dtmfKey field; terminalId is set as given.
			req.setDtmfKey(key);
			req.setTerminalId(terminalId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SendDTMFKeyResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after registration.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A mismatched reply class throws here and is logged.
			SendDTMFKeyResp response = (SendDTMFKeyResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a setting type with a string value and waits for the reply.
	 */
	public void SetCallSettings(CallSettingsType type, String value) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SetCallSettingsReq req = new SetCallSettingsReq();
			// The value travels as a string whatever the setting type; no conversion happens here.
			req.setCallSettingsType(type);
			req.setValue(value);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SetCallSettingsResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after the mapping for msgId exists.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class.
			SetCallSettingsResp response = (SetCallSettingsResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends a whole XML document as one string field and waits for the reply.
	 */
	public void SetConfigContent(String xml) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SetConfigContentReq req = new SetConfigContentReq();
			// The xml string is set as given; how it is escaped inside the outer request is left
			// to SimpleXmlUtil.marshal.
			req.setXml(xml);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SetConfigContentResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			SetConfigContentResp response = (SetConfigContentResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends a file path string and waits for the reply; the path is not checked against the local
	 * file system here.
	 */
	public void SetConfigFilePath(String path) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SetConfigFilePathReq req = new SetConfigFilePathReq();
			// path is set as given.
			req.setPath(path);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SetConfigFilePathResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after registration, like every request here.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type.
			SetConfigFilePathResp response = (SetConfigFilePathResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a LogLevel and waits for the reply; GetControlLogLevel reads the same kind of value
	 * back.
	 */
	public void SetControlLogLevel(LogLevel logLevel) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SetControlLogLevelReq req = new SetControlLogLevelReq();
			// The level is set on the request as passed.
			req.setLogLevel(logLevel);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SetControlLogLevelResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after the mapping for msgId exists.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A mismatched reply class throws here and is logged.
			SetControlLogLevelResp response = (SetControlLogLevelResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends an empty request and blocks until its reply arrives.
	 */
	public void SoftwareUpdateCheck() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			SoftwareUpdateCheckReq req = new SoftwareUpdateCheckReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, SoftwareUpdateCheckResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request carries only its msgId.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply's class.
			SoftwareUpdateCheckResp response = (SoftwareUpdateCheckResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}
    
	/**
	 * Sends a terminal id and waits for the reply; it takes the same terminal id that SendContent
	 * uses.
	 */
	public void StopContent(String terminalId) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			StopContentReq req = new StopContentReq();
			// terminalId is set as given.
			req.setTerminalId(terminalId);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, StopContentResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Sent after the reply class is registered.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A reply of another class throws here and is logged.
			StopContentResp response = (StopContentResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only through the catch.
		return;
	}
    
	/**
	 * Sends a RegType and waits for the reply, taking the same argument type as InitStack.
	 */
	public void UninitStack(RegType regType) {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			UninitStackReq req = new UninitStackReq();
			// regType is set on the request as passed.
			req.setRegType(regType);
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, UninitStackResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// Flushed after registration.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// The cast checks the reply type.
			UninitStackResp response = (UninitStackResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Reached only after a logged exception.
		return;
	}
    
	/**
	 * Sends an empty request and blocks until its reply arrives; the socket, listener and shared
	 * instance are left as they are afterwards.
	 */
	public void Uninitialize() {
		try{
			if (socket == null) {				
				log.severe("socket is null");
			}
	
			if (socket.getOutputStream() == null) {				
				log.severe("socket.getOutputStream() is null");
			}
	
			if (listener == null) {				
				log.severe("listener is null");
			}
	
			// generate message id
			int msgId = IDGenerator.nextId();
	
			// Construct Request object
			UninitializeReq req = new UninitializeReq();
	
			// register ResponseClass  to listener
			listener.addMsgIdToClassMapping(msgId, UninitializeResp.class);
	
			// send request
			SimpleXmlUtil.marshal(req, msgId,socket.getOutputStream());
			// The request carries only its msgId.
			socket.getOutputStream().flush();
	
			// wait for response
			Object resp;
			synchronized (listener.queue) {
				while ((resp = listener.getResponse(msgId)) == null) {
					listener.queue.wait();
				}
			}
	
			// A mismatched reply class throws here and is logged.
			UninitializeResp response = (UninitializeResp) resp;
	
			return;
		}catch(Exception e){
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
		}
		
		// Only the catch path ends here.
		return;
	}

	/**
	 * test method
	 */
	public static void main(String[] args) {
	    
		// Only builds and connects the shared stub; the returned instance is discarded, and a
		// failed connect is logged inside startUp rather than thrown here.
		getInstance("50006");

	}
}

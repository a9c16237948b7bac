/*
 * Event announcing an incoming call with its CallInfo and TerminalInfo. clone builds a new event
 * holding the same two objects, not copies of them.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.CallInfo;
import com.rallavex.cmad.call.data.TerminalInfo;

import java.io.Serializable;

public class IncomingCallEvent extends CMADEvent implements Serializable {
	public static final String INCOMING_CALL = "IncomingCall";
		
	private static final long serialVersionUID = -8841753605982235323L;
	
	/**
	 * Either object may be null if the caller passed null; the getters return them unchanged.
	 */
	private final CallInfo callInfo;
	
	private final TerminalInfo termInfo;

	public IncomingCallEvent(String type, CallInfo callInfo, TerminalInfo termInfo) {
		super(type);	
		this.callInfo = callInfo;
		this.termInfo = termInfo;
	}
	public CallInfo getCallInfo(){
	
		return callInfo;
	}
	
	public TerminalInfo getTermInfo(){
		return termInfo;
	}
	
	public Object clone() {
		return new IncomingCallEvent(type, callInfo, termInfo);
	}
}

/*
 * Event that answers call control requests: the type names which request it answers and result
 * carries an untyped payload that receivers cast according to that type. clone makes a new event
 * sharing the same result object.
 */
package com.rallavex.cmad.call.events;

public class CallControlEvent extends CMADEvent {
	/**
	 * Its value "Error" also appears as DirectoryServiceEvent.ERROR, so a receiver must check the
	 * event class, not the type string alone.
	 */
	public static final String ERROR = "Error";

	public static final String CREATE_CALL_RESP = "CreateCallResp";

	public static final String DIAL_TERMINAL_RESP = "DialTerminalResp";

	public static final String ANSWER_TERMINAL_RESP = "AnswerTerminalResp";

	public static final String HANGUP_TERMINAL_RESP = "HangupTerminalResp";

	public static final String END_CALL_RESP = "EndCallResp";

	public static final String CALL_OVER_RESP = "CallOverResp";

	public static final String MUTE_CALL_RESP = "MuteCallResp";

	public static final String UI2CC_RESP = "UI2CCResp";

	public static final String GET_CALLINFO_RESP = "GetCallInfoResp";

	public static final String GET_LOCALIP_RESP = "GetLocalIPResp";

	public static final String GET_TERMINALINFO_RESP = "GetTerminalInfoResp";

	public static final String REGISTER_TO_GK_RESP = "RegisterToGKResp";

	public static final String UNREGISTER_TO_GK_RESP = "UnregisterToGKResp";

	public static final String ENTER_VOICE_MODE_RESP = "EnterVoiceModeResp";

	public static final String SEND_DTMFKEY_RESP = "SendDTMFKRYResp";

	public static final String STOP_CONTENT_RESP = "StopContentResp";

	public static final String SEND_CONTENT_RESP = "SendContentResp";
	public static final String Get_MEDIASTATISTICS_RESP = "GetMediaStatisticsResp";


	
	private static final long serialVersionUID = 2397161182470521746L;
	/**
	 * Not final, yet only the constructor assigns it.
	 */
	private Object result;
	
	public CallControlEvent(String type, Object result) {
		super(type);
		this.result = result;
	}
	
	public Object clone() {
		return new CallControlEvent(type, result);
	}
	
	public Object getResult(){
		return result;
	}
	
	public String toString(){
		// Uses CallControlEvent's simple name even for subclasses, unlike CMADEvent.toString which
		// prints the runtime class name.
		return CallControlEvent.class.getSimpleName()+"[type="+type+",result="+result+"]";
	}
}

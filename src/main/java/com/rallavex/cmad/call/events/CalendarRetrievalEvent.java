/*
 * Immutable event holding a calendar retrieval result: a message type, a data string, a status
 * code and a reason. The type is always CALENDAR_RETRIEVAL_EVENT.
 */
package com.rallavex.cmad.call.events;

/**
 * carries the results of calendar retrieval
 * 
 **/
public class CalendarRetrievalEvent extends CMADEvent {
	public static final String CALENDAR_RETRIEVAL_EVENT = "CALENDAR_RETRIEVAL_EVENT";
	private final int msgType;
	private final String data;
	private final int statusCode;
	private final String reason;

	public CalendarRetrievalEvent(int msgType, String data, int statusCode, String reason) {
		super(CALENDAR_RETRIEVAL_EVENT);
		this.msgType = msgType;
		this.data = data;
		this.statusCode = statusCode;
		this.reason = reason;
	}
	public String getData() {
		return data;
	}

	public int getMsgType() {
		return msgType;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public String getReason() {
		return reason;
	}
	public String toString() {
		// Leaves out msgType and reason, e.g. status 5 with data "x" prints the CMADEvent form
		// followed by " status:5 data:x".
		return super.toString() + " status:" + statusCode + " data:" + data;
	}
}

/*
 * Event carrying one changed CallRecord under a caller-chosen type; with no clone override,
 * cloning copies the field so both events share the record.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.CallRecord;

public class CallRecordChangedEvent extends CMADEvent {
	public static final String CALL_RECORD_CHANGED = "CallRecordChanged";
		
	private static final long serialVersionUID = 5370206084050807559L;
	
	private final CallRecord callRecord;

	public CallRecordChangedEvent(String type, CallRecord callRecord) {
		super(type);	
		this.callRecord = callRecord;
	}
	
	public CallRecord getCallRecord(){
		return callRecord;
	}
}

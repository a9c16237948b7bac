/*
 * Immutable event reporting a registration state change for one call type, with the reason when
 * registration failed. The type string comes from the caller. The class has no clone of its own,
 * so cloning uses CMADEvent's field copy.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.RegistrationFailReason;
import com.rallavex.cmad.call.data.RegistryState;

public class RegStateChangedEvent extends CMADEvent {
	private static final long serialVersionUID = 3152434709743064668L;
	/**
	 * Same constant name as in NicChangedEvent but a different value, so the two never collide.
	 */
	public static final String REG_STATE_CHANGE = "RegStateChangedEvent";
	//The call type of the registry
	private final CallType callType;
	
	//This is the new registry state.
	private final RegistryState regState;
	
	//The reason the registration failed
	private final RegistrationFailReason failReason;

	public RegStateChangedEvent(String type, CallType callType,
			RegistryState regState, RegistrationFailReason failReason) {
		super(type);
		this.callType = callType;
		this.regState = regState;
		this.failReason = failReason;
	}

	public CallType getCallType() {
		return callType;
	}

	public RegistryState getRegState() {
		return regState;
	}

	public RegistrationFailReason getFailReason() {
		return failReason;
	}
	
	public String toString(){
		// e.g. callType X, regState Y and no failure prints the CMADEvent form then
		// ";callType=X;regState=Y;failReason=null".
		return super.toString()+";callType="+callType+";regState="+regState+";failReason="+failReason;
	}
}

/*
 * Event reporting the outcome of a directory service operation as an operation type plus an error
 * code. With no clone override, cloning falls back to CMADEvent's field copy.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.DirectoryServiceErrorCode;
import com.rallavex.cmad.call.data.DirectoryServiceOperationType;

public class LDAPRegisterEvent extends CMADEvent {
	
private final DirectoryServiceErrorCode errorCode;

	private final DirectoryServiceOperationType operationType;
	/**
	 * Arguments come as operation type first, error code second, the reverse of the field order.
	 */
	public LDAPRegisterEvent(String type, DirectoryServiceOperationType operationType, DirectoryServiceErrorCode errorCode) {
		super(type);
		this.errorCode = errorCode;
		this.operationType = operationType;
	}
	
	public DirectoryServiceErrorCode getErrorCode(){
		return errorCode;
	}

	public DirectoryServiceOperationType getOperationType()
	{
		return operationType;
	}

	private static final long serialVersionUID = 4219521055011176878L;
	
	public static final String LDAP_REGISTER_EVENT = "LDAPRegisterEvent";
	
	public String toString(){
		// Uses the fully qualified class name and prints enum values by their toString, e.g.
		// "...LDAPRegisterEvent[type=LDAPRegisterEvent,errorCode=...,operationType=...]".
		return LDAPRegisterEvent.class.getName()
				+ "[type="
				+ type
				+ ",errorCode="
				+ errorCode
				+ ",operationType="
				+ operationType
				+ "]";
	}
}

/*
 * Event answering directory service requests over two back ends, GDS and LDAP. The type names the
 * operation and result holds its untyped outcome. clone builds a new event with the same type and
 * result.
 */
package com.rallavex.cmad.call.events;

public class DirectoryServiceEvent extends CMADEvent {
	/**
	 * Same value as CallControlEvent.ERROR, so the event class decides which service failed.
	 */
	public static final String ERROR = "Error";
	public static final String GDS_CONN_RESP = "GDS_Conn_Resp";
	public static final String GDS_FETCH_RESP = "GDS_Fetch_Resp";
	public static final String GDS_DISCONN_RESP = "GDS_Disconn_Resp";
	public static final String GDS_CONTROL_ACK = "GDS_Control_ACK";
	public static final String GDS_SERVICE_CLOSED = "GDS_Service_Closed";

	public static final String LDAP_CONN_RESP = "LDAP_Conn_Resp";
	public static final String LDAP_DISCONN_RESP = "LDAP_Disconn_Resp";
	public static final String LDAP_CONTROL_ACK = "LDAP_Control_ACK";
	public static final String LDAP_SERVICE_CLOSED = "LDAP_Service_Closed";
	public static final String LDAP_FETCH_GROUPS_RESP = "LDAP_Fetch_Groups_Resp";
	public static final String LDAP_FETCH_CONTACTS_RESP = "LDAP_Fetch_Contacts_Resp";

	/**
	 * Final and set only by the constructor; receivers cast it according to the type string.
	 */
	private final Object result;

	public Object getResult() {
		return result;
	}

	public DirectoryServiceEvent(String type, Object result) {
		super(type);
		this.result = result;
	}

	private static final long serialVersionUID = -4146417067751311356L;

	public Object clone() {
		return new DirectoryServiceEvent(type, result);
	}

}

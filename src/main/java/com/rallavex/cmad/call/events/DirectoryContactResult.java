package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.DirectoryContact;
import com.rallavex.cmad.call.data.DirectoryServiceErrorCode;

import java.io.Serializable;
import java.util.List;

/**
 * Result of one directory search, carried as the result of a DirectoryServiceEvent
 * ("LDAP_Fetch_Contacts_Resp"). The fields are public and final; the search screen reads them
 * directly. The contact list must be serializable (the converter gives an ArrayList, or an
 * immutable empty list).
 */
public class DirectoryContactResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public final DirectoryServiceErrorCode errCode;
	/**
	 * The search text the result answers, already decoded from Base64.
	 */
	public final String pattern;
	public final List<DirectoryContact> contacts;

	public DirectoryContactResult(DirectoryServiceErrorCode errCode, String pattern,
			List<DirectoryContact> contacts) {
		this.errCode = errCode;
		this.pattern = pattern;
		this.contacts = contacts;
	}

	public String toString() {
		return DirectoryContactResult.class.getName() + "[errCode=" + errCode + ",pattern="
				+ pattern + ",contacts=" + (contacts == null ? "null" : contacts.size()) + "]";
	}
}

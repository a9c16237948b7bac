/*
 * Maps a ContactsResultNotifyReq element to three optional parts: the search pattern, the matched
 * DirectoryContact entries and a DirectoryServiceErrorCode object. A caller can read the pattern
 * together with the contacts or the error, but nothing here ties them together or checks that they
 * agree.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.DirectoryContact;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceErrorCode;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the ContactsResultNotifyReq element of the xml
 */
@Root(name = "ContactsResultNotifyReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ContactsResultNotifyReq {
	/**
	 * The tag is pattern, from the field name; null when omitted.
	 */
	@Element(required = false)
	private String pattern;
	
	/**
	 * Holds the DirectoryContact entries of the request. The setter stores the given list and the
	 * getter returns it as held, which can be null.
	 */
	@Element(name="DirectoryContact", required=false)
	@ElementList(entry="DirectoryContact", inline=true, required=false)
	private List<DirectoryContact> directoryContact;
	
	/**
	 * The XML tag is DirectoryServiceErrorCode, while the accessors use the shorter name errCode.
	 * Stays null when the request reports no error code.
	 */
	@Element(name="DirectoryServiceErrorCode", required = false)
	private DirectoryServiceErrorCode errCode;
	
	public void setErrCode(DirectoryServiceErrorCode errCode) {
		this.errCode = errCode;
	}

	public DirectoryServiceErrorCode getErrCode() {
		return errCode;
	}
	
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}

	public void setDirectoryContact(List<DirectoryContact> directoryContact) {
		this.directoryContact = directoryContact;
	}

	public List<DirectoryContact> getDirectoryContact() {
		return directoryContact;
	}
}

/*
 * Maps a DirectoryServiceNotifyReq element to two optional nested objects: the directory operation
 * the notice refers to and its error code. The getters return null for whichever child was
 * missing.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceErrorCode;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceOperationType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the DirectoryServiceNotifyReq element of the xml
 */
@Root(name = "DirectoryServiceNotifyReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class DirectoryServiceNotifyReq {
	/**
	 * The tag is DirectoryServiceOperationType. This field names which directory operation the
	 * notice is about.
	 */
	@Element(name="DirectoryServiceOperationType", required=false)
	private DirectoryServiceOperationType directoryServiceOperationType;
	
	/**
	 * The tag is DirectoryServiceErrorCode. It stays null when the notice carries no error code.
	 */
	@Element(name = "DirectoryServiceErrorCode", required=false)
	private DirectoryServiceErrorCode directoryServiceErrorCode;
	
	/**
	 * Replaces the operation type; passing null clears it.
	 */
	public void setDirectoryServiceOperationType(
			DirectoryServiceOperationType directoryServiceOperationType) {
		this.directoryServiceOperationType = directoryServiceOperationType;
	}

	public DirectoryServiceOperationType getDirectoryServiceOperationType() {
		return directoryServiceOperationType;
	}

	/**
	 * Replaces the error code; passing null clears it.
	 */
	public void setDirectoryServiceErrorCode(
			DirectoryServiceErrorCode directoryServiceErrorCode) {
		this.directoryServiceErrorCode = directoryServiceErrorCode;
	}

	public DirectoryServiceErrorCode getDirectoryServiceErrorCode() {
		return directoryServiceErrorCode;
	}
}

/*
 * Maps an AECStatusChangedReq element in the request namespace to an object holding one optional
 * AECStatus child. The child is read and written only through the accessor pair below.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AECStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the AECStatusChangedReq element of the xml
 */
@Root(name = "AECStatusChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class AECStatusChangedReq {
	
	/**
	 * The XML tag is AECStatus, not the field name statusCode. When that child is missing, the
	 * field stays null.
	 */
	@Element(name = "AECStatus",required = false)
	private AECStatus statusCode;
	
	public void setStatusCode(AECStatus statusCode) {
		this.statusCode = statusCode;
	}

	public AECStatus getStatusCode() {
		return statusCode;
	}
	
	
	

}

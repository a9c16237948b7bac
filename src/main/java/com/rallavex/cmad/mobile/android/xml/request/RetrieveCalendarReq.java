/*
 * Request with four optional string elements and one int element, which Simple XML writes under
 * the RetrieveCalendarReq root in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "RetrieveCalendarReq")
public class RetrieveCalendarReq {

	/**
	 * The four string fields are each left out of the written XML while they are null.
	 */
	@Element(required = false)
	private String command;
	@Element(required = false)
	private String username;
	@Element(required = false)
	private String password;
	@Element(required = false)
	private String calanderServerUri;
	/**
	 * This is a primitive, so it is always written, as 0 when setCheckMsgInterval was never
	 * called.
	 */
	@Element(required = false)
	private int checkMsgInterval;

	public void setCommand(String command) {
		this.command = command;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCalanderServerUri(String calanderServerUri) {
		this.calanderServerUri = calanderServerUri;
	}

	public void setCheckMsgInterval(int checkMsgInterval) {
		this.checkMsgInterval = checkMsgInterval;
	}

}

/*
 * Holds a FECCAction, a FECCKey and a terminal id, and Simple XML maps them to and from a
 * SendFECCKeyReq root in the request namespace. The getters and setters only store and return the
 * fields; they do no checks or conversion.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.FECCAction;
import com.rallavex.cmad.mobile.android.xml.schema.FECCKey;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SendFECCKeyReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SendFECCKeyReq {

	/**
	 * When this field is null on write, the FECCAction child is left out. When the child is
	 * missing on read, the field stays null.
	 */
	@Element(name = "FECCAction", required = false)
	private FECCAction feccAction;

	@Element(name = "FECCKey", required = false)
	private FECCKey feccKey;

	/**
	 * No name is given, so the element takes the field name terminalId.
	 */
	@Element(required = false)
	private String terminalId;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setFeccKey(FECCKey feccKey) {
		this.feccKey = feccKey;
	}

	public FECCKey getFeccKey() {
		return feccKey;
	}

	public void setFeccAction(FECCAction feccAction) {
		this.feccAction = feccAction;
	}

	public FECCAction getFeccAction() {
		return feccAction;
	}
}

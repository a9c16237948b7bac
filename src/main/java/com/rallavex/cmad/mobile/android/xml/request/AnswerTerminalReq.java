/*
 * Holds the data of an AnswerTerminalReq element: call and terminal identifiers as plain strings,
 * plus nested CallMode and AnswerParam objects. Every child is optional, so after parsing any
 * getter may return null and callers must check before use.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AnswerParam;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the AnswerTerminalReq element of the xml
 */
@Root(name = "AnswerTerminalReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class AnswerTerminalReq {
	
	/**
	 * No name is given, so the XML tag is taken from the field name; renaming the field changes
	 * the tag it reads and writes.
	 */
	@Element(required = false)
	private String callId;
	
	@Element( required = false)
	private String terminalId;
	
	/**
	 * The explicit name makes the tag CallMode, with a capital C, unlike the lower-case identifier
	 * tags above it.
	 */
	@Element(name = "CallMode", required = false)
	private CallMode callMode;
	
	/**
	 * Stays null when the request carries no AnswerParam child.
	 */
	@Element(name = "AnswerParam", required = false)
	private AnswerParam answerParam;
	
	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallId() {
		return callId;
	}
	
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}
	
	public void setCallMode(CallMode callMode) {
		this.callMode = callMode;
	}

	public CallMode getCallMode() {
		return callMode;
	}
	
	public void setAnswerParam(AnswerParam answerParam){
		this.answerParam = answerParam;
	}
	
	public AnswerParam getAnswerParam(){
		return answerParam;
	}
	
	
}

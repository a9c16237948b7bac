/*
 * Describes one call as the Call XML element. It holds an identifier, a rate, an encryption flag,
 * maximum and current terminal counts, and the terminal identifiers as repeated terminalId
 * entries. All parts are optional when parsed.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "Call")
public class Call {

	@Element(required = false)
	// 会议识别 ID
	private String callId;

	@Element(required = false)
	// 呼叫速率
	private int rate;

	@Element(required = false)
	// 呼叫的加密状态
	private boolean encrypted;

	@Element(required = false)
	// 最大终端点数目
	private int maxTerms;

	/**
	 * numTerms is stored separately from the terminalId list and from maxTerms. Nothing here keeps
	 * them consistent, so code that changes the terminals must update numTerms too.
	 */
	@Element(required = false)
	// 连接终端个数
	private int numTerms;

	@Element(required = false)
	@ElementList(entry = "terminalId", inline = true, required = false)
	// 终端数组
	private List<String> terminalId;

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getCallId() {
		return callId;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getRate() {
		return rate;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public boolean getEncrypted() {
		return encrypted;
	}

	public void setMaxTerms(int maxTerms) {
		this.maxTerms = maxTerms;
	}

	public int getMaxTerms() {
		return maxTerms;
	}

	public void setNumTerms(int numTerms) {
		this.numTerms = numTerms;
	}

	public int getNumTerms() {
		return numTerms;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up in this
	 * object and in its serialized form.
	 */
	public void setTerminalId(List<String> terminalId) {
		this.terminalId = terminalId;
	}

	public List<String> getTerminalId() {
		return terminalId;
	}
}

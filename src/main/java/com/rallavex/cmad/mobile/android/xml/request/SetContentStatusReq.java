/*
 * Reports a ContentStatus for a terminal id, together with a width, a height and a reason string,
 * in a namespaced SetContentStatusReq root. Simple XML reads and writes every field; the class
 * only stores values.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ContentStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetContentStatusReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetContentStatusReq {

	@Element(required = false)
	private String terminalId;

	/**
	 * The terminal id, this status and the reason are objects, so each is omitted when null.
	 */
	@Element(name = "ContentStatus", required = false)
	private ContentStatus contentStatus;

	/**
	 * width and height are ints, so both are always written, for example as 0 and 0 when never
	 * set. Missing elements also read back as 0.
	 */
	@Element(required = false)
	private int width;

	@Element(required = false)
	private int height;

	/**
	 * This is free text with no fixed values here, and it is null when absent.
	 */
	@Element(required = false)
	private String reason;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setContentStatus(ContentStatus contentStatus) {
		this.contentStatus = contentStatus;
	}

	public ContentStatus getContentStatus() {
		return contentStatus;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}
}

package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * ResolutionChanged request class
 * 
 */
@Root(name = "ResolutionChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ResolutionChangedReq {

	@Element(required = false)
	private String terminalId;

	/**
	 * Written as WindowId; null leaves it out.
	 */
	@Element(name = "WindowId", required = false)
	private WindowId windowId;

	/**
	 * ssrc, width and height are ints, so they are always written, and 0 goes out when never set;
	 * a reader cannot tell unset from zero.
	 */
	@Element(required = false)
	private int ssrc;

	/**
	 * There is no range check here: negative or zero sizes are stored and sent as given.
	 */
	@Element(required = false)
	private int width;

	@Element(required = false)
	private int height;

	/**
	 * @param terminalId
	 *            the terminalId to set
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * @return the terminalId
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * @param windowId
	 *            the windowId to set
	 */
	public void setWindowId(WindowId windowId) {
		this.windowId = windowId;
	}

	/**
	 * @return the windowId
	 */
	public WindowId getWindowId() {
		return windowId;
	}

	/**
	 * @param ssrc
	 *            the ssrc to set
	 */
	public void setSsrc(int ssrc) {
		this.ssrc = ssrc;
	}

	/**
	 * @return the ssrc
	 */
	public int getSsrc() {
		return ssrc;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

}

/*
 * Pairs a WindowId with a fullScreen boolean in a namespaced SetFullScreenReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetFullScreenReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetFullScreenReq {

	/**
	 * A null WindowId is left out on write, and it stays null when the element is missing on read.
	 */
	@Element(name = "WindowId", required = false)
	private WindowId windowId;

	/**
	 * This primitive is always written, and a missing element reads back false.
	 */
	@Element(required = false)
	private boolean fullScreen;

	public void setWindowId(WindowId windowId) {
		this.windowId = windowId;
	}

	public WindowId getWindowId() {
		return windowId;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public boolean getFullScreen() {
		return fullScreen;
	}
}

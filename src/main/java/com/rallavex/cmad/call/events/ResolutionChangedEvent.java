/*
 * Immutable event that reports a new video width and height for the stream with a given ssrc,
 * together with the WindowId it belongs to; the action string goes to CMADEvent unchanged.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.WindowId;

public class ResolutionChangedEvent extends CMADEvent {

	private static final long serialVersionUID = -429996279521582653L;

	private final int ssrc;
	private final int width;
	private final int height;
	private final WindowId windowId;

	public static final String RESOLUTION_CHANGED = "ResolutionChanged";

	/**
	 * Arguments come in the order windowId, ssrc, width, height, so swapping the int values still
	 * compiles.
	 */
	public ResolutionChangedEvent(String action, WindowId windowId, int ssrc,
			int width, int height) {
		super(action);
		this.windowId = windowId;
		this.ssrc = ssrc;
		this.width = width;
		this.height = height;
	}

	public int getSsrc() {
		return ssrc;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public WindowId getWindowId() {
		return windowId;
	}

}

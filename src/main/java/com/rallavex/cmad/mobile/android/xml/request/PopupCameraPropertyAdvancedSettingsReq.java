package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * PopupCameraPropertyAdvancedSettingsReq request class.
 * 
 */
@Root(name = "PopupCameraPropertyAdvancedSettingsReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class PopupCameraPropertyAdvancedSettingsReq {

	/**
	 * hwnd of camera window
	 */
	@Element(required = false)
	private int windowHandle;

	/**
	 * @param windowHandle
	 *            the windowHandle to set
	 */
	public void setWindowHandle(int windowHandle) {
		// An int element is always written despite required = false, so a handle that was never
		// set goes out as 0.
		this.windowHandle = windowHandle;
	}

	/**
	 * @return the windowHandle
	 */
	public int getWindowHandle() {
		return windowHandle;
	}
}

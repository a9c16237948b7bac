/*
 * Binds an AttachWindowReq element to a nested WindowId object and an optional title string. Both
 * are exposed through plain accessors.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "AttachWindowReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class AttachWindowReq {
	/**
	 * The tag is WindowId. If that child is absent the field stays null.
	 */
	@Element(name="WindowId", required=false)
	private WindowId windowId;
	
	/**
	 * Read from a tag named after the field, title; it stays null when omitted.
	 */
	@Element(required = false)
	private String title;	
	
	public void setWindowId(WindowId windowId) {
		this.windowId = windowId;
	}
	public WindowId getWindowId() {
		return windowId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}	
}

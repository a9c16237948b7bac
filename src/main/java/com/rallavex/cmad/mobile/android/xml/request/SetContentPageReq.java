/*
 * Carries a page number, a zoom factor and a ContentRect in a namespaced SetContentPageReq root
 * for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ContentRect;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetContentPageReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetContentPageReq {

	/**
	 * pageNumber and zoom are primitives, so they are always written. When missing on read they
	 * come back as 0 and 0.0, so a reader can't tell an absent value from zero.
	 */
	@Element(required = false)
	private int pageNumber;

	@Element(required = false)
	private float zoom;

	/**
	 * Of the three parts, only ContentRect can be null and left out.
	 */
	@Element(name = "ContentRect", required = false)
	private ContentRect contentRect;

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public float getZoom() {
		return zoom;
	}

	public void setContentRect(ContentRect contentRect) {
		this.contentRect = contentRect;
	}

	public ContentRect getContentRect() {
		return contentRect;
	}
}

/*
 * Carries a single int view value in a namespaced SetContentViewReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetContentViewReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetContentViewReq {

	/**
	 * As a primitive, the value is always written, and it reads back as 0 when the element is
	 * missing.
	 */
	@Element(required = false)
	private int view;

	public void setView(int view) {
		this.view = view;
	}

	public int getView() {
		return view;
	}
}

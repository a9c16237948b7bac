/*
 * Maps the UI2CCResp XML element, which carries one optional text reply, to and from a Java
 * object.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

// UI2CC 回馈响应消息
@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "UI2CCResp")
public class UI2CCResp {

	/**
	 * If the element is absent on parsing, resp stays null, so callers must check it before use.
	 */
	@Element(required = false)
	// 回馈消息
	private String resp;

	public void setResp(String resp) {
		this.resp = resp;
	}

	public String getResp() {
		return resp;
	}

}

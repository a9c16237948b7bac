/*
 * Maps the SetContentPageResp XML element, which carries one integer result, to and from a Java
 * object.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

// SetContentPage 回馈响应消息
@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "SetContentPageResp")
public class SetContentPageResp {

	/**
	 * If the element is absent on parsing, ret stays 0, the int default.
	 */
	@Element(required = false)
	// 回馈值
	private int ret;

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getRet() {
		return ret;
	}
}

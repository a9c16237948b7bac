/*
 * Wraps a LoginInfo object as the LoginProvisionServerReq XML element, so its fields appear nested
 * under a LoginInfo child.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="LoginProvisionServerReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class LoginProvisionServerReq {
	
	/**
	 * Optional; null when the LoginInfo child is absent.
	 */
	@Element(name="LoginInfo",required=false)
	private LoginInfo loginInfo;

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}
	
}

/*
 * Simple XML binding for the LoginProvisionServerResp root element in the response namespace; no
 * fields are declared.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Default
@Root(name = "LoginProvisionServerResp")
public final class LoginProvisionServerResp {
}

package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Software update check request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name="SoftwareUpdateCheckReq")
public class SoftwareUpdateCheckReq {
}

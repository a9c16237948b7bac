package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * PPCIPDisconnectReq request class.
 *
 */
@Root(name = "PPCIPDisconnectReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class PPCIPDisconnectReq {

}

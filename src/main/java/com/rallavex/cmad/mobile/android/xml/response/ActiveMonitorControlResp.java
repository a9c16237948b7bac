/*
 * Empty response element in the response namespace, which Simple XML builds through the public
 * no-argument constructor when reading.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "ActiveMonitorControlResp")
public class ActiveMonitorControlResp {

    public ActiveMonitorControlResp() {

    }

}

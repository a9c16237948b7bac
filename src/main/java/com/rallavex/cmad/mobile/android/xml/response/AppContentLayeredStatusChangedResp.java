/*
 * Binds the empty AppContentLayeredStatusChangedResp root element in the response namespace;
 * reading it yields an object that holds no data.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "AppContentLayeredStatusChangedResp")
public class AppContentLayeredStatusChangedResp {

    public AppContentLayeredStatusChangedResp() {

    }

}

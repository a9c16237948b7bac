/*
 * Empty request: Simple XML writes it as a bare GetCameraPropertiesReq element in the request
 * namespace, with no fields.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "GetCameraPropertiesReq")
public class GetCameraPropertiesReq {

}

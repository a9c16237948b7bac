/*
 * Empty request with no fields, serialized as a bare CreateCallReq element in the request
 * namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "CreateCallReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public final class CreateCallReq
{

}

/*
 * Binds the field-less IceStatusReportResp root element in the response namespace; a parsed
 * instance carries no data.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "IceStatusReportResp")
public class IceStatusReportResp {

    public IceStatusReportResp() {

    }

}

package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * ICE details of IceStatusReportReq. The report is ignored (CallNotificationImpl.IceStatusReport
 * does nothing), so no field is read and none is declared; the children of the element are
 * skipped by a non-strict read.
 */
@Root(name = "IceInfo")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class IceInfo {

}

package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * One directory group of GroupsResultNotifyReq. The notification is ignored
 * (CallNotificationImpl.GroupsResultNotify does nothing), so no field is read and none is
 * declared; the children of the element are skipped by a non-strict read.
 */
@Root(name = "DirectoryGroup")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class DirectoryGroup {

}

/*
 * Carries one group id as the GetGroupNamesReq XML element, mapped by Simple XML from the groupID
 * field.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GetGroupNamesReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GetGroupNamesReq {
	
	/**
	 * The tag name keeps this exact case, groupID.
	 */
	@Element (required=false)
	private String groupID;

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupID() {
		return groupID;
	}
}

/*
 * Reports directory groups together with a directory service error code as the
 * GroupsResultNotifyReq XML element. Simple XML builds the list and the nested objects from their
 * own mapped types.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.DirectoryGroup;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceErrorCode;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GroupsResultNotifyReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GroupsResultNotifyReq {
	
	/**
	 * Inline list: each DirectoryGroup element sits directly under the root with no wrapper. When
	 * none are present, the field may stay null rather than become an empty list.
	 */
	@ElementList (entry="DirectoryGroup",inline=true,required=false)
	private List<DirectoryGroup> directoryGroup;
	
	/**
	 * The explicit name makes the child tag DirectoryServiceErrorCode; it is null when absent.
	 */
	@Element (name="DirectoryServiceErrorCode",required=false)
	private DirectoryServiceErrorCode errCode;
	
	public void setErrCode(DirectoryServiceErrorCode errCode) {
		this.errCode = errCode;
	}
	
	public DirectoryServiceErrorCode getErrCode() {
		return errCode;
	}
	
	public void setDirectoryGroup(List<DirectoryGroup> directoryGroup) {
		this.directoryGroup = directoryGroup;
	}
	
	public List<DirectoryGroup> getDirectoryGroup() {
		return directoryGroup;
	}
}

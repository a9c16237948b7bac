/*
 * Request with four optional string elements, group, type, pattern and id, which Simple XML writes
 * under the GetContactsReq root in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "GetContactsReq")
public class GetContactsReq {

	/**
	 * Each of these four fields is written only once its setter has given it a non-null value;
	 * otherwise the element is left out.
	 */
	@Element(required = false)
	private String group;
	@Element(required = false)
	private String type;
	@Element(required = false)
	private String pattern;
	@Element(required = false)
	private String id;

	public void setGroup(String group) {
		this.group = group;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setId(String id) {
		this.id = id;
	}

}

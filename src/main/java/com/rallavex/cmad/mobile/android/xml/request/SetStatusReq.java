/*
 * Pairs a ComponentId with a ComponentStatus in a namespaced SetStatusReq root, so Simple XML can
 * write or read both as one request. The getters and setters only store and return the values.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;
import com.rallavex.cmad.mobile.android.xml.schema.ComponentStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetStatusReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetStatusReq {

	/**
	 * Each part is optional on its own: a null value is omitted on write, and a missing element
	 * leaves its field null, so a reader may get a status with no component.
	 */
	@Element(name = "ComponentId", required = false)
	private ComponentId componentId;

	@Element(name = "ComponentStatus", required = false)
	private ComponentStatus componentStatus;

	public void setComponentId(ComponentId componentId) {
		this.componentId = componentId;
	}

	public ComponentId getComponentId() {
		return componentId;
	}

	public void setComponentStatus(ComponentStatus componentStatus) {
		this.componentStatus = componentStatus;
	}

	public ComponentStatus getComponentStatus() {
		return componentStatus;
	}
}

/*
 * Wraps a ButtonClickReq element around one optional nested ComponentId object.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the ButtonClickReq element of the xml
 */
@Root(name = "ButtonClickReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class ButtonClickReq {

	/**
	 * The tag is ComponentId. When it is absent the getter returns null, so callers must check
	 * before use.
	 */
	@Element(name = "ComponentId", required = false)
	private ComponentId componentId;

	public void setComponentId(ComponentId componentId) {
		this.componentId = componentId;
	}

	public ComponentId getComponentId() {
		return componentId;
	}
}

/*
 * Wraps one GdsConfig object as the GDSInitReq XML element, so Simple XML nests that object's own
 * mapping under a GdsConfig child.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.GdsConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="GDSInitReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class GDSInitReq {
	
	/**
	 * May stay null when the child is absent on read.
	 */
	@Element (name = "GdsConfig", required=false)
	private GdsConfig gdsConfig;

	public void setGdsConfig(GdsConfig gdsConfig) {
		this.gdsConfig = gdsConfig;
	}

	public GdsConfig getGdsConfig() {
		return gdsConfig;
	}
}

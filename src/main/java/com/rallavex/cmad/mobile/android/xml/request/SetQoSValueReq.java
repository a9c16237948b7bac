/*
 * Wraps a single QoSStruct in a namespaced SetQoSValueReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.QoSStruct;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetQoSValueReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetQoSValueReq {

	/**
	 * Omitted when null, and left null when the element is missing on read.
	 */
	@Element(name = "QoSStruct", required = false)
	private QoSStruct qoSStruct;

	public void setQoSStruct(QoSStruct qoSStruct) {
		this.qoSStruct = qoSStruct;
	}

	public QoSStruct getQoSStruct() {
		return qoSStruct;
	}
}

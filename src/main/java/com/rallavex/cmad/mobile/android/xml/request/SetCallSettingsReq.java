/*
 * Pairs a CallSettingsType with a string value in a namespaced SetCallSettingsReq root. The value
 * stays plain text whatever the type, and this class does no conversion.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallSettingsType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetCallSettingsReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetCallSettingsReq {

	@Element(name = "CallSettingsType", required = false)
	private CallSettingsType callSettingsType;

	/**
	 * The value element is named after the field. Each part may be absent on its own, so a reader
	 * can get a type with a null value or a value with no type.
	 */
	@Element(required = false)
	private String value;

	public void setCallSettingsType(CallSettingsType callSettingsType) {
		this.callSettingsType = callSettingsType;
	}

	public CallSettingsType getCallSettingsType() {
		return callSettingsType;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

/*
 * Request with one int value element, which Simple XML writes under the GetAudioMeterLevelReq root
 * in the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Root(name = "GetAudioMeterLevelReq")
public class GetAudioMeterLevelReq {

	/**
	 * This is a primitive, so it is always written, as 0 unless setValue gives another number.
	 */
	@Element(required = false)
	private int value;

	public void setValue(int value) {
		this.value = value;
	}

}

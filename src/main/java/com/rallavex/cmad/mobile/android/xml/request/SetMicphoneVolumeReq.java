/*
 * Carries one int volume in a namespaced SetMicphoneVolumeReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetMicphoneVolumeReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetMicphoneVolumeReq {

	/**
	 * No range is checked, so any int, negatives included, is stored and written as given. A
	 * missing element reads back 0.
	 */
	@Element(required = false)
	private int volume;

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public int getVolume() {
		return volume;
	}
}

/*
 * Wraps a single AudioInputDevice in a namespaced SetAudioInputReq root for Simple XML to write or
 * read.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetAudioInputReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetAudioInputReq {

	/**
	 * A null device is left out of the written XML. A message without AudioInputDevice reads back
	 * with this field null.
	 */
	@Element(name = "AudioInputDevice", required = false)
	private AudioInputDevice audioInputDevice;

	public void setAudioInputDevice(AudioInputDevice audioInputDevice) {
		this.audioInputDevice = audioInputDevice;
	}

	public AudioInputDevice getAudioInputDevice() {
		return audioInputDevice;
	}
}

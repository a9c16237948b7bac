/*
 * Wraps a single AudioOutputDevice in a namespaced SetAudioOutputReq root for Simple XML to write
 * or read.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetAudioOutputReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetAudioOutputReq {

	/**
	 * Shares its element name and type with SetAlertAudioOutputReq, so the same device value
	 * serializes the same way inside either root.
	 */
	@Element(name = "AudioOutputDevice", required = false)
	private AudioOutputDevice audioOutputDevice;

	public void setAudioOutputDevice(AudioOutputDevice audioOutputDevice) {
		this.audioOutputDevice = audioOutputDevice;
	}

	public AudioOutputDevice getAudioOutputDevice() {
		return audioOutputDevice;
	}
}

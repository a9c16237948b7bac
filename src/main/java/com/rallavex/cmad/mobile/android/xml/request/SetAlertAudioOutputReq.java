/*
 * Wraps a single AudioOutputDevice in a SetAlertAudioOutputReq root under the request namespace,
 * so Simple XML can write or read it.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetAlertAudioOutputReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetAlertAudioOutputReq {

	/**
	 * Uses the same AudioOutputDevice element name and type as SetAudioOutputReq, so only the root
	 * element name tells the two requests apart.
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

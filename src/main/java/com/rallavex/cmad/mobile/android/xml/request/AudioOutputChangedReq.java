/*
 * Gathers every AudioOutputDevice entry of an AudioOutputChangedReq element into a list, exposed
 * through a getter and a setter.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the AudioOutputChangedReq element of the xml
 */
@Root(name = "AudioOutputChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class AudioOutputChangedReq {
	/**
	 * With inline set, entries appear directly under the root with no wrapper element. A request
	 * with no AudioOutputDevice children leaves this null, not empty, so check before iterating.
	 */
	@ElementList(entry = "AudioOutputDevice", inline = true, required = false)
	private List<AudioOutputDevice> audioOutputDevice;

	public void setAudioOutputDevice(List<AudioOutputDevice> audioOutputDevice) {
		this.audioOutputDevice = audioOutputDevice;
	}

	public List<AudioOutputDevice> getAudioOutputDevice() {
		return audioOutputDevice;
	}
}

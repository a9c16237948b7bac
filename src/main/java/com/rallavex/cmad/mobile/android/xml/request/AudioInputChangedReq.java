/*
 * Gathers every AudioInputDevice entry of an AudioInputChangedReq element into a list, exposed
 * through a getter and a setter.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the AudioInputChangedReq element of the xml
 */
@Root(name = "AudioInputChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class AudioInputChangedReq {

	/**
	 * Inline means each AudioInputDevice element sits directly under the root, with no wrapping
	 * list element. If none appear, the field stays null rather than holding an empty list, so
	 * check before iterating.
	 */
	@ElementList(entry = "AudioInputDevice", inline = true, required = false)
	private List<AudioInputDevice> audioInputDevice;

	public void setAudioInputDevice(List<AudioInputDevice> audioInputDevice) {
		this.audioInputDevice = audioInputDevice;
	}

	public List<AudioInputDevice> getAudioInputDevice() {
		return audioInputDevice;
	}

}

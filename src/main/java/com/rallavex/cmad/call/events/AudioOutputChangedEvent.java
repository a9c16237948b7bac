/*
 * Event that carries a list of audio outputs of unchecked element type; clone builds a new event
 * sharing the same list, so changes to the list show through both events.
 */
package com.rallavex.cmad.call.events;

import java.util.List;

public class AudioOutputChangedEvent extends CMADEvent {
	public static final String AUDIOOUTPUT_CHANGED = "AudioOutputChanged";
		
	private static final long serialVersionUID = -6161669931438185071L;
	
	private final List<?> audioOutput;
	
	public List<?> getAudioOutput(){
		return audioOutput;
	}

	public AudioOutputChangedEvent(String type, List<?> audioOuput) {
		super(type);	
		this.audioOutput = audioOuput;
	}
	
	@Override
	public Object clone() {
		return new AudioOutputChangedEvent(type, audioOutput);
	}
}

/*
 * Event that carries a list of audio inputs of unchecked element type, with clone building a new
 * event that shares the same list reference.
 */
package com.rallavex.cmad.call.events;

import java.util.List;

public class  AudioInputChangedEvent extends CMADEvent {
	/**
	 * One possible type string; the constructor stores whatever type it is given.
	 */
	public static final String AUDIOINPUT_CHANGED = "AudioInputChanged";
		
	private static final long serialVersionUID = -3919348094195553596L;
	
	private final List<?> audioInput;

	public AudioInputChangedEvent(String type, List<?> audioInput) {
		super(type);	
		this.audioInput = audioInput;
	}
	
	public List<?> getAudioInput() {
		return audioInput;
	}

	@Override
	public Object clone() {
		return new AudioInputChangedEvent(type, audioInput);
	}
}

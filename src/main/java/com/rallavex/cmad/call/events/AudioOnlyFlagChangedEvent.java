/*
 * Event that carries one boolean audio-only flag under a caller-chosen type string, defaulting to
 * false until the constructor sets it, and clone copies both values.
 */
package com.rallavex.cmad.call.events;

/**
 * broadcast the audio only call flag
 * 
 */
public class AudioOnlyFlagChangedEvent extends CMADEvent {
	public static final String AUDIO_ONLY_FLAG_CHANGED = "AudioOnlyFlagChanged";

	private static final long serialVersionUID = 2955357463243302336L;

	private boolean audioOnlyFlag = false;

	public AudioOnlyFlagChangedEvent(String type, boolean flag) {
		super(type);

		audioOnlyFlag = flag;
	}
	
	public boolean isAudioOnlyFlag() {
		return audioOnlyFlag;
	}
	
	public Object clone() {
		return new AudioOnlyFlagChangedEvent(type, audioOnlyFlag);
	}
}

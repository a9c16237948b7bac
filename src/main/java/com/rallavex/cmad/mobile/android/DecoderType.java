/*
 * Decoder kinds; toString gives the fixed name CmadApplication passes to loadLib, with NOT_DEFINED
 * giving notDefined.
 */
package com.rallavex.cmad.mobile.android;

public enum DecoderType {
	SOFTWARE, HARDWARE, AUDIO_ONLY, NOT_DEFINED;
	
	public String toString() {
		if (this == HARDWARE) {
			return "hardware";
		} else if (this == SOFTWARE) {
			return "software";
		} else if (this == AUDIO_ONLY) {
			return "audioOnly";
		} else {
			return "notDefined";
		}
	}
}

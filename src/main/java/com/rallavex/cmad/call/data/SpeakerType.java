package com.rallavex.cmad.call.data;

/**
 * Sound the speaker is enabled for, mapped one to one by name to the schema SpeakerType.
 * Callers pass the name as a string (for example FullScreenRingActivity with EARLY_MEDIA) and
 * MainServiceImpl parses it with valueOf.
 */
public enum SpeakerType {
    INCOMING_CALL, RING_BACK, INCOMING_IM, CONTACT_OFFLINE, ADDED_ME, CONTACT_ONLINE, AUDIO_CALL_TEST, EARLY_MEDIA;
}

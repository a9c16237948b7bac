/*
 * A conversation event that carries whether the conversation is audio only, fixed when the event
 * is built.
 */
package com.rallavex.cmad.mobile.android.tablet;

class AudioEvent extends ConversationEvent {
    private boolean audioOnly;

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public AudioEvent(Object source, boolean audioOnly) {
        super(source);
        this.audioOnly = audioOnly;
    }
}

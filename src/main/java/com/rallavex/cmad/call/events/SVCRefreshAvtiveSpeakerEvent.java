/*
 * Immutable event that tells whether the stream with the given ssrc is the active speaker; the
 * caller supplies the action string, and REFRESH_ACTIVE_SPEAKER is the constant string declared
 * here.
 */
package com.rallavex.cmad.call.events;

public class SVCRefreshAvtiveSpeakerEvent extends CMADEvent {
    public static final String REFRESH_ACTIVE_SPEAKER = "SVCRefreshActiveSpeaker";
    private static final long serialVersionUID = -1;

    private final int ssrc;
    private final boolean isActiveSpeaker;

    public SVCRefreshAvtiveSpeakerEvent(String action, int ssrc, boolean isActive) {
        super(action);
        this.ssrc = ssrc;
        this.isActiveSpeaker = isActive;
    }

    public int getSsrc() {
        return ssrc;
    }

    public boolean isActiveSpeaker() {
        return isActiveSpeaker;
    }

}

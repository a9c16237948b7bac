/*
 * Event that copies the ssrc and display name out of one schema SvcVideoChannelParam when it is
 * built, so later changes to that param do not reach the event.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam;

public class SVCRefreshChannelStatusEvent extends CMADEvent {
    public static final String REFRESH_CHANNEL_STATUS = "SVCRefreshChannelStatus";
    private static final long serialVersionUID = -1;

    private final int ssrc;
    private final String displayName;

    public SVCRefreshChannelStatusEvent(String action, SvcVideoChannelParam param) {
        super(action);
        // param is dereferenced here, so a null param throws NullPointerException.
        this.ssrc = param.getSsrc();
        this.displayName = param.getDisplayName();
    }

    public int getSsrc() {
        return ssrc;
    }

    public String getDisplayName() {
        return displayName;
    }

}

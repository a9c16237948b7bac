package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * One video channel of an SVC layout, the UI side of the schema SvcVideoChannelParam:
 * SVCRefreshLayoutEvent copies SSRC, display name and view id into it. Session later fills the
 * display name from a cached channel-status event, so it is mutable.
 */
public class SvcVideoChannelParam implements Serializable {

    private static final long serialVersionUID = 1L;
    private int ssrc;
    private String displayName;
    private int viewId;

    public int getSsrc() {
        return ssrc;
    }

    public void setSsrc(int ssrc) {
        this.ssrc = ssrc;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public String toString() {
        return SvcVideoChannelParam.class.getSimpleName()
                + "[ssrc=" + ssrc
                + ",displayName=" + displayName
                + ",viewId=" + viewId + "]";
    }
}

/*
 * Event describing an SVC video layout: the layout mode, a channel count, the active speaker's
 * ssrc and a per-channel list. The constructor converts each schema-side SvcVideoChannelParam into
 * the call.data class of the same simple name, which is why the constructor's list parameter type
 * is written fully qualified.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.SvcVideoChannelParam;
import com.rallavex.cmad.mobile.android.xml.schema.SvcLayoutModeType;

import java.util.ArrayList;
import java.util.List;

public class SVCRefreshLayoutEvent extends CMADEvent {

    private static final long serialVersionUID = -1;
    public static final String REFRESH_LAYOUT = "SVCRefreshLayout";

    private final SvcLayoutModeType svcLayoutMode;
    private final int chanNum;
    private final int activeSpeakerSsrc;
    private final List<SvcVideoChannelParam> svcVideoChanParamList;

    public SVCRefreshLayoutEvent(String action, SvcLayoutModeType svcLayoutMode, int chanNum,
            int activeSpeakerSsrc, List<com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam> svcVideoChanParamListParam) {
        super(action);
        this.svcLayoutMode = svcLayoutMode;
        this.chanNum = chanNum;
        this.activeSpeakerSsrc = activeSpeakerSsrc;
        // A new list is always created, so a null or empty input gives an empty list rather than
        // null, and the event does not share the caller's list.
        svcVideoChanParamList = new ArrayList<SvcVideoChannelParam>();
        if (null != svcVideoChanParamListParam && svcVideoChanParamListParam.size() > 0) {
            for (com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam param : svcVideoChanParamListParam) {
                // Only ssrc, display name and view id are copied; any other field of the schema
                // object is dropped.
                SvcVideoChannelParam param1 = new SvcVideoChannelParam();
                param1.setSsrc(param.getSsrc());
                param1.setDisplayName(param.getDisplayName());
                param1.setViewId(param.getViewId());
                svcVideoChanParamList.add(param1);
            }
        }
    }

    public SvcLayoutModeType getSvcLayoutMode() {
        return svcLayoutMode;
    }

    public int getChanNum() {
        return chanNum;
    }

    public int getActiveSpeakerSsrc() {
        return activeSpeakerSsrc;
    }

    /**
     * Returns the internal list itself, so callers can change the event's contents through it.
     */
    public List<SvcVideoChannelParam> getSvcVideoChanParamList() {
        return svcVideoChanParamList;
    }

}

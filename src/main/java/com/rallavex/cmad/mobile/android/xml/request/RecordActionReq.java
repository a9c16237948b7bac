package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.RecordPlaybackAction;
import com.rallavex.cmad.mobile.android.xml.schema.StreamId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * RecordActionReq request class.
 */
@Root(name="RecordActionReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public class RecordActionReq {
    /**
     * Written as terminalId, lowercase d, unlike terminalID in SVCRefreshActiveSpeakerReq; XML
     * names are case-sensitive.
     */
    @Element(required=false)
    private String terminalId;

    /**
     * Shares the RecordPlaybackAction element name and type with PlaybackActionReq.
     */
    @Element(name="RecordPlaybackAction", required=false)
    private RecordPlaybackAction action;

    /**
     * The element name is StreamId; null omits it, as with every field here, since all are
     * optional.
     */
    @Element(name="StreamId", required=false)
    private StreamId streamId;

    @Element(required=false)
    private String filePath;

    /**
     * @param terminalId the terminalId to set
     */
    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    /**
     * @return the terminalId
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * @param action the action to set
     */
    public void setAction(RecordPlaybackAction action) {
        this.action = action;
    }

    /**
     * @return the action
     */
    public RecordPlaybackAction getAction() {
        return action;
    }

    /**
     * @param streamId the streamId to set
     */
    public void setStreamId(StreamId streamId) {
        this.streamId = streamId;
    }

    /**
     * @return the streamId
     */
    public StreamId getStreamId() {
        return streamId;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }
}

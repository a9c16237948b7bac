/*
 * Holds one snapshot of call media statistics as a "MediaStatistics" element: who the channel
 * belongs to, overall rate and loss, separate video and audio figures, encryption states, frame
 * request counters and CPU load. Every value, counts and rates included, is held as a String
 * exactly as it appears in the XML, so no parsing, unit conversion or range check happens here and
 * callers must parse numbers themselves. Every element is optional; a missing one leaves null.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "MediaStatistics")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class MediaStatistics {

    /**
     * Nothing ties channelName to the participant name or remote system id; a snapshot with only
     * some of these set is accepted as is.
     */
    @Element(required = false)
	private String channelName;
    
    /**
     * The str prefix is part of the XML tag, so the elements are "strParticipantName", "strSSRC"
     * and "strCSRC"; dropping the prefix in a rename changes the wire format.
     */
    @Element(required = false)
	private String strParticipantName;

    /**
     * Kept as text, so an identifier passes through without numeric conversion or sign handling.
     */
    @Element(required = false)
	private String strSSRC;

    @Element(required = false)
	private String strCSRC;

    @Element(required = false)
	private String remoteSystemId;

    @Element(required = false)
	private String callRate;

    /**
     * packetsLost and packetLoss are separate elements whose names differ by one letter; calling
     * one setter where the other was meant stores the value under the wrong tag with no error.
     */
    @Element(required = false)
	private String packetsLost;

    @Element(required = false)
	private String packetLoss;

    @Element(required = false)
	private String videoProtocol;

    /**
     * videoRate and videoRateUsed sit side by side as separate strings; this class neither
     * compares them nor derives one from the other.
     */
    @Element(required = false)
	private String videoRate;

    @Element(required = false)
	private String videoRateUsed;

    @Element(required = false)
	private String videoFrameRate;

    /**
     * The per-medium loss counts are independent of the overall packetsLost; "10" overall with "4"
     * for video and "3" for audio is stored as is, with no check that they add up.
     */
    @Element(required = false)
	private String videoPacketsLost;

    @Element(required = false)
	private String videoJitter;

    @Element(required = false)
	private String videoFormat;

    @Element(required = false)
	private String errorConcealment;

    @Element(required = false)
	private String audioProtocol;

    @Element(required = false)
	private String audioRate;

    @Element(required = false)
	private String audioPacketsLost;

    @Element(required = false)
	private String audioJitter;

    /**
     * Free-form text; no format is enforced by this class.
     */
    @Element(required = false)
	private String options;
    
    /**
     * Audio, video and fecc encryption states are three independent strings, so one can be set
     * while the others stay null.
     */
    @Element(required = false)
	private String audioEncrypt;
    
    @Element(required = false)
	private String videoEncrypt;
    
    @Element(required = false)
	private String feccEncrypt;
    
    /**
     * A received-packet figure for audio only; neither it nor packetsCount is derived from the
     * loss fields.
     */
    @Element(required = false)
	private String audioReceivedPacket;
    
    /**
     * Stored as text with no unit attached; the value is whatever the sending side wrote.
     */
    @Element(required = false)
	private String roundTripTime;
    
    /**
     * The intra frame request and sent counters are independent strings, and no relation between
     * them is enforced.
     */
    @Element(required = false)
	private String fullIntraFrameRequest;
    
    @Element(required = false)
	private String intraFrameSent;
    
    @Element(required = false)
	private String packetsCount;
    
    /**
     * Kept exactly as written, so "35" and "35%" are both stored unchanged and callers must strip
     * any suffix before parsing.
     */
    @Element(required = false)
	private String overallCPULoad;

    /**
     * Each setter overwrites the stored value and each getter returns it; setting null clears the
     * field, and Simple XML leaves an optional null element out when writing.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setStrParticipantName(String strParticipantName) {
        this.strParticipantName = strParticipantName;
    }

    public String getStrParticipantName() {
        return strParticipantName;
    }

    public void setStrSSRC(String strSSRC) {
        this.strSSRC = strSSRC;
    }

    public String getStrSSRC() {
        return strSSRC;
    }

    public void setStrCSRC(String strCSRC) {
        this.strCSRC = strCSRC;
    }

    public String getStrCSRC() {
        return strCSRC;
    }

    public void setRemoteSystemId(String remoteSystemId) {
        this.remoteSystemId = remoteSystemId;
    }

    public String getRemoteSystemId() {
        return remoteSystemId;
    }

    public void setCallRate(String callRate) {
        this.callRate = callRate;
    }

    public String getCallRate() {
        return callRate;
    }

    public void setPacketsLost(String packetsLost) {
        this.packetsLost = packetsLost;
    }

    public String getPacketsLost() {
        return packetsLost;
    }

    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    public String getPacketLoss() {
        return packetLoss;
    }

    public void setVideoProtocol(String videoProtocol) {
        this.videoProtocol = videoProtocol;
    }

    public String getVideoProtocol() {
        return videoProtocol;
    }

    public void setVideoRate(String videoRate) {
        this.videoRate = videoRate;
    }

    public String getVideoRate() {
        return videoRate;
    }

    public void setVideoRateUsed(String videoRateUsed) {
        this.videoRateUsed = videoRateUsed;
    }

    public String getVideoRateUsed() {
        return videoRateUsed;
    }

    public void setVideoFrameRate(String videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public String getVideoFrameRate() {
        return videoFrameRate;
    }

    public void setVideoPacketsLost(String videoPacketsLost) {
        this.videoPacketsLost = videoPacketsLost;
    }

    public String getVideoPacketsLost() {
        return videoPacketsLost;
    }

    public void setVideoJitter(String videoJitter) {
        this.videoJitter = videoJitter;
    }

    public String getVideoJitter() {
        return videoJitter;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setErrorConcealment(String errorConcealment) {
        this.errorConcealment = errorConcealment;
    }

    public String getErrorConcealment() {
        return errorConcealment;
    }

    public void setAudioProtocol(String audioProtocol) {
        this.audioProtocol = audioProtocol;
    }

    public String getAudioProtocol() {
        return audioProtocol;
    }

    public void setAudioRate(String audioRate) {
        this.audioRate = audioRate;
    }

    public String getAudioRate() {
        return audioRate;
    }

    public void setAudioPacketsLost(String audioPacketsLost) {
        this.audioPacketsLost = audioPacketsLost;
    }

    public String getAudioPacketsLost() {
        return audioPacketsLost;
    }

    public void setAudioJitter(String audioJitter) {
        this.audioJitter = audioJitter;
    }

    public String getAudioJitter() {
        return audioJitter;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOptions() {
        return options;
    }
    
    public void setAudioEncrypt(String audioEncrypt) {
        this.audioEncrypt = audioEncrypt;
    }

    public String getAudioEncrypt() {
        return audioEncrypt;
    }
    
    public void setVideoEncrypt(String videoEncrypt) {
        this.videoEncrypt = videoEncrypt;
    }

    public String getVideoEncrypt() {
        return videoEncrypt;
    }
    
    public void setFeccEncrypt(String feccEncrypt) {
        this.feccEncrypt = feccEncrypt;
    }

    public String getFeccEncrypt() {
        return feccEncrypt;
    }
    
    public void setAudioReceivedPacket(String audioReceivedPacket) {
        this.audioReceivedPacket = audioReceivedPacket;
    }

    public String getAudioReceivedPacket() {
        return audioReceivedPacket;
    }
    
    public void setRoundTripTime(String roundTripTime) {
        this.roundTripTime = roundTripTime;
    }

    public String getRoundTripTime() {
        return roundTripTime;
    }
    
    public void setFullIntraFrameRequest(String fullIntraFrameRequest) {
        this.fullIntraFrameRequest = fullIntraFrameRequest;
    }

    public String getFullIntraFrameRequest() {
        return fullIntraFrameRequest;
    }
    
    public void setIntraFrameSent(String intraFrameSent) {
        this.intraFrameSent = intraFrameSent;
    }

    public String getIntraFrameSent() {
        return intraFrameSent;
    }
    
    public void setPacketsCount(String packetsCount) {
        this.packetsCount = packetsCount;
    }

    public String getPacketsCount() {
        return packetsCount;
    }
    
    public void setOverallCPULoad(String overallCPULoad) {
        this.overallCPULoad = overallCPULoad;
    }

    public String getOverallCPULoad() {
        return overallCPULoad;
    }
}

/*
 * Holds one media channel's call statistics as plain text values, filled through setters and read
 * back through getters, with no parsing or checking. toString prints every field as stored, while
 * the participant-name getter trims a colon suffix, so the two can show different names.
 */
package com.rallavex.cmad.call.data;

public class MediaStatistics implements Statistics {
    
    private static final long serialVersionUID = 5841675783377508291L;
    /**
     * All statistics are kept as strings exactly as set, so numeric-looking fields such as jitter,
     * packetsLost or lostPercentag get no unit, range or format check here.
     */
    private String channelName;
    private String protocol;
    private String callRate;
    private String jitter;
    private String packetsLost;
    private String lostPercentag;
    private String encrypted;
    private String paticipantName;
    private String ssrc;
    private String csrc;
    
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
    
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCallRate() {
        return callRate;
    }

    public void setCallRate(String callRate) {
        this.callRate = callRate;
    }

    public String getPacketsLost() {
        return packetsLost;
    }

    public void setPacketsLost(String packetsLost) {
        this.packetsLost = packetsLost;
    }

    public String getLostPercentag() {
        return lostPercentag;
    }

    public void setLostPercentag(String lostPercentag) {
        this.lostPercentag = lostPercentag;
    }

    public String getJitter() {
        return jitter;
    }

    public void setJitter(String jitter) {
        this.jitter = jitter;
    }
    
    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Returns the text before the last colon: "room:5060" gives "room" and "a:b:c" gives "a:b". A
     * name with no colon comes back unchanged. The field must be set to a non-null value first,
     * because contains is called on it directly.
     */
    public String getPaticipantName() {
    	if(paticipantName.contains(":"))
    		return paticipantName.substring(0, paticipantName.lastIndexOf(":"));
    	else 
    		return paticipantName;
    }

    public void setPaticipantName(String paticipantName) {
        this.paticipantName = paticipantName;
    }

    public String getSsrc() {
        return ssrc;
    }

    public void setSsrc(String ssrc) {
        this.ssrc = ssrc;
    }

    public String getCsrc() {
        return csrc;
    }

    public void setCsrc(String csrc) {
        this.csrc = csrc;
    }

    @Override
    public String toString() {
        // Uses the raw paticipantName field rather than the trimmed getter result, and labels it
        // participantName in the output.
        return MediaStatistics.class.getSimpleName() + 
        "[channelName=" + channelName + 
        ",protocol=" + protocol +
        ",callRate=" + callRate +
        ",packetsLost=" + packetsLost +
        ",lostPercentag=" + lostPercentag +
        ",jitter=" + jitter +
        ",encrypted=" +encrypted +
        ",participantName=" +paticipantName +
        ",ssrc=" + ssrc +
        ",csrc=" + csrc + "]";
    }
    
}

package com.rallavex.cmad.call.data;

import java.io.Serializable;
import java.util.List;

/**
 * A call as the call-control engine reports it, decoded from the schema Call by
 * TypeConvertorX2L.decodeCallInfo. It rides in IncomingCallEvent and TerminalStatusChangedEvent,
 * so the terminal id list must be a serializable list (decodeCallInfo passes on the one Simple
 * XML made, an ArrayList).
 */
public class CallInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String callId;
    private int rate;
    private boolean encrypted;
    private int maxTerms;
    private int numTerms;
    private List<String> terminalId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public int getMaxTerms() {
        return maxTerms;
    }

    public void setMaxTerms(int maxTerms) {
        this.maxTerms = maxTerms;
    }

    public int getNumTerms() {
        return numTerms;
    }

    public void setNumTerms(int numTerms) {
        this.numTerms = numTerms;
    }

    public List<String> getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(List<String> terminalId) {
        this.terminalId = terminalId;
    }

    @Override
    public String toString() {
        return CallInfo.class.getSimpleName()
                + "[callId=" + callId
                + ",rate=" + rate
                + ",encrypted=" + encrypted
                + ",maxTerms=" + maxTerms
                + ",numTerms=" + numTerms
                + ",terminalId=" + terminalId + "]";
    }
}

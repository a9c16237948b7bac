package com.rallavex.cmad.call.data;

/**
 * The last entry of the statistics list: whole-call values. remoteSystemId and feccEncrypt come
 * from the PVRX channel; encrypted is true when any audio channel or the FECC flag is "true";
 * rxCallRate and txCallRate are filled in by the call screen from the session's call rate.
 */
public class TotalStatistics implements Statistics {

    private static final long serialVersionUID = 1L;
    private String remoteSystemId;
    private String feccEncrypt;
    private boolean encrypted;
    private String rxCallRate;
    private String txCallRate;

    public String getRemoteSystemId() {
        return remoteSystemId;
    }

    public void setRemoteSystemId(String remoteSystemId) {
        this.remoteSystemId = remoteSystemId;
    }

    public String getFeccEncrypt() {
        return feccEncrypt;
    }

    public void setFeccEncrypt(String feccEncrypt) {
        this.feccEncrypt = feccEncrypt;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getRxCallRate() {
        return rxCallRate;
    }

    public void setRxCallRate(String rxCallRate) {
        this.rxCallRate = rxCallRate;
    }

    public String getTxCallRate() {
        return txCallRate;
    }

    public void setTxCallRate(String txCallRate) {
        this.txCallRate = txCallRate;
    }

    @Override
    public String toString() {
        return TotalStatistics.class.getSimpleName()
                + "[remoteSystemId=" + remoteSystemId
                + ",feccEncrypt=" + feccEncrypt
                + ",encrypted=" + encrypted
                + ",rxCallRate=" + rxCallRate
                + ",txCallRate=" + txCallRate + "]";
    }
}

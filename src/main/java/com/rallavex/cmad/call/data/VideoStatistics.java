package com.rallavex.cmad.call.data;

/**
 * Statistics of one video channel (PVRX/PVTX people video, CVRX/CVTX content video). Like the
 * shared fields, the four video fields are kept as the text the engine sent.
 */
public class VideoStatistics extends MediaStatistics {

    private static final long serialVersionUID = 1L;
    private String rateUsed;
    private String frameRate;
    private String format;
    private String errorConcealment;

    public String getRateUsed() {
        return rateUsed;
    }

    public void setRateUsed(String rateUsed) {
        this.rateUsed = rateUsed;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getErrorConcealment() {
        return errorConcealment;
    }

    public void setErrorConcealment(String errorConcealment) {
        this.errorConcealment = errorConcealment;
    }

    @Override
    public String toString() {
        return super.toString()
                + "[rateUsed=" + rateUsed
                + ",frameRate=" + frameRate
                + ",format=" + format
                + ",errorConcealment=" + errorConcealment + "]";
    }
}

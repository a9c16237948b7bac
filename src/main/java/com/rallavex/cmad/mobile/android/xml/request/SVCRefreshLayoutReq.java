/*
 * Describes a layout refresh: a layout mode, a channel count, the speaker SSRC, per-channel video
 * parameters and a terminal id. Simple XML maps these to an SVCRefreshLayoutReq element in the
 * request namespace. chanNum and the size of the parameter list are stored independently of each
 * other.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SvcLayoutModeType;
import com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SVCRefreshLayoutReq request class.
 * 
 */
@Root(name = "SVCRefreshLayoutReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class SVCRefreshLayoutReq {
    /**
     * Written as an SvcLayoutModeType element, and left null when that element is absent on read.
     */
    @Element(name = "SvcLayoutModeType", required = false)
    private SvcLayoutModeType layoutMode;

    /**
     * A primitive int, so it is always written (0 if never set) and reads back as 0 when the
     * element is missing.
     */
    @Element(required = false)
    private int chanNum;

    /**
     * Handled like chanNum, so an absent speakerSSRC element and a real SSRC of 0 look the same
     * after reading.
     */
    @Element(required = false)
    private int speakerSSRC;

    /**
     * Inline list: each SvcVideoChannelParam is a sibling element under the root in list order,
     * with no wrapper; a message with none leaves the field null.
     */
    @Element(name = "SvcVideoChannelParam", required = false)
    @ElementList(entry = "SvcVideoChannelParam", inline = true, required = false)
    private List<SvcVideoChannelParam> svcVideoChannelParam;

    @Element(required = false)
    private String terminalId;

    /**
     * @param layoutMode
     *            the layoutMode to set
     */
    public void setLayoutMode(SvcLayoutModeType layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * @return the layoutMode
     */
    public SvcLayoutModeType getLayoutMode() {
        return layoutMode;
    }

    /**
     * @param chanNum
     *            the chanNum to set
     */
    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }

    /**
     * @return the chanNum
     */
    public int getChanNum() {
        return chanNum;
    }

    /**
     * @param speakerSSRC
     *            the speakerSSRC to set
     */
    public void setSpeakerSSRC(int speakerSSRC) {
        this.speakerSSRC = speakerSSRC;
    }

    /**
     * @return the speakerSSRC
     */
    public int getSpeakerSSRC() {
        return speakerSSRC;
    }

    /**
     * @param svcVideoChannelParam
     *            the svcVideoChannelParam to set
     */
    public void setSvcVideoChannelParam(List<SvcVideoChannelParam> svcVideoChannelParam) {
        // Stores the caller's list reference, so later changes to that list affect what gets
        // serialized.
        this.svcVideoChannelParam = svcVideoChannelParam;
    }

    /**
     * @return the svcVideoChannelParam
     */
    public List<SvcVideoChannelParam> getSvcVideoChannelParam() {
        return svcVideoChannelParam;
    }

    /**
     * @param terminalId
     *            the terminalId to set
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

}

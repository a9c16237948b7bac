/*
 * Carries the output configuration of one monitor as a "MonitorSettings" element: an id, a state
 * and screensaver mode, a video format, and output size, refresh rate and interlace setting.
 * Numeric settings are ints and every element is optional, so a missing element reads 0 and codes
 * such as monitorState are stored without interpretation. Setters overwrite one field with no
 * range check, so setOutputWidth(-1) keeps -1.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "MonitorSettings")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class MonitorSettings {
    @Element(required = false)
	private int monitorId;

    @Element(required = false)
	private int monitorState;

    @Element(required = false)
	private int screensaverMode;

    /**
     * The only field with an explicit tag, "MonitorVideoFormat"; the enum is matched by constant
     * name, so text naming no constant fails to parse rather than becoming
     * MONITOR_VIDEO_FORMAT_UNKNOW.
     */
    @Element(name = "MonitorVideoFormat", required = false)
    private MonitorVideoFormat monitorVideoFormat;

    @Element(required = false)
	private int outputWidth;

    @Element(required = false)
	private int outputHeight;

    @Element(required = false)
	private int refreshRate;

    /**
     * An int rather than a boolean, so values other than 0 and 1 are accepted and returned
     * unchanged.
     */
    @Element(required = false)
	private int interlaced;

    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    public int getMonitorId() {
        return monitorId;
    }

    public void setMonitorState(int monitorState) {
        this.monitorState = monitorState;
    }

    public int getMonitorState() {
        return monitorState;
    }

    public void setScreensaverMode(int screensaverMode) {
        this.screensaverMode = screensaverMode;
    }

    public int getScreensaverMode() {
        return screensaverMode;
    }

    public void setMonitorVideoFormat(MonitorVideoFormat monitorVideoFormat) {
        this.monitorVideoFormat = monitorVideoFormat;
    }

    public MonitorVideoFormat getMonitorVideoFormat() {
        return monitorVideoFormat;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public void setInterlaced(int interlaced) {
        this.interlaced = interlaced;
    }

    public int getInterlaced() {
        return interlaced;
    }
}

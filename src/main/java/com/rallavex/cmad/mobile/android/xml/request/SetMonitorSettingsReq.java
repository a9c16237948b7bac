package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.MonitorSettings;
import com.rallavex.cmad.mobile.android.xml.schema.MonitorVideoAdjustment;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Carries monitor settings plus separate people and content video adjustments. Each part is
 * optional and is omitted from the XML when null.
 */
@Default
@Root(name = "SetMonitorSettingsReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetMonitorSettingsReq {

	/**
	 * MonitorSettings reads back as null when the element is absent, so check it before use.
	 */
	@Element(name = "MonitorSettings", required = false)
	private MonitorSettings monitorSettings;

	@Element(name = "MonitorVideoAdjustment", required = false)
	private MonitorVideoAdjustment peopleVideo;

	@Element(name = "MonitorVideoAdjustment", required = false)
	private MonitorVideoAdjustment contentVideo;

	public void setMonitorSettings(MonitorSettings monitorSettings) {
		this.monitorSettings = monitorSettings;
	}

	public MonitorSettings getMonitorSettings() {
		return monitorSettings;
	}

	public void setPeopleVideo(MonitorVideoAdjustment peopleVideo) {
		this.peopleVideo = peopleVideo;
	}

	public MonitorVideoAdjustment getPeopleVideo() {
		return peopleVideo;
	}

	public void setContentVideo(MonitorVideoAdjustment contentVideo) {
		this.contentVideo = contentVideo;
	}

	public MonitorVideoAdjustment getContentVideo() {
		return contentVideo;
	}
}

/*
 * Maps monitor settings and two video adjustments to and from a namespaced SetMonitorSettingsReq
 * root through Simple XML. Callers use the transient people and content fields. Simple XML calls
 * persist just before writing, to copy those fields into the serialized list, and calls commit
 * just after reading, to copy the list back by position. Because the two lifecycle hooks keep both
 * views in step, the list itself has no accessor and should only be touched inside them.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.MonitorSettings;
import com.rallavex.cmad.mobile.android.xml.schema.MonitorVideoAdjustment;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Persist;

/**
 * Carries monitor settings plus separate people and content video adjustments. Each part is
 * optional and is omitted from the XML when null; a content adjustment alone reads back as the
 * people one.
 */
@Default
@Root(name = "SetMonitorSettingsReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetMonitorSettingsReq {

	/**
	 * Optional: this element is omitted when null and stays null when missing on read.
	 */
	@Element(name = "MonitorSettings", required = false)
	private MonitorSettings monitorSettings;

	/**
	 * Both adjustments are MonitorVideoAdjustment elements, the people one first.
	 */
	@ElementList(entry = "MonitorVideoAdjustment", inline = true, required = false)
	private List<MonitorVideoAdjustment> videoAdjustments;

	@Transient
	private MonitorVideoAdjustment peopleVideo;

	@Transient
	private MonitorVideoAdjustment contentVideo;

	/**
	 * Builds a fresh list on every write, so changes made to the two fields after an earlier read
	 * or write are always picked up. Whatever list was read before is replaced.
	 */
	@Persist
	private void persist() {
		// Order is position-based: with both set, the people adjustment goes to index 0 and the
		// content one to index 1.
		videoAdjustments = new ArrayList<MonitorVideoAdjustment>();
		if (peopleVideo != null) {
			videoAdjustments.add(peopleVideo);
		}
		if (contentVideo != null) {
			videoAdjustments.add(contentVideo);
		}
	}

	@Commit
	private void commit() {
		// The null check covers a message with no MonitorVideoAdjustment elements, where the list
		// may never be set. One entry gives a people value only.
		peopleVideo = videoAdjustments != null && videoAdjustments.size() > 0 ? videoAdjustments.get(0) : null;
		// A second entry becomes the content value; any entries after the second are ignored. For
		// example, three entries read back as people = first and content = second.
		contentVideo = videoAdjustments != null && videoAdjustments.size() > 1 ? videoAdjustments.get(1) : null;
	}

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

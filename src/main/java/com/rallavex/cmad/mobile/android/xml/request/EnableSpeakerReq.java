/*
 * Maps an EnableSpeakerReq element to a nested SpeakerType object, an on/off flag, an integer
 * duration and an early-media flag. All are optional, and the primitive ones fall back to false or
 * 0 when missing.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SpeakerType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the EnableSpeakerReq element of the xml
 */
@Root(name = "EnableSpeakerReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class EnableSpeakerReq {
	/**
	 * The tag is SpeakerType; null when absent.
	 */
	@Element(name="SpeakerType", required=false)
	private SpeakerType speakerType;
	
	/**
	 * A missing enable element reads as false, the same as an explicit false.
	 */
	@Element(required = false)
	private boolean enable;
	
	/**
	 * A missing duration reads as 0, the int default.
	 */
	@Element(required=false)
	private int duration;
	
	/**
	 * The tag is isEarlyMedia, from the field name; it reads false when omitted.
	 */
	@Element(required=false)
	private boolean isEarlyMedia;
	
	public void setSpeakerType(SpeakerType speakerType) {
		this.speakerType = speakerType;
	}
	public SpeakerType getSpeakerType() {
		return speakerType;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public boolean getEnable() {
		return enable;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getDuration() {
		return duration;
	}
	/**
	 * The accessors keep the is prefix, setIsEarlyMedia and getIsEarlyMedia, matching the field
	 * name.
	 */
	public void setIsEarlyMedia(boolean isEarlyMedia) {
		this.isEarlyMedia = isEarlyMedia;
	}
	public boolean getIsEarlyMedia() {
		return isEarlyMedia;
	}
	
	
}

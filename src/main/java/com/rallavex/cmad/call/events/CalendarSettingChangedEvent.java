/*
 * Event pairing the previous and next CalendarSetting, always typed CALENDAR_SETTING_CHANGE; both
 * settings are public, mutable fields and may be null if passed so.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.prov.CalendarSetting;

public class CalendarSettingChangedEvent extends CMADEvent {
	private static final long serialVersionUID = 1L;
	private static final String CALENDAR_SETTING_CHANGE = "CalendarSettingChangedEvent";
	
	public CalendarSettingChangedEvent(CalendarSetting preMode, CalendarSetting nextMode) {
		super(CALENDAR_SETTING_CHANGE);
		this.preMode = preMode;
		this.nextMode = nextMode;
	}

	public CalendarSetting preMode;
	public CalendarSetting nextMode;
	
}

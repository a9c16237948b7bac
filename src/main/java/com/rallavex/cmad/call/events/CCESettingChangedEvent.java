/*
 * Event pairing the previous and next CCESetting; the type is always CCE_SETTING_CHANGE, and both
 * settings sit in public fields any receiver can reassign.
 */
package com.rallavex.cmad.call.events;

import com.rallavex.cmad.call.data.prov.CCESetting;

public class CCESettingChangedEvent extends CMADEvent {
	private static final long serialVersionUID = 1L;
	private static final String CCE_SETTING_CHANGE = "CCESettingChangedEvent";

	public CCESettingChangedEvent(CCESetting preMode, CCESetting nextMode) {
		super(CCE_SETTING_CHANGE);
		this.preMode = preMode;
		this.nextMode = nextMode;
	}

	public CCESetting preMode;
	public CCESetting nextMode;

}

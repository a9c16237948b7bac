/*
 * Event with no payload; receivers tell a call setting change from a QoS setting change only
 * through the type string.
 */
package com.rallavex.cmad.call.events;

public class ConfigureDataChangedEvent extends CMADEvent {
	public ConfigureDataChangedEvent(String type) {
		super(type);
	}

	public static final String CALL_SETTING_CHANGED = "CallSettingChangedEvent";
	public static final String QOS_SETTING_CHANGED = "QosSettingChangedEvent";
	private static final long serialVersionUID = 1L;

}

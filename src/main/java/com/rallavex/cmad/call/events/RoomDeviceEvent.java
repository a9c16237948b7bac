package com.rallavex.cmad.call.events;

/**
 * A notification from the paired room system (RoomDeviceNotifyReq): the type names what changed
 * (connect, password, disconnect, callinfo, outgoingCall, incomingCall, volume, mute,
 * deviceName) and the value says how, for example "success" or "on".
 */
public class RoomDeviceEvent extends CMADEvent {

	private static final long serialVersionUID = 1L;
	private final String value;

	public RoomDeviceEvent(String type, String value) {
		super(type);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The clone shares the value string.
	 */
	public Object clone() {
		return new RoomDeviceEvent(type, value);
	}

	public String toString() {
		return RoomDeviceEvent.class.getName() + "[type=" + type + ",value=" + value + "]";
	}
}

/*
 * Event for call window actions, pairing a type with one untyped result whose meaning depends on
 * the type. The five TYPE constants are the type strings the class defines; clone shares the
 * result reference.
 */
package com.rallavex.cmad.call.events;

public class CallWindowEvent extends CMADEvent {
	public static final String TYPE_CALLWINDOWCLOSE = "CallWindowClose";
	public static final String TYPE_BUTTONCLICK = "ButtonClick";
	public static final String TYPE_CALLWINDOWMINIMIZE = "CallWindowMinimzie";
	public static final String TYPE_VOLUMECHANGE = "VolumeChange";
	public static final String TYPE_RESET_FULLSCREEN_FLAG = "ResetFullScreenFlag";
	
	private static final long serialVersionUID = -8742414496198891036L;
	/**
	 * May be null; getResult returns it unchanged.
	 */
	private final Object result;

	public CallWindowEvent(String type, Object result) {
		super(type);
		this.result = result;
	}

	public Object clone() {
		return new CallWindowEvent(type, result);
	}

	public Object getResult() {
		return result;
	}
}

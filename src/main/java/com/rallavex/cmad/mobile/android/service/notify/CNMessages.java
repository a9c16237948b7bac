/*
 * Defines integer notification codes grouped by range: 0 to 11 for in-call state, 1000 to 1004 for
 * provisioning, contacts, registration, directory and network interface, 2000, 3000 and 4000 for
 * room control, room discovery and calendar retrieval, and 20 to 21 for auto-discovery and server
 * domain. All values declared here are distinct.
 */
package com.rallavex.cmad.mobile.android.service.notify;

public class CNMessages {

	public final static int CN_INCOMING_CALL = 0;
	public final static int CN_TERMINAL_STATUS_CHANGE = 1;
	public final static int CN_SET_AUDIO_ONLY = 2;
	public final static int CN_SET_CONTENT_STATUS = 3;
	public final static int CN_SHOW_NO_VIDEO = 4;
	public final static int CN_FE_MUTE_CHANGE = 5;
	public final static int CN_FECC_FLAG = 6;
	/**
	 * Declared before CN_FE_PORTRAIT_MODE_STATUS even though its value is higher; no code here
	 * takes 7 to 9.
	 */
	public final static int CN_FE_VIDEO_ANGLE = 11;
	public final static int CN_FE_PORTRAIT_MODE_STATUS = 10;

	public final static int CN_PROV_RESULT = 1000;
	public final static int CN_CONTACTS_RESULT = 1001;
	public final static int CN_REG_STATUS_CHANGE = 1002;
	public final static int CN_DIRECTORY_SERVICE = 1003;
	public final static int CN_NIC_CHANGE = 1004;

	public final static int CN_ROOM_CONTROL_RESP = 2000;
	
	public final static int CN_ROOM_DISCOVER_RESP = 3000;

	/** BYOD CALENDAR **/
	public final static int CN_BYOD_CALENDAR_RETRIEVAL = 4000;

	public final static int CN_AUTODISCOVERY_STATUS = 20;

	public final static int CN_SERVER_DOMAIN = 21;
}

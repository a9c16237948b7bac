package com.rallavex.cmad.mobile.android.intent;

public class RPIntent {
	public static final String ACTION_MESSAGE_DIALOG = "cmad.intent.action.message_dialog";
	public static final String INTENT_ACTION_INCOMING_CALL = "cmad.intent.action.incoming_call";
	
	/**
	 * Sent by RallavexCrashHandler.handleCrash through a one-shot alarm to open the crash report.
	 */
	public static final String ACTION_REPORT_CRASH = "com.rallavex.cmad.REPORT_CRASH";
	
}

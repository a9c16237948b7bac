package com.rallavex.cmad.mobile.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.callstate.NewCallInfo;

import java.util.logging.Logger;

/**
 * Starts a video call from outside the in-call screen: the service sets up the outgoing session,
 * then the in-call screen opens and places the call.
 */
public class LauncherHelper {

	private static final Logger LOGGER = Logger.getLogger(LauncherHelper.class.getName());

	/** The in-call screen, named so that starting a call needs only its manifest entry. */
	public static final String CONVERSATION_ACTIVITY = "com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity";

	/**
	 * The extras of the intent that asked for the call go on to the in-call screen. Nothing
	 * starts when the service is not bound yet or another call is active.
	 */
	public static void startRallavexVideoCall(Context context, NewCallInfo callInfo, Intent source) {
		IRPService service = BeanFactory.getRPService();
		try {
			if (service == null || !service.createOutCall(callInfo)) {
				LOGGER.warning("The call to " + callInfo.getDialNumber() + " cannot start now");
				return;
			}
		} catch (RemoteException e) {
			LOGGER.warning("The call to " + callInfo.getDialNumber() + " cannot start: " + e);
			return;
		}
		Intent conversation = new Intent().setClassName(context, CONVERSATION_ACTIVITY);
		if (source != null) {
			conversation.putExtras(source);
		}
		conversation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(conversation);
	}
}

/*
 * Turns a broadcast carrying call extras into a video call launch. onReceive hands the intent's
 * extras to startVideoCall. That method reads the display name, dial number, call type and call
 * rate, and fills a NewCallInfo. It passes that object to LauncherHelper together with a new
 * Intent holding the same extras. Nothing is launched when the extras are absent or the dial
 * number is null or blank.
 */
package com.rallavex.cmad.mobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.callstate.NewCallInfo;
import com.rallavex.cmad.mobile.android.util.LauncherHelper;

import java.util.logging.Logger;

import app.settings.SettingsManager;

public class RallavexVideoCallReceiver extends BroadcastReceiver {

    public static final Logger log = Logger.getLogger(RallavexVideoCallReceiver.class.getName());

    @Override
    public final void onReceive(Context context, Intent intent) {
	log.info("RallavexVideoCallReceiver::OnReceived enter");
	final Bundle extra = intent.getExtras();
	startVideoCall(context, extra);
    }

    public static void startVideoCall(Context context, Bundle extra) {
	log.info("RallavexVideoCallReceiver::startVideoCall enter");
	if (extra == null) {
	    log.info("no extras, exit");
	    return;
	}

	String name = extra.getString("rallavex.videocall.displayname");
	log.info("The display name is " + name);
	String dialNumber = extra.getString("rallavex.videocall.dialnumber");
	log.info("The dial number is " + dialNumber);

	// check DialNumber
	boolean noDialNumber = (null == dialNumber || dialNumber.trim().length() == 0);
	if (noDialNumber) {
	    log.info("no dial number, exit");
	} else {
	    String callTypeStr = extra.getString("rallavex.videocall.calltype");
	    log.info("The call type is " + callTypeStr);
	    // Only the exact SIP value selects SIP; any other string, null included, falls back to
	    // H323.
	    CallType callType = "rallavex.videocall.calltype.sip".equals(callTypeStr) ?
		    CallType.SIP : CallType.H323;

	    if (callType == CallType.H323) {
		log.info("Because " + callTypeStr + " is not SIP call so we think it is H323 call ");
	    }

	    // A missing rate reads as 0 and is replaced by the configured network bandwidth. A
	    // negative rate is kept as given.
	    int callRate = extra.getInt("rallavex.videocall.callrate", 0);
	    log.info("The call rate is " + callRate);
	    if (callRate==0) {
		callRate = SettingsManager.getNetworkBandwidth();
		log.info("Because the call rate is 0 , so we using " + callRate);
	    }

	    NewCallInfo cell = new NewCallInfo();
	    cell.setDialNumber(dialNumber);
	    cell.setDisplayName(name);
	    cell.setCallRate(callRate);
	    cell.setCallType(callType);
	    LauncherHelper.startRallavexVideoCall(context, cell, new Intent().putExtras(extra));

	    log.info("Starting video call");
	}


	log.info("RallavexVideoCallReceiver::startVideoCall exit");
    }
}

/*
 * Plays or stops the alert for a call. The ringing flag guards startRinging and stopRinging, so a
 * repeated call to either does nothing until the other has run. In the call-to-switch case, read
 * from the launching intent in onCreate, a local ringtone player is used. Otherwise a SIP call in
 * session state 2 asks the service to turn early media on or off instead of playing a local
 * ringtone.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;

import app.call.CallType2;
import app.videocall.FullScreenCallActivity;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

import callhelper.RingtoneHelper;

import java.util.logging.Logger;

public class RingingActivity extends FullScreenCallActivity {

    public static final Logger log2 = Logger.getLogger(RingingActivity.class.getName());

    public boolean ringing = false;
    public boolean callToSwitch = false;
    public MediaPlayer ringtonePlayer;

    public final void startRinging(boolean startup) {

	if (ringing) {
	    return;
	}

	if (callToSwitch) {
	    if (ringtonePlayer == null) {
		// The cast requires the runtime object to be an SVCConversationActivity; any other
		// subclass throws ClassCastException here.
		ringtonePlayer = RingtoneHelper.createPlayer((SVCConversationActivity) this);
	    }
	} else {
	    // getCallInfo returns null when no service is bound, so this branch needs a bound service.
	    boolean isFirst =
		    (getCallInfo().state == 2)
			    &&
			    (getCallInfo().callType == CallType2.SIP);

	    if (isFirst) {
		try {
		    getService().setMediaEnabled("EARLY_MEDIA", true, 60, startup);//NOSONAR
		} catch (RemoteException ignored) {


		}

	    } else {
		ringtonePlayer = RingtoneHelper.createPlayer((SVCConversationActivity) this);
	    }
	}
	this.ringing = true;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
	MainService.callEnded.set(true);
	super.onCreate(savedInstanceState);
	Intent intent = getIntent();
	log2.severe("oncreate ringing activity");
	MainService.callEnded.set(true);
	if (intent != null) {
	    this.callToSwitch = intent.getBooleanExtra("com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity.CALLTO_SWITCH", false);
	}
    }

    public final void stopRinging() {
	if (!ringing) {
	    return;
	}
	if (callToSwitch) {
	    if (ringtonePlayer != null) {
		RingtoneHelper.releasePlayer(ringtonePlayer);
		ringtonePlayer = null;
	    }
	} else {
	    // Works out the state again rather than remembering the choice startRinging made, so if
	    // the state has changed since then, the other branch runs.
	    boolean isFirst = (getCallInfo().state == 2) && (getCallInfo().callType == CallType2.SIP);

	    if (isFirst) {

		try {
		    getService().setMediaEnabled("EARLY_MEDIA", false, 60, false);//NOSONAR
		} catch (RemoteException ignored) {
		}

	    } else {
		if (ringtonePlayer != null) {
		    RingtoneHelper.releasePlayer(ringtonePlayer);
		    ringtonePlayer = null;
		}
	    }
	}
	ringing = false;
    }
}

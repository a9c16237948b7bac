/*
 * Starts and stops the ringing for a full-screen call screen. Each ring takes one of two paths: a
 * local ringtone player, or early media switched on through the bound service. Early media is used
 * only for outgoing SIP calls when the call-switch extra is off. The mIsRinging flag makes
 * repeated begin or release calls do nothing until the other one has run.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.SpeakerType;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.callstate.Direction;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.notification.NotificationManagerWrapper;
import com.rallavex.cmad.mobile.android.util.RingUtils;

import java.util.logging.Logger;

public class FullScreenRingActivity extends FullscreenActivity {
	public static final Logger LOGGER = Logger.getLogger(FullScreenRingActivity.class.getName());

	protected MediaPlayer mMediaPlayer = null;
	private boolean mIsRinging = false;
	private boolean mCallToSwitchOn = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		MainService.cancelWaitingCode.set(true);
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();

		LOGGER.severe("oncreate ringing activity");
		MainService.cancelWaitingCode.set(true);
		if (null != intent) {
			// Defaults to false when the extra is absent, and fixes the ringing path for the whole
			// life of the activity.
			mCallToSwitchOn = intent.getBooleanExtra(
					"com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity.CALLTO_SWITCH", false);
		}
	}

	protected void beginToRing(int resId, boolean speakEnable) {
		if (mIsRinging) {
			return;
		}
		if (mCallToSwitchOn) {
			// With the switch on, a player already held is kept rather than a second one started.
			if (mMediaPlayer == null) {
				mMediaPlayer = RingUtils.beginToRing(this, resId);
			}
		} else {
			if (canUseEarlyMedia()) {
				try {
					getBoundService().enableSpeaker(SpeakerType.EARLY_MEDIA.toString(), true, 60, speakEnable);
				} catch (RemoteException e) {

				}
			} else {
				mMediaPlayer = RingUtils.beginToRing(this, resId);
			}
		}
		mIsRinging = true;
	}

	protected void releaseRingtone() {
		((BaseApplication) getApplication()).getNotificationManager().cancelNotification(NotificationManagerWrapper.INCOMING_CALL_ID);
		if (!mIsRinging) {
			return;
		}
		if (mCallToSwitchOn) {
			if (mMediaPlayer != null) {
				RingUtils.releaseRingtone(mMediaPlayer);
				mMediaPlayer = null;
			}
		} else {
			if (canUseEarlyMedia()) {
				try {
					getBoundService().enableSpeaker(SpeakerType.EARLY_MEDIA.toString(), false, 60, false);
				} catch (RemoteException e) {

				}
			} else {
				if (mMediaPlayer != null) {
					RingUtils.releaseRingtone(mMediaPlayer);
					mMediaPlayer = null;
				}
			}
		}
		mIsRinging = false;
	}

	private boolean canUseEarlyMedia() {
		SessionData sessionData = getSessionData();
		// Example: an outgoing SIP call gives true, while an incoming SIP call or an outgoing call
		// of another type gives false.
		if ((sessionData.getDirection() == Direction.OUT) && (sessionData.getCallType() == CallType.SIP)) {
			return true;
		}
		return false;
	}
}

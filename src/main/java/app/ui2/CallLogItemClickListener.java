/*
 * Handles a tap on a call-log row by reloading that row into the fragment and choosing a number to
 * dial from its call direction and call type. With no presenter, it checks the network and phone
 * state, fills a video-call intent's extras and hands them to
 * RallavexVideoCallReceiver.startVideoCall. With a presenter, it sends the chosen number to the
 * room controller and hides that controller's dialer. Both branches read the fields that loadRow
 * has just set on the fragment.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.roomdevice.RoomControlFragment;
import app.settings.SettingsManager;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.mobile.android.RallavexVideoCallReceiver;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.room.RoomDeviceActivity;
import com.rallavex.cmad.mobile.android.util.StringUtils;

public final class CallLogItemClickListener implements AdapterView.OnItemClickListener {

	public final CallLogFragment fragment;
	public CallLogItemClickListener(CallLogFragment calllogfragment){
		this.fragment = calllogfragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final CallType h323CallType = CallType.H323;
		final CallType sipCallType = CallType.SIP;

        // A fresh cursor is opened on each click and closed in finally even if loadRow throws. The
        // position indexes this cursor directly, so the list must show rows in the same order as
        // getRecentCalls.
        Cursor c = CallRecordManager.getInstance().getRecentCalls();
        try {
        	CallLogFragment.loadRow(fragment, c, position);
        }finally {
            c.close();
        }
		// A null presenter means this device dials the call itself. Otherwise the number is only
		// forwarded to the room controller in the else branch.
		if (fragment.presenter == null) {
			ConnectivityManager connManager = (ConnectivityManager) fragment.getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connManager.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, so the click ends here
			// with a toast and no intent is used.
			if (info == null) {
				// No network
				Toast.makeText(fragment.getActivity(),
						fragment.getResources().getString(
								R.string.CMAD_NO_NETWORK), Toast.LENGTH_SHORT).show();
				return;
			}

			// Only this intent's extras are used, passed to startVideoCall below. The intent
			// itself is never sent.
			Intent intent = new Intent(
					"com.rallavex.cmad.mobile.android.intent.VIDEO_CALL");
			intent.setPackage(fragment.getActivity()
					.getApplicationContext().getPackageName());

			String tip;
			// tip is shown at the end only when IP is unavailable or the phone is busy. The dial
			// path returns before reaching showMessage.
			if (!NotificationCenter.getInstance()
					.isIPAvailable()) {
				tip = fragment.getResources().getString(
						R.string.CMAD_NO_NETWORK);

			} else {
				TelephonyManager tManager = (TelephonyManager) fragment
						.getActivity().getSystemService(
								Context.TELEPHONY_SERVICE);

				// Any telephony state other than idle, such as ringing or off-hook, blocks
				// dialing.
				if (tManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
					tip = fragment.getResources().getString(
							R.string.BUSY_CAN_NOT_DIAL_OUT);
				}

				else {

					// When this check fails the click ends without showing tip.
					if (!fragment.checkCallTypeAvailable(CallType
							.valueFromString(fragment.callType)))
						return;

					// call rate
					final int rate = SettingsManager
							.getNetworkBandwidth();
					intent.putExtra(
							"rallavex.videocall.callrate",
							rate);

					// display name
					intent.putExtra(
							"rallavex.videocall.displayname",
							fragment.displayName);
					// call type
					boolean isSIPCall = fragment.callType.equals(sipCallType
							.toString());
					// Any callType other than the SIP string gets the fragment's H.323 value.
					intent.putExtra(
							"rallavex.videocall.calltype",
							(isSIPCall ? fragment.sipCallType : fragment.h323CallType));
					// dial number

					boolean shouldCall = true;
					String number = null;
					// Outgoing priority is the SIP URL for a SIP call, then the H.323 extension,
					// then the H.323 name, else the display name. For example, a SIP call with an
					// empty sipUrl and extension 1001 dials 1001.
					if (fragment.callDirection.equals("Call Out")
							|| fragment.callDirection.equals("Room Out")) {
						number =  fragment.displayName;
						if (isSIPCall && !StringUtils.isEmpty(fragment.sipUrl)) {
							number = fragment.sipUrl;
						} else {
							if (!StringUtils.isEmpty(fragment.h323Extension)) {
								number = fragment.h323Extension;
							} else if (!StringUtils.isEmpty(fragment.h323Name)) {
								number = fragment.h323Name;
							}
						}
						intent.putExtra(
								"rallavex.videocall.dialnumber",
								number);

					} else if (fragment.callDirection.equals("Incoming Call")) {
						// For an incoming SIP call, sipUrl is used as is, with no empty check.
						if (fragment.callType
								.equals(sipCallType.toString())) {
							intent.putExtra(
									"rallavex.videocall.dialnumber",
									fragment.sipUrl);
						} else if (fragment.callType
								.equals(h323CallType.toString())) {
							// The extension and name are used only while the gatekeeper reports
							// REGISTERED. If it is unregistered, an incoming H.323 call falls back
							// to the ip, even when an extension is set.
							if (fragment.h323Extension != null
									&& fragment.h323Extension.length() != 0
									&& GateKeeperStatus.getInstance().getH323RegState().toString()
											.equals(RegState.REGISTERED.toString())) {
								intent.putExtra(
										"rallavex.videocall.dialnumber",
										fragment.h323Extension);
							} else if (fragment.h323Name != null
									&& fragment.h323Name.length() != 0
									&& GateKeeperStatus.getInstance().getH323RegState().toString()
											.equals(RegState.REGISTERED.toString())) {
								intent.putExtra(
										"rallavex.videocall.dialnumber",
										fragment.h323Name);
							} else if (fragment.ip != null
									&& fragment.ip.length() != 0) {
								intent.putExtra(
										"rallavex.videocall.dialnumber",
										fragment.ip);
							} else {
								shouldCall = false;
								Log.e(CallLogFragment.LOG_TAG, "No valid dial number");
							}
						} else {
							shouldCall = false;
							Log.e(CallLogFragment.LOG_TAG, "Wrong call type");
						}
					} else {
						shouldCall = false;
						Log.e(CallLogFragment.LOG_TAG, "Wrong call direction");
					} 

					// shouldCall is false for an unknown direction, an unknown type or no dial
					// target. These cases are only logged, with nothing shown to the user.
					if (shouldCall) {

						RallavexVideoCallReceiver
								.startVideoCall(fragment.getActivity()
										.getApplicationContext(),
										intent.getExtras());
					}
					// Returning here skips showMessage, whether or not the call started.
					return;
				}
			}
			fragment.showMessage(tip);

        } else {
            // Unlike the local branch, this path has no network, busy or gatekeeper check. The
            // number starts as displayName and stays that way in the logged error cases, so a
            // command is still sent.
            final boolean isSIPCall = fragment.callType.equals(sipCallType.toString());
            // dial number
            String number = fragment.displayName;
            if (fragment.callDirection.equals("Call Out")
                    || fragment.callDirection.equals("Room Out")) {
                if (isSIPCall && !StringUtils.isEmpty(fragment.sipUrl)) {
                    number = fragment.sipUrl;
                } else {
                    if(!StringUtils.isEmpty(fragment.h323Extension)) {
                        number = fragment.h323Extension;
                    } else if(!StringUtils.isEmpty(fragment.h323Name)) {
                        number = fragment.h323Name;
                    }
                }
            } else if (fragment.callDirection.equals("Incoming Call")) {
                if (fragment.callType
                        .equals(sipCallType.toString())) {
                    number = fragment.sipUrl;
                } else if (fragment.callType
                        .equals(h323CallType.toString())) {
                    if (fragment.h323Extension != null
                            && !fragment.h323Extension.isEmpty()) {
                        number = fragment.h323Extension;
                    } else if (fragment.h323Name != null
                            && !fragment.h323Name.isEmpty()) {
                        number = fragment.h323Name;
                    } else if (fragment.ip != null
                            && !fragment.ip.isEmpty()) {
                        number = fragment.ip;
                    } else {
                        Log.e(CallLogFragment.LOG_TAG, "No valid dial number");
                    }
                } else {
                    Log.e(CallLogFragment.LOG_TAG, "Wrong call type");
                }
            } else {
                Log.e(CallLogFragment.LOG_TAG, "Wrong call direction");
            }
			// presenter must be a RoomDeviceActivity.DialerHost, or this cast throws.
			RoomDeviceActivity.DialerHost sendercallLogPresenter = (RoomDeviceActivity.DialerHost) fragment.presenter;
			// A null controller drops the command and leaves the dialer as it is.
			RoomControlFragment roomDispatch = sendercallLogPresenter.activity.controller;
			if (null != roomDispatch) {
				// For an incoming SIP row the number is sipUrl, which may be empty or null.
				roomDispatch.sendCommand(number);
				// The dialer is hidden only while it is shown.
				if (roomDispatch.dialerVisible) {
					roomDispatch.hideDialer();
				}
			}
        }
	}

}

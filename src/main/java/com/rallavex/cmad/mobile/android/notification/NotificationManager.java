/*
 * Turns application status updates into a single ongoing notification whose HTML-formatted text is
 * shown in a custom RemoteViews layout. onAppStatusChange is the entry point: without a network it
 * shows a gray "no network" line, otherwise it dispatches on the application mode to the managed
 * or standalone handlers. These combine SettingUtil flags with the H.323 and SIP registration
 * states into lines of text and pick a red or gray icon, then pass both to sendNotification.
 * sendNotification always remembers the last icon and text, so restoreNotification can repost
 * them, but posts only while auto-popup is on, the paired flag is off and the text is non-empty.
 */
package com.rallavex.cmad.mobile.android.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.config.data.AppStatus;
import com.rallavex.cmad.config.data.NetworkState;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.config.data.RegType;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.rpservice.R;

import java.util.logging.Logger;

public class NotificationManager {
	private static final Logger LOGGER = Logger
			.getLogger(NotificationManager.class.getName());
	/**
	 * Taken from BeanFactory.getContext() in the constructor, not from the constructor argument;
	 * used for system services, strings and resources.
	 */
	private Context context;
	/**
	 * Together with mCurrentStr, the last values given to sendNotification, stored even when
	 * posting is suppressed so restoreNotification shows the latest state.
	 */
	private int mCurrentIcon;
	private String mCurrentStr;
	public static final String NOTIFY_CHANNEL_ID = "Video1";
	public static final String NOTIFY_CHANNEL_NAME = "Video";

	/**
	 * Every post uses this one id, so each new notification replaces the previous one and
	 * cancelNotification removes it.
	 */
	public static final int NOTIFY_ID = 1;

	public void setPairFlag(boolean pairFlag) {
		this.mPaired = pairFlag;
	}

	/**
	 * While true, sendNotification records but does not post; after setPairFlag(false),
	 * restoreNotification is what brings the stored text back.
	 */
	private boolean mPaired = false;

	public NotificationManager(Context context) {
		super();
		this.context = BeanFactory.getContext();
	}

	public void cancelNotification() {
		android.app.NotificationManager nm = (android.app.NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(NOTIFY_ID);
	}

	public void restoreNotification() {
		sendNotification(mCurrentIcon, mCurrentStr);
	}

	private void sendNotification(int myIcon, String text) {
		this.mCurrentStr = text;
		this.mCurrentIcon = myIcon;
		// Example: with the paired flag set, a "registered" text is saved in mCurrentStr but not
		// shown; a later restoreNotification after unpairing posts it.
		if (!SettingUtil.isAutoPopupNotification() || mPaired
				|| TextUtils.isEmpty(text)) {
			return;
		}
		Notification mNotify = composeNotification(myIcon, text);
		android.app.NotificationManager nm = (android.app.NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFY_ID, mNotify);
	}

	@SuppressWarnings("deprecation")
	private Notification composeNotification(int myIcon, String text) {
		RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		mRemoteViews.setImageViewResource(R.id.myicon, R.drawable.rallavex_red);
		mRemoteViews.setTextViewText(R.id.info, Html.fromHtml(text));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mRemoteViews.setTextColor(R.id.info, Color.BLACK);
		}
		Notification bn = null;
		// On Android O and later a channel is required; it is registered on every compose with
		// minimum importance and no lights, badge or vibration, while the older branch gets a
		// similar low rank from PRIORITY_MIN.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFY_CHANNEL_ID, NOTIFY_CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_MIN);
			notificationChannel.enableLights(false);
			notificationChannel.setShowBadge(false);
			notificationChannel.enableVibration(false);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			manager.createNotificationChannel(notificationChannel);
			Notification.Builder builder = new Notification.Builder(context, NOTIFY_CHANNEL_ID);
			builder.setCustomContentView(mRemoteViews);
			builder.setSmallIcon(myIcon);
			builder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), myIcon));
			PackageManager pm = context.getPackageManager();
			// Tapping the notification starts the app's launch activity; the flags let it start in
			// a new task, or bring an existing task forward, from outside an activity.
			Intent tmpIntent = pm.getLaunchIntentForPackage(context.getPackageName());
			tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pIntent = PendingIntent.getActivity(context, 0,
					tmpIntent, 0);
			builder.setContentIntent(pIntent);
			bn = builder.build();
		} else {
			Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
			builder.setContent(mRemoteViews);
			builder.setSmallIcon(myIcon);
			builder.setLargeIcon(BitmapFactory.decodeResource(
					context.getResources(), myIcon));
			builder.setPriority(Notification.PRIORITY_MIN);
			PackageManager pm = context.getPackageManager();
			Intent tmpIntent = pm.getLaunchIntentForPackage(context
					.getPackageName());
			tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pIntent = PendingIntent.getActivity(context, 0,
					tmpIntent, 0);
			builder.setContentIntent(pIntent);
			bn = builder.build();
		}

		return bn;
	}

	public void onAppStatusChange(AppStatus status) {
		ApplicationMode appMode = status.getAppMode();
		NetworkState networkState = status.getNetworkState();
		// A missing or unavailable network overrides every mode: the gray icon and no-network text
		// are shown before the mode is looked at.
		if (networkState == null || !networkState.available()) {
			StringBuilder builder = new StringBuilder()
					.append("&nbsp<font color='#0f9ee5'>")
					.append(context.getString(R.string.CMAD_NO_NETWORK))
					.append("</font>");
			sendNotification(R.drawable.rallavex_gray, builder.toString());
			return;
		}

		// Modes other than these three leave the current notification as it is.
		switch (appMode) {
		case Managed:
			statusChangeOnManaged(status);
			break;
		case StandAlone:
			statusChangeOnStandalone(status);
			break;
		case SignedOut:
			cancelNotification();
			break;
		default:
			break;
		}
	}

	private void statusChangeOnStandalone(AppStatus status) {
		// Two pairs of settings are used: enableGK and enalbeSIP decide whether any mode is
		// enabled at all, while useGK and useSip decide which registrations are reported.
		boolean enableGK = SettingUtil.isEnableGK();
		boolean enalbeSIP = SettingUtil.isEnalbeSIP();
		boolean useGK = SettingUtil.isSpecifyGatekeeper();
		boolean useSip = SettingUtil.isRegisterSIP();
		RegState h323RegState = status.getRegStates(RegType.H323);
		RegState sipRegState = status.getRegStates(RegType.SIP);
		NetworkState networkState = status.getNetworkState();
		// Branches are tried in order, and the failure branches only match when every used
		// registration failed. Example: useGK true, useSip false and H.323 REGISTERFAILED gives
		// the IP line, a line break and the red H.323 failure text with the gray icon; mixed
		// states such as one failed and one registered fall through to sendCombineNotification.
		if (!enableGK && !enalbeSIP) {
			// not any mode is enabled
			sendBothDisabledNotification(R.string.H323_SIP_DISABLED);
		} else if (!useGK && !useSip) {
			// notification: IP address
			String ip = networkState.getIpAddr();

			StringBuilder builder = new StringBuilder();
			builder.append(context.getString(R.string.MY_IPADDR,
					"<font color='#0f9ee5'>" + ip + "</font>"));
			sendNotification(R.drawable.rallavex_red, builder.toString());

		} else if (useGK && !useSip && h323RegState == RegState.REGISTERFAILED) {
			StringBuilder builder = new StringBuilder();
			appendIp(networkState, builder);
			changeLineIfNotHead(builder);
			appendH323RegFailed(builder);
			sendNotification(R.drawable.rallavex_gray, builder.toString());
		} else if (!useGK && useSip && sipRegState == RegState.REGISTERFAILED) {
			StringBuilder builder = new StringBuilder();
			appendIp(networkState, builder);
			changeLineIfNotHead(builder);
			appendSipRegFailed(builder);
			sendNotification(R.drawable.rallavex_gray, builder.toString());
		} else if (useGK && useSip && h323RegState == RegState.REGISTERFAILED
				&& sipRegState == RegState.REGISTERFAILED) {
			StringBuilder builder = new StringBuilder();
			appendIp(networkState, builder);
			changeLineIfNotHead(builder);
			appendH323RegFailed(builder);
			changeLineIfNotHead(builder);
			appendSipRegFailed(builder);
			sendNotification(R.drawable.rallavex_gray, builder.toString());
		} else {
			// normal information according to the status
			sendCombineNotification(useGK, useSip, h323RegState, sipRegState);
		}

	}

	private void appendIp(NetworkState networkState, StringBuilder builder) {
		String ip = networkState.getIpAddr();
		builder.append(context.getString(R.string.MY_IPADDR,
				"<font color='#0f9ee5'>" + ip + "</font>"));
	}

	private StringBuilder appendH323RegFailed(StringBuilder builder) {
		builder.append("<font color='#D04224'>")
				.append(context.getString(R.string.H323_GK_REG_FAILED))
				.append("</font>");
		return builder;
	}

	private void statusChangeOnManaged(AppStatus status) {
		ProvisionMode provMode = status.getProvMode();

		// Provisioning shows the signing-in text in red with the red icon; every other
		// provisioning mode is handled from the registration states.
		switch (provMode) {
		case Provisioning:
			Resources res = context.getResources();
			StringBuilder builder = new StringBuilder();
			builder.append("<font color='#D04224'>")
					.append(res.getString(R.string.RPM_SERVER_SIGNING_IN))
					.append("</font>");
			sendNotification(R.drawable.rallavex_red, builder.toString());
			break;
		default:
			statusChangeOnManagedDefault(status);
			break;
		}
	}

	private void statusChangeOnManagedDefault(AppStatus status) {
		boolean useGK = SettingUtil.isSpecifyGatekeeper();
		boolean useSip = SettingUtil.isRegisterSIP();
		RegState h323RegState = status.getRegStates(RegType.H323);
		RegState sipRegState = status.getRegStates(RegType.SIP);

		// Unlike standalone mode there is no IP-only case here: with neither registration in use
		// the gray disabled text is shown.
		if (!useSip && !useGK) {
			sendBothDisabledNotification(R.string.H323_SIP_DISABLED_CONTACTIT);
		} else {
			sendCombineNotification(useGK, useSip, h323RegState, sipRegState);
		}
	}

	/**
	 * Adds a break only after existing text, so the first line never starts with an empty line.
	 */
	private static void changeLineIfNotHead(StringBuilder builder) {
		if (builder.length() > 0) {
			builder.append("<br/>");
		}
	}

	private void sendCombineNotification(boolean useGK, boolean useSip,
			RegState h323RegState, RegState sipRegState) {
		int h323Tip = R.string.MY_NUMBERC;
		int sipTip = R.string.MY_NUMBERC;
		// Protocol-specific labels are used only when both registrations are in use and both are
		// REGISTERED; otherwise each line uses the shared MY_NUMBERC label.
		if (useGK && h323RegState == RegState.REGISTERED && useSip
				&& sipRegState == RegState.REGISTERED) {
			h323Tip = R.string.MY_NUMBER_H323;
			sipTip = R.string.MY_NUMBER_SIP;
		}

		StringBuilder builder = new StringBuilder();
		// The icon stays red unless a used registration is neither REGISTERED nor REGISTERING, for
		// example REGISTERFAILED or no state at all, which turns it gray.
		int myIcon = R.drawable.rallavex_red;
		if (useGK) {
			if (h323RegState == RegState.REGISTERED) {
				String myExtension = SettingUtil.getH323Name();
				String e164 = SettingUtil.getH323Extension();
				// A non-empty extension from getH323Extension is shown instead of the H.323 name.
				if (!TextUtils.isEmpty(e164)) {
					myExtension = e164;
				}
				builder.append(context.getString(h323Tip,
						"<font color='#0f9ee5'>" + myExtension + "</font>"));

			} else if (h323RegState == RegState.REGISTERING) {
				builder.append("<font color='#D04224'>")
						.append(context
								.getString(R.string.RPM_GK_REG_REGESTERING))
						.append("</font>");
			} else {
				appendH323RegFailed(builder);
				myIcon = R.drawable.rallavex_gray;
			}
		}

		if (useSip) {
			// Example: H.323 registered and SIP registering gives the number line, a break, then
			// the red registering text, with the red icon.
			changeLineIfNotHead(builder);
			if (sipRegState == RegState.REGISTERED) {
				builder.append(context.getString(sipTip,
						"<font color='#0f9ee5'>"
								+ SettingUtil.getSIPUserName() + "</font>"));

			} else if (sipRegState == RegState.REGISTERING) {
				builder.append("<font color='#D04224'>")
						.append(context
								.getString(R.string.RPM_SIPSERV_REG_REGESTERING))
						.append("</font>");
			} else {
				appendSipRegFailed(builder);
				myIcon = R.drawable.rallavex_gray;
			}
		}

		sendNotification(myIcon, builder.toString());
	}

	private void appendSipRegFailed(StringBuilder builder) {
		builder.append("<font color='#D04224'>")
				.append(context.getString(R.string.SIPSERV_REG_FAILED))
				.append("</font>");
	}

	private void sendBothDisabledNotification(int disabledString) {
		// Shown with the gray icon; standalone mode passes H323_SIP_DISABLED and managed mode
		// passes H323_SIP_DISABLED_CONTACTIT.
		StringBuilder builder = new StringBuilder()
				.append("&nbsp<font color='#0f9ee5'>")
				.append(context.getString(disabledString)).append("</font>");
		sendNotification(R.drawable.rallavex_gray, builder.toString());
	}

	private static final String FONT_TAG_CLOSE = "</font>";
}

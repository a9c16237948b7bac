/*
 * Turns application status into one status-bar notification. onAppStatusChange picks a branch from
 * network availability, application mode and provisioning mode, and the helper methods build an
 * HTML string from settings and registration states. sendNotification records the last icon and
 * text in mCurrentIcon and mCurrentStr, then posts through composeNotification unless auto-popup
 * is off, mPaired is set or the text is empty. restoreNotification reposts that recorded state.
 * composeNotification builds a custom RemoteViews layout and, on Android 8.0 and later, registers
 * a minimum-importance channel first.
 */
package com.rallavex.cmad.mobile.android.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class NotificationManagerWrapper {

	/**
	 * Created when the class loads, from BeanFactory's context, so that context must be available
	 * before this class is first touched.
	 */
	public static NotificationManagerWrapper instance = new NotificationManagerWrapper(
			BeanFactory.getContext());

	private static final Logger LOGGER = Logger
			.getLogger(NotificationManagerWrapper.class.getName());

	/**
	 * HTML colour tags wrapped around text fragments; Html.fromHtml in composeNotification renders
	 * them.
	 */
	private static final String FONT_TAG_OPEN_LIGHTBLUE = "<font color='#0f9ee5'>";
	private static final String FONT_TAG_OPEN_RED = "<font color='#D04224'>";
	private static final String FONT_TAG_CLOSE = "</font>";

	/**
	 * Each id pairs with a channel id and name; within this class only the DEFAULT_NOTIFY_* set is
	 * posted directly, and restoreNotification accepts any pair from its caller.
	 */
	public static final int DEFAULT_NOTIFY_ID = 1;
	public static final String DEFAULT_NOTIFY_CHANNEL_ID = "Video1";
	public static final String DEFAULT_NOTIFY_CHANNEL_NAME = "Base Notifications";
	public static final int MAIN_SERVICE_ID = 2;
	public static final String MAIN_SERVICE_CHANNEL_ID = "MainService";
	public static final String MAIN_SERVICE_CHANNEL_NAME = "Main Service";
	public static final int SLIDE_TAB_ID = 3;
	public static final String SLIDE_TAB_CHANNEL_ID = "SlideTab";
	public static final String SLIDE_TAB_CHANNEL_NAME = "Slide Tab";
	public static final int LOG_SERVICE_ID = 4;
	public static final String LOG_SERVICE_CHANNEL_ID = "LogService";
	public static final String LOG_SERVICE_CHANNEL_NAME = "Log Service";
	public static final int INCOMING_CALL_ID = 5;
	public static final String INCOMING_CALL_CHANNEL_ID = "IncomingCall";
	public static final String INCOMING_CALL_CHANNEL_NAME = "Incoming Call";

	private NotificationManager manager;
	private Context context;
	/**
	 * Last text and icon handed to sendNotification, kept even when posting was suppressed, so
	 * restoreNotification can replay them.
	 */
	private String mCurrentStr;
	private int mCurrentIcon;

	/**
	 * While true, sendNotification records state but posts nothing.
	 */
	private boolean mPaired = false;

	public NotificationManagerWrapper(Context context) {
		// Looks up the system NotificationManager from BeanFactory's context; every later post and
		// cancel goes through this manager.
		this.context = BeanFactory.getContext();
		manager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void setPairFlag(boolean pairFlag) {
		mPaired = pairFlag;
	}
	
	public NotificationManager getManager() {
		return manager;
	}

	public void cancelNotification(int id) {
		LOGGER.info("Canceling notification: " + id);
		manager.cancel(id);
	}

	/**
	 * Before any sendNotification call mCurrentStr is null, so TextUtils.isEmpty blocks the post
	 * and nothing appears.
	 */
	public void restoreNotification(int notificationId,
			String channelId, String channelDescription) {
		sendNotification(notificationId, channelId, channelDescription,
				mCurrentIcon, mCurrentStr);
	}

	private void sendNotification(int notificationId, String channelId, String channelDescription,
			int iconId, String text) {
		LOGGER.info("Sending notification: " + notificationId + " " + channelId + " " + channelDescription);
		// Stored before the posting check, so a notification suppressed now can be shown by a
		// later restoreNotification once the gate opens.
		mCurrentStr = text;
		mCurrentIcon = iconId;
		// All three must hold: auto-popup enabled, not paired, and non-empty text.
		if (SettingUtil.isAutoPopupNotification() && !mPaired && !TextUtils.isEmpty(text)) {
			Notification notification = composeNotification(channelId,
					channelDescription, iconId, text);
			manager.notify(notificationId, notification);
		}
	}

	/**
	 * Renders text as HTML into the custom layout; iconId becomes the small icon and a decoded
	 * large icon.
	 */
	public Notification composeNotification(String id, String channelDescription,
			int iconId, String text) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		// The layout's own image always shows the red drawable, whatever iconId is passed.
		views.setImageViewResource(R.id.myicon, R.drawable.rallavex_red);
		views.setTextViewText(R.id.info, Html.fromHtml(text));
		// From Lollipop on, the text colour is forced to black.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			views.setTextColor(R.id.info, Color.BLACK);
		}
		Notification notification;
		if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.O) {//8.0
			// Minimum importance with lights, badge and vibration off; content is hidden on a
			// secure lock screen. The channel is registered on every compose before the builder
			// references it.
			NotificationChannel channel = new NotificationChannel(id,channelDescription, NotificationManager.IMPORTANCE_MIN);
			channel.enableLights(false);
			channel.setShowBadge(false);
			channel.enableVibration(false);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			addNotificationChannel(channel);
			Notification.Builder builder = new Notification.Builder(context,id)
			.setCustomContentView(views)
			.setSmallIcon(iconId)
			.setLargeIcon( BitmapFactory.decodeResource(context.getResources(),iconId));
			
			// Tapping opens the app's launcher activity, reusing or resetting its task instead of
			// stacking a second copy.
			Intent notificationIntent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName())
					.setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
			// Request code 0 and no flags, so every notification from here shares one
			// PendingIntent for the same launch intent.
			PendingIntent intent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			builder.setContentIntent(intent);
			notification = builder.build();
		}else {
			// Before Android 8.0 there are no channels, so PRIORITY_MIN and setContent stand in
			// for the channel importance and setCustomContentView.
			Notification.Builder builder = new Notification.Builder(
					context.getApplicationContext())
			.setContent(views)
			.setSmallIcon(iconId)
			.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),iconId))
			.setPriority(Notification.PRIORITY_MIN);
		
			Intent notificationIntent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName())
					.setFlags(
							Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED); 
			PendingIntent intent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			builder.setContentIntent(intent);
			
			notification = builder.build();
		}
		return notification;
	}
	public void addNotificationChannel(NotificationChannel channel){
		LOGGER.info("Notification channel added to manager: " + channel);
		manager.createNotificationChannel(channel);
	}
	/**
	 * A null or unavailable network overrides the mode: the gray "no network" text is sent
	 * whatever the app mode is.
	 */
	public void onAppStatusChange(AppStatus status) {
		ApplicationMode appMode = status.getAppMode();
		NetworkState networkState = status.getNetworkState();
		if (networkState != null && networkState.available()) {
			switch (appMode) {
			case Managed:
				statusChangeOnManaged(status);
				break;
			case StandAlone:
				statusChangeOnStandalone(status);
				break;
			case SignedOut:
				// Signing out removes every notification this app has posted instead of sending
				// new text.
				manager.cancelAll();
				break;
			default:
				break;
			}
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("&nbsp");
			sb.append(FONT_TAG_OPEN_LIGHTBLUE);
			sb.append(context.getString(R.string.CMAD_NO_NETWORK));
			sb.append(FONT_TAG_CLOSE);
			sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME,
					R.drawable.rallavex_gray, sb.toString());
		}
	}

    /**
     * Chooses among five fixed messages by the GK/SIP enable and registration settings; anything
     * else, such as a gatekeeper still REGISTERING, goes to sendCombineNotification.
     */
    private void statusChangeOnStandalone(AppStatus status) {
        boolean enableGK = SettingUtil.isEnableGK();
        boolean enalbeSIP = SettingUtil.isEnalbeSIP();
        boolean specifyGatekeeper = SettingUtil.isSpecifyGatekeeper();
        boolean registerSIP = SettingUtil.isRegisterSIP();
        RegState h323RegState = status.getRegStates(RegType.H323);
        RegState sipRegState = status.getRegStates(RegType.SIP);
        NetworkState networkState = status.getNetworkState();
        StringBuilder sb = new StringBuilder();

        if (!enableGK && !enalbeSIP) { // case 1, H323 and SIP are both disabled,
            sendBothDisabledNotification(R.string.H323_SIP_DISABLED);
        } else if (!specifyGatekeeper && !registerSIP) { // case 2, no gatekeeper is specified and sip registration is off in setting panel,
            // Neither registration is in use, so the line shows only the device IP with the red
            // icon.
            String ipAddr = networkState.getIpAddr();
            String string = context.getString(R.string.MY_IPADDR, FONT_TAG_OPEN_LIGHTBLUE + ipAddr + FONT_TAG_CLOSE);
            sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME, R.drawable.rallavex_red, string);
        } else if (specifyGatekeeper && !registerSIP && h323RegState == RegState.REGISTERFAILED) { // case 3, gatekeeper is specified and sip is disabled-- associated gk failed
            appendIp(networkState, sb);
            // Always adds a break here, because appendIp has just written the IP line.
            changeLineIfNotHead(sb);
            appendH323RegFailed(sb);
            sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME, R.drawable.rallavex_gray, sb.toString()); // associated gk failed
        } else if (!specifyGatekeeper && registerSIP && sipRegState == RegState.REGISTERFAILED) { // case 4, no gatekeeper is specified and sip registration failed
            appendIp(networkState, sb);
            changeLineIfNotHead(sb);
            appendSipRegFailed(sb);
            sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME, R.drawable.rallavex_gray, sb.toString());
        } else if (specifyGatekeeper && registerSIP && h323RegState == RegState.REGISTERFAILED && sipRegState == RegState.REGISTERFAILED) { // case 5, gatekeeper is specified and sip registration is on--both registrations failed
            appendIp(networkState, sb);
            changeLineIfNotHead(sb);
            appendH323RegFailed(sb);
            changeLineIfNotHead(sb);
            appendSipRegFailed(sb);
            sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME, R.drawable.rallavex_gray, sb.toString());
        } else {
            sendCombineNotification(specifyGatekeeper, registerSIP, h323RegState, sipRegState);
        }
    }

	private void appendIp(NetworkState networkState, StringBuilder sb) {
		String ipAddr = networkState.getIpAddr();
		sb.append(context.getString(R.string.MY_IPADDR, FONT_TAG_OPEN_LIGHTBLUE + ipAddr + FONT_TAG_CLOSE));
	}

	/**
	 * Returns the builder for chaining; every caller in this class ignores it.
	 */
	private StringBuilder appendH323RegFailed(StringBuilder sb) {
		return sb.append(FONT_TAG_OPEN_RED)
				.append(context.getString(R.string.H323_GK_REG_FAILED))
				.append(FONT_TAG_CLOSE);
	}

	private void statusChangeOnManaged(AppStatus status) {
		ProvisionMode provMode = status.getProvMode();
		// Only Provisioning gets its own red "signing in" message; every other provisioning mode
		// falls to statusChangeOnManagedDefault.
		switch (provMode) {
			case Provisioning:
				Resources resources = context.getResources();
				StringBuilder sb = new StringBuilder();
				sb.append(FONT_TAG_OPEN_RED)
						.append(resources.getString(R.string.RPM_SERVER_SIGNING_IN))
						.append(FONT_TAG_CLOSE);
				sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME,
						R.drawable.rallavex_red, sb.toString());
				break;
			default:
				statusChangeOnManagedDefault(status);
		}

	}

    /**
     * Same shape as the standalone check, but with no IP-only or failure cases: both off sends the
     * contact-IT variant, and all other combinations go to sendCombineNotification.
     */
    private  void statusChangeOnManagedDefault(AppStatus status) {
        boolean specifyGatekeeper = SettingUtil.isSpecifyGatekeeper();
        boolean registerSIP = SettingUtil.isRegisterSIP();
        RegState h323RegState = status.getRegStates(RegType.H323);
        RegState sipRegState = status.getRegStates(RegType.SIP);

        if (!registerSIP && !specifyGatekeeper) {
                sendBothDisabledNotification(
						R.string.H323_SIP_DISABLED_CONTACTIT);

        } else {
            sendCombineNotification(specifyGatekeeper, registerSIP, h323RegState, sipRegState);
        }
    }

    /**
     * Adds <br/> only between lines, so the first line never starts with a break.
     */
    private static void changeLineIfNotHead(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append("<br/>");
        }
    }

    /**
     * Builds up to two lines, H.323 first and then SIP, each showing a number, a registering
     * notice or a failure. The icon starts red and turns gray if either shown protocol is in any
     * state other than REGISTERED or REGISTERING.
     */
    private void sendCombineNotification( boolean specifyGatekeeper,
										  boolean registerSIP, RegState h323RegState,
										  RegState sipRegState) {
        // The generic label is used unless both protocols are enabled and registered; then
        // protocol-specific labels tell the two number lines apart.
        int mynumberh323 = R.string.MY_NUMBERC;
        int mynumbersip = R.string.MY_NUMBERC;
        if (specifyGatekeeper && h323RegState == RegState.REGISTERED
                && registerSIP && sipRegState == RegState.REGISTERED) {
            mynumberh323 = R.string.MY_NUMBER_H323;
            mynumbersip = R.string.MY_NUMBER_SIP;
        }

        StringBuilder sb = new StringBuilder();
        int simage = R.drawable.rallavex_red;

        if (specifyGatekeeper) {
            if (h323RegState == RegState.REGISTERED) {
                String h323Name = SettingUtil.getH323Name();
                String h323Extension = SettingUtil.getH323Extension();
                // The extension wins when set; an empty or null extension falls back to the H.323
                // name.
                String number = !TextUtils.isEmpty(h323Extension) ? h323Extension
                        : h323Name;
                String format = context.getString(mynumberh323,
                        FONT_TAG_OPEN_LIGHTBLUE + number
                                + FONT_TAG_CLOSE);
                sb.append(format);
            } else if (h323RegState == RegState.REGISTERING) {
                sb.append(FONT_TAG_OPEN_RED);
                sb.append(context
                        .getString(R.string.RPM_GK_REG_REGESTERING));
                sb.append(FONT_TAG_CLOSE);
            } else {
                appendH323RegFailed(sb);
                simage = R.drawable.rallavex_gray;
            }
        }

        if (registerSIP) {
            // A break is added only when an H.323 line was written above; with no gatekeeper the
            // SIP line starts the text.
            changeLineIfNotHead(sb);

            if (sipRegState == RegState.REGISTERED) {
                String sipUserName = SettingUtil.getSIPUserName();
                String format = context.getString(mynumbersip,
                        FONT_TAG_OPEN_LIGHTBLUE + sipUserName
                                + FONT_TAG_CLOSE);
                sb.append(format);
            } else if (sipRegState == RegState.REGISTERING) {
                sb.append(FONT_TAG_OPEN_RED);
                sb.append(context
                        .getString(R.string.RPM_SIPSERV_REG_REGESTERING));
                sb.append(FONT_TAG_CLOSE);
            } else {
                appendSipRegFailed(sb);
                simage = R.drawable.rallavex_gray;
            }

        }

        sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME, simage,
                sb.toString());
    }

    private void appendSipRegFailed(StringBuilder sb) {
        sb.append(FONT_TAG_OPEN_RED).append(context.getString(R.string.SIPSERV_REG_FAILED))
				.append(FONT_TAG_CLOSE);
    }

    /**
     * Used for the disabled cases in both modes; textId selects the standalone or contact-IT
     * wording, always with the gray icon.
     */
    private void sendBothDisabledNotification(int textId) {
        StringBuilder sb = new StringBuilder();
        sb.append("&nbsp");
        sb.append(FONT_TAG_OPEN_LIGHTBLUE);
        sb.append(context.getString(textId));
        sb.append(FONT_TAG_CLOSE);
        sendNotification(DEFAULT_NOTIFY_ID, DEFAULT_NOTIFY_CHANNEL_ID, DEFAULT_NOTIFY_CHANNEL_NAME,
                R.drawable.rallavex_gray, sb.toString());
    }

}

/*
 * Turns registration, provision and app-mode callbacks into the app's status notification and into
 * NotificationState snapshots for observers. Each handler stores the new status in shared fields
 * and then runs the same chain in the same order: updateRegisteredNumbers, then updateStatusText,
 * then updateNotificationView, then sendNotificationIfEnabled. updateStatusText builds HTML
 * strings from the current IP, provision and registration state, and updateNotificationView
 * renders them into a RemoteViews on the builder. sendStatus builds a list of NotificationItems
 * and passes it to every observer only when it differs from the last one sent. The constructor
 * creates a minimum-importance channel and a PendingIntent that launches the app, and
 * EventDispatcher registers the singleton for provision and mode changes.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import com.rallavex.cmad.mobile.android.R;

import app.mode.AppModeManager;
import app.mode.AppModeNames;
import app.mode.ModeChangeEvent;
import app.mode.ModeChangeListener;
import app.notification.model.NotificationObserver;
import app.notification.model.NotificationState;
import app.notification.model.NotificationState.NotificationItem;
import app.provision.ProvisionListener;
import app.provision.ProvisionService;
import app.provision.ProvisionStatus;
import app.registration.RegState2;
import app.settings.SettingsManager;
import app.state.AppState;
import app.states.ProvisionStates;

import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * Takes Registration and Provision messages from Event dispatcher and provides
 * a complete set of messages in a NotificationState.
 */
public final class NotificationCenter implements RegistrationListener, ModeChangeListener,
                                                 ProvisionListener {

  /**
   * For logging.
   */
  public static final Logger logger = Logger.getLogger(NotificationCenter.class.getName());

  /**
   * Singleton instance.
   */
  public static NotificationCenter instance = new NotificationCenter();

  /**
   * Current provision status.
   */
  public ProvisionStatus provisionStatus;

  /**
   * Current registration state.
   */
  public volatile RegistrationStatus registrationStatus;

  // the registered numbers, set in updateRegisteredNumbers()
  public String h323Number, sipNumber;

  public volatile String ipAddress;
  /**
   * Cleared and rebuilt on each updateStatusText, and it holds at most one of three things: the
   * no-network label, the protocols-disabled label, or the device IP address.
   * updateNotificationView starts the view text with it.
   */
  public String statusHtml = "";
  /**
   * getStatusText also writes this field, because it strips leading "<br/>" tags in place.
   */
  public volatile String notificationText; // set by updateStatusText()
  /**
   * Collects the H323 and SIP number or error lines, and each line starts with "<br/>".
   * updateStatusText and onProvisionStateChanged clear it, so lines never carry over between
   * rebuilds.
   */
  public String h323StatusHtml = "";
  /**
   * Holds the provisioning lines (signing in, or failed) written by onProvisionStateChanged.
   * updateNotificationView shows it instead of h323StatusHtml while provisioning is in state 2, or
   * in state 4 under app mode 1. Mode changes to 1 or 2 clear it.
   */
  public String sipStatusHtml = "";
  /**
   * Stays null until updateNotificationView first runs, and until then sendStatus returns without
   * doing anything.
   */
  public RemoteViews views;

  /**
   * Application context.
   */
  public Context context = AppState.getContext();

  /**
   * Built once in the constructor and set as the content intent on every view update.
   */
  public PendingIntent myPendingIntent;
  /**
   * Bound to the channel id "Video1" created in the constructor, and updateNotificationView
   * replaces its custom content view each time.
   */
  public android.app.Notification.Builder builder;

  /**
   * Observers of the notification state.
   */
  public HashSet observers = new HashSet(); // of Observer

  /**
   * State of the notification at the last event.
   */
  public NotificationState lastState = null;

  /**
   * Intent that launches the application.
   */
  public Intent launchIntent;

  /**
   * Constructor
   */
  public NotificationCenter() {
    // Runs while the class initializes, because the static instance is created there. The context
    // field initializer has already called AppState.getContext() by this point, so that call must
    // already return a context.
    logger.info("Starting up the Notification Center");
    // Set up a pending intent to launch the application
    launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such as
    // a notification tap.
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    launchIntent.setPackage(context.getPackageName());
    // From API 31 every PendingIntent must declare its mutability. Both branches pass
    // FLAG_IMMUTABLE, and the newer branch adds FLAG_UPDATE_CURRENT so an existing intent with
    // request code 0 takes the new extras.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      myPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      myPendingIntent = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    // Create a channel in the notification manager
    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    // The channel name is what the user sees in system settings, while the id "Video1" must match
    // the id given to the builder below.
    String precedence = "Base Notifications"; // user visible channel name
    // IMPORTANCE_MIN keeps the notification silent and without heads-up display, and the lines
    // below also turn off lights, the badge and vibration.
    NotificationChannel notificationChannel = new NotificationChannel("Video1", precedence, NotificationManager.IMPORTANCE_MIN);
    notificationChannel.enableLights(false);
    notificationChannel.setShowBadge(false);
    notificationChannel.enableVibration(false);
    // With VISIBILITY_PRIVATE the lock screen hides the notification's content.
    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    // Creating a channel whose id already exists is allowed, but Android then keeps the importance
    // the channel already has.
    notificationManager.createNotificationChannel(notificationChannel);

    // Create the notification object with our channel id
    builder = new Notification.Builder(context, "Video1");
  }

  // ***** Hooks to event dispatcher *****

  /**
   * Called whenever the registration state changed.
   *
   * @param status registration state.
   */
  @Override
  public final void onRegistrationChanged(RegistrationStatus status) {
    // A null status is ignored inside handleRegistrationStatus.
    handleRegistrationStatus(status);
  }

  /**
   * Builds the notification state and sends it to the observers if it changed.
   */
  public final void sendStatus() {
    // Requires updateNotificationView to have run at least once, which every handler does before
    // reaching this method.
    if (null == views) {
      return;
    }

    NotificationState state = new NotificationState();
    // Without a usable IP the state holds only the no-network item, and the provision and
    // registration checks are skipped.
    if (!isIpAvailable()) {
      logger.info("Provision Status: sendNotification: ip unavailable ");
      NotificationItem noInternet = new NotificationItem(1, 1, Integer.valueOf(R.string.CMAD_NO_NETWORK));
      state.add(noInternet);
    } else {
      if (provisionStatus != null) {
        if (provisionStatus.provisionState == 2) {
          NotificationItem item = new NotificationItem(2, 2, null);
          state.add(item);
        } else if (provisionStatus.provisionState == 4) {
          // In provision state 4, a server-connection failure still lets the registration items
          // follow. Any other positive error id adds a single item, and an id of zero or less adds
          // nothing.
          int errorMsgId = provisionStatus.errorMsgId;
          if (errorMsgId == R.string.SERV_CONNECTION_FAILED) {
            NotificationItem item = new NotificationItem(5, 1, Integer.valueOf(errorMsgId));
            state.add(item);
            if (getRegistrationStatus() != null) {
              addRegistrationItems(state);
            }

          } else if (errorMsgId > 0) {
            NotificationItem item = new NotificationItem(2, 1, Integer.valueOf(errorMsgId));
            state.add(item);
          }
        } else if (provisionStatus.provisionState == 3) {
          // The item carries the status text with its leading "<br/>" tags removed.
          NotificationItem item = new NotificationItem(2, 3, getStatusText());
          state.add(item);
        }
        logger.info("Provision Status: sendNotification: provision State: " + state);
      }
      // When both protocols are disabled, that one item replaces the registration items. App mode
      // 3 picks a different message string.
      if (isSipH323Disabled()) {
        int id = AppModeManager.INSTANCE.appMode == 3 ?
                 R.string.H323_SIP_DISABLED_CONTACTIT : R.string.H323_SIP_DISABLED;

        NotificationItem item = new NotificationItem(1, 1, Integer.valueOf(id));
        state.add(item);
      } else if ((state.isProvisionOk() && state.isRegistrationOk()) || state.items.isEmpty()) {
        // wait until provision signed in and registered before adding registration items
        if (getRegistrationStatus() != null) {
          // With no provisionStatus the state is still empty at this point, so registration items
          // are added even though provisioning has not reported anything.
          addRegistrationItems(state);
          logger.info("Provision Status: sendNotification: registry State: " + state);
        }
      }
    }

    // Avoid resending an unchanged notification.
    if (!state.equals(lastState)) {
      // The check above relies on NotificationState.equals. On the first call lastState is null,
      // so the state is always sent then.
      lastState = state;
      // HashSet iterators are fail-fast, so an observer must not add or remove observers from
      // inside onNotificationChanged.
      for (Iterator iter = observers.iterator(); iter.hasNext(); ) {
        // Every entry in observers must be a NotificationObserver, or this cast throws.
        NotificationObserver obj = (NotificationObserver) iter.next();
        obj.onNotificationChanged(state);
      }
    } else {
      logger.info("Ignore notification status:" + lastState);
    }
  }

  /**
   * Falls back to the shared RegistrationStatus.instance until handleRegistrationStatus stores a
   * specific status.
   */
  public final RegistrationStatus getRegistrationStatus() {
    if (registrationStatus == null) {
      registrationStatus = RegistrationStatus.instance;
    }
    return registrationStatus;
  }

  /**
   * True when both H323 and SIP are disabled, unless the app mode is 1
   * or the provision state is 2.
   */
  public static boolean isSipH323Disabled() {
    // For example, app mode 2 with provision state 0 and both protocols unsupported gives true.
    // App mode 1 gives false whatever the settings.
    return AppModeManager.INSTANCE.appMode != 1
      && ProvisionService.instance.getState() != 2
      && !SettingsManager.isH323Supported() && !SettingsManager.isSipSupported();
  }

  /**
   * Strips leading line breaks from the notification text and returns it.
   */
  public final String getStatusText() {
    while(notificationText.startsWith("<br/>")) notificationText = notificationText.substring(5);
    // The loop removes each leading five-character "<br/>", so "<br/><br/>X" becomes "X". The
    // shortened value is written back to notificationText.
    return notificationText;
  }

  /**
   * Update the status text from any of provision, network or registration states.
   */
  public final void updateStatusText() {

    // Both strings are reset so that repeated calls rebuild them instead of appending to the old
    // text.
    statusHtml = "";
    h323StatusHtml = "";
    // && binds tighter than ?:, so disableH323 is false only when H323 is REGISTERED and
    // isGatekeeperSpecified is true; disableSip follows the same rule.
    boolean disableH323 = RegState2.REGISTERED == getRegistrationStatus().h323GkUsageOutPolicy &&
      SettingsManager.isGatekeeperSpecified() ? false : true;
    boolean disableSip = RegState2.REGISTERED == getRegistrationStatus().sipRegState && SettingsManager
      .isSipRegistrationEnabled() ? false : true;
    // Without a usable IP, statusHtml gets only the no-network label and the registration lines
    // are skipped.
    if (!isIpAvailable()) {
      String name = context.getString(R.string.CMAD_NO_NETWORK);
      statusHtml += "&nbsp<font color='#0f9ee5'>" + name + "</font>";
    } else {
      if (isSipH323Disabled()) {
        int id = AppModeManager.INSTANCE.appMode == 3 ?
                 R.string.H323_SIP_DISABLED_CONTACTIT : R.string.H323_SIP_DISABLED;
        statusHtml += "&nbsp<font color='#0f9ee5'>" + context.getResources().getString(id) + "</font>";

      } else if (disableH323 && disableSip &&
                 !(AppModeManager.INSTANCE.appMode == 3 && ProvisionService.instance.getState() == 2)) {
        // Shows the device IP address only when neither protocol is registered with its setting
        // enabled, except in app mode 3 while provisioning is in state 2.
        statusHtml += context.getResources().getString(R.string.MY_IPADDR, "<font color='#0f9ee5'>" + ipAddress + "</font>");
      }
    }

    // notificationText starts as statusHtml. The H323 branch below may replace it, and the SIP
    // branch may append to it.
    notificationText = statusHtml;
    if (isIpAvailable()) {
      logger.info("gkStateOutValue(): h323RegState:" + getRegistrationStatus().h323GkUsageOutPolicy +
                  ", currentUseGateKeeper:" + SettingsManager.isGatekeeperSpecified());

      // Both labels default to the generic number string and switch to the protocol-specific
      // labels only when H323 and SIP are both enabled and registered. That way a single
      // registered number needs no protocol name.
      int MY_NUMBERH323 = R.string.MY_NUMBERC;
      int MY_NUMBERSIP = R.string.MY_NUMBERC;

      RegState2 h323GkUsageOutPolicy = getRegistrationStatus().h323GkUsageOutPolicy;
      RegState2 sipRegState = getRegistrationStatus().sipRegState;
      boolean useGK = SettingsManager.isGatekeeperSpecified();
      boolean useSIP = SettingsManager.isSipRegistrationEnabled();
      if (useGK && RegState2.REGISTERED == h323GkUsageOutPolicy && useSIP && RegState2.REGISTERED == sipRegState) {
        MY_NUMBERH323 = R.string.MY_NUMBER_H323;
        MY_NUMBERSIP = R.string.MY_NUMBER_SIP;
      }

      if (SettingsManager.isGatekeeperSpecified()) {
        if (RegState2.REGISTERED == getRegistrationStatus().h323GkUsageOutPolicy) {
          String h323Number = "<font color='#0f9ee5'>" + this.h323Number + "</font>";
          // h323StatusHtml was cleared at the top, so this chained assignment leaves
          // h323StatusHtml and notificationText both equal to the one H323 number line.
          notificationText = h323StatusHtml += "<br/>" +
            context.getResources().getString(MY_NUMBERH323, h323Number);
        } else {
          // REGISTERING shows the in-progress text, and every other non-registered state shows the
          // failure text.
          String errString = RegState2.REGISTERING == getRegistrationStatus().h323GkUsageOutPolicy ?
                             context.getResources().getString(R.string.RPM_GK_REG_REGESTERING) :
                             context.getResources().getString(R.string.H323_GK_REG_FAILED);
          h323StatusHtml += "<br/><font color='#D04224'>" + errString + "</font>";
        }
      }

      logger.info("gkStateOutValue(): sipRegState:" + getRegistrationStatus().sipRegState +
                  ", currentUseSIP:" + SettingsManager.isSipRegistrationEnabled());

      if (SettingsManager.isSipRegistrationEnabled()) {
        if (RegState2.REGISTERED == getRegistrationStatus().sipRegState) {
          String sipNumber = "<font color='#0f9ee5'>" + this.sipNumber + "</font>";
          // The SIP line goes into both h323StatusHtml and notificationText, so the view and
          // getStatusText both show it after any H323 line.
          String sipStatusHtml = "<br/>" + context.getResources().getString(MY_NUMBERSIP, sipNumber);
          h323StatusHtml += sipStatusHtml;
          notificationText += sipStatusHtml;
        } else {
          String errString = RegState2.REGISTERING == getRegistrationStatus().sipRegState ?
                             context.getResources().getString(R.string.RPM_SIPSERV_REG_REGESTERING) :
                             context.getResources().getString(R.string.SIPSERV_REG_FAILED);
          h323StatusHtml += "<br/><font color='#D04224'>" + errString + "</font>";
        }
      }
    } else {
      logger.info("IP is not Available");
    }
    // Only writes log lines, and it runs whether or not an IP is available.
    setNotificationIcon2();
  }

  /**
   * Whether a usable IP address is known.
   */
  public final boolean isIpAvailable() {
    return (ipAddress != null &&
            !ipAddress.equals("Unavailable") &&
            !ipAddress.equals("127.0.0.1") &&
            !ipAddress.equals("0.0.0.0"));
  }

  /**
   * A null status is ignored. Numbers are refreshed before the text because the text embeds them,
   * and the view is updated before sending because sendStatus needs views.
   */
  public final void handleRegistrationStatus(RegistrationStatus status) {
    if (status == null) {
      return;
    }

    logger.info("sendNotification() H32 State():" + status.h323GkUsageOutPolicy +
                ", is specify:" + SettingsManager.isGatekeeperSpecified());

    registrationStatus = status;
    updateRegisteredNumbers();
    updateStatusText(); // sets notification text
    updateNotificationView();
    sendNotificationIfEnabled();
  }

  public final void sendNotificationIfEnabled() {
    logger.info("sendNotification enter");
    // In app mode 1 the view is still rebuilt, but observers get no NotificationState.
    if (AppModeManager.INSTANCE.appMode != 1) {
      sendStatus();
    }
  }

  /**
   * Called when app mode changed.
   *
   * @param modeChangeEvent the mode change
   */
  @Override
  public final void onModeChanged(ModeChangeEvent modeChangeEvent) {
    // Modes 1 and 2 clear provisionStatus and the provisioning text, so sendStatus then adds no
    // provision items.
    int newMode = modeChangeEvent.mode;
    logger.info("App Status:" + AppModeNames.nameOrNull(newMode));
    if (newMode == 1 || newMode == 2) {
      sipStatusHtml = "";
      provisionStatus = null;
    }

    updateStatusText(); // sets notification text
    updateNotificationView();
    sendNotificationIfEnabled();
  }

  public final void updateNotificationView() {
    // A new RemoteViews is built on each call and replaces the builder's earlier content view.
    RemoteViews notifView1 = new RemoteViews(context.getPackageName(), R.layout.notification_layout);

    // Remove the icon in the notification
    notifView1.setImageViewResource(R.id.myicon, 0);

    // The view text starts as statusHtml. Provisioning lines or registration lines are appended
    // only when an IP is available.
    String notifValue = statusHtml;
    if (isIpAvailable()) {
      logger.info("IP is Available");
      int appMode = AppModeManager.INSTANCE.appMode;
      logger.info("CMA Provision status: " + ProvisionStates.nameOf(ProvisionService.instance.getState()) +
                  ", app mode:" + AppModeNames.nameOrNull(appMode));
      // Provision state 4 counts here only in app mode 1, while state 2 counts in any mode.
      // Outside both cases, modes other than 1 show the registration lines.
      boolean provBool = appMode == 1 &&
                         provisionStatus != null && provisionStatus.provisionState == 4;
      if (provBool ||
          (provisionStatus != null && provisionStatus.provisionState == 2)) {
        notifValue += sipStatusHtml;
      } else if (appMode != 1) {
        logger.info("notifValue: " + h323StatusHtml);
        notifValue += h323StatusHtml;
      }
    }
    // A single leading "<br/>" is dropped so the text does not begin with a blank line.
    notifView1.setTextViewText(R.id.info, Html.fromHtml(notifValue.startsWith("<br/>")?  notifValue.substring(5) : notifValue));

    builder.setCustomContentView(notifView1);
    // Stored so that sendStatus can go past its null check.
    views = notifView1;
    builder.setContentIntent(myPendingIntent);
  }

  /**
   * Called when the provision status changes.
   *
   * @param provisionStatus provision status
   */
  @Override
  public final void onProvisionStateChanged(ProvisionStatus provisionStatus) {
    // provisionStatus must be non-null, because it is read before anything else.
    logger.info("Provision Status: sendNotification: provision onStateChange: " + ProvisionStates.nameOf(provisionStatus.provisionState)
                + ", ErrorMsgID:" + provisionStatus.errorMsgId);

    // clear out old
    h323StatusHtml = "";
    sipStatusHtml = "";
    this.provisionStatus = provisionStatus;
    // State 2 adds the signing-in line and state 4 with a positive error id adds the failure line.
    // Any other state leaves the provisioning text empty.
    if (provisionStatus.provisionState == 2) {
      sipStatusHtml += "<br/><font color='#D04224'>" + context.getResources()
        .getString(R.string.RPM_CMA_SIGNING_IN) + "</font>";
    } else if (provisionStatus.provisionState == 4) {
      if (provisionStatus.errorMsgId > 0) {
        sipStatusHtml += "<br/><font color='#D04224'>" + context.getResources().getString(R.string.CMA_REG_FAILED) + "</font>";
      }
    }

    // Only logs, and updateStatusText calls it again two lines below.
    setNotificationIcon2();
    updateRegisteredNumbers();
    updateStatusText(); // sets notification text
    updateNotificationView();
    sendNotificationIfEnabled();
  }

  /**
   * Logs the provision and registration state used for the notification icon.
   */
  public final void setNotificationIcon2() {
    // The registration details are logged only when an IP is available, provisioning is not in the
    // states shown through sipStatusHtml, and the protocols are not both disabled.
    boolean provCheck = isIpAvailable();
    if (provCheck) {
      int appMode = AppModeManager.INSTANCE.appMode;
      logger.info("CMA Provision status: " + ProvisionStates.nameOf(ProvisionService.instance.getState()) +
                  ", app mode:" + AppModeNames.nameOrNull(appMode));
      boolean provBool = appMode == 1 &&
                         provisionStatus != null && provisionStatus.provisionState == 4;
      provCheck = !provBool &&
                  !(provisionStatus != null && provisionStatus.provisionState == 2) &&
                  !isSipH323Disabled();
      logger.info("Provision Status: provCheck:" + provCheck);
      if (provCheck) {
        RegState2 h323GkUsageOutPolicy = getRegistrationStatus().h323GkUsageOutPolicy;
        RegState2 sipRegState = getRegistrationStatus().sipRegState;
        boolean currentUseGateKeeper = SettingsManager.isGatekeeperSpecified();
        boolean currentUseSIP = SettingsManager.isSipRegistrationEnabled();
        logger.info("setNotificationIcon(): h323RegState:" + h323GkUsageOutPolicy +
                    ", sipRegState:" + sipRegState + ", currentUseGateKeeper:" +
                    currentUseGateKeeper + ", currentUseSIP" + currentUseSIP);
      }
    }
  }

  /**
   * Adds one item for each supported protocol: not configured, registering, registered with the
   * status text, or otherwise an item built from that protocol's registration code. For example,
   * H323 registered through a gatekeeper plus SIP supported but with registration off gives
   * (3,3,text) and (4,4,null).
   */
  public final void addRegistrationItems(NotificationState state) {
    RegState2 h323GkUsageOutPolicy = getRegistrationStatus().h323GkUsageOutPolicy;
    RegState2 sipRegState = getRegistrationStatus().sipRegState;
    boolean enableH323 = SettingsManager.isH323Supported();
    boolean enableSip = SettingsManager.isSipSupported();
    boolean isSpecifyGatekeeper = SettingsManager.isGatekeeperSpecified();
    boolean isRegisterSIP = SettingsManager.isSipRegistrationEnabled();
    logger.info("sendNotification: h323RegState:" + h323GkUsageOutPolicy + ", sipRegState:" +
                sipRegState + ", enableH323:" + enableH323 + ", enableSip:" +
                enableSip + ", isSpecifyGatekeeper():" + isSpecifyGatekeeper + ", isRegisterSIP():" + isRegisterSIP);

    if (enableH323) {
      if (!isSpecifyGatekeeper) {
        NotificationItem item = new NotificationItem(3, 4, null);
        state.add(item);
      } else {
        if (RegState2.REGISTERING == h323GkUsageOutPolicy) {
          NotificationItem item = new NotificationItem(3, 2, null);
          state.add(item);
        } else if (RegState2.REGISTERED == h323GkUsageOutPolicy) {
          NotificationItem item = new NotificationItem(3, 3, getStatusText());
          state.add(item);
        } else {
          NotificationItem item = new NotificationItem(3, 1,
              Integer.valueOf(android.support.v4.media.a_2.a(getRegistrationStatus().h323Code)));
          state.add(item);
        }
      }
    }
    if (enableSip) {
      if (!isRegisterSIP) {
        NotificationItem item = new NotificationItem(4, 4, null);
        state.add(item);
      } else {
        if (RegState2.REGISTERING == sipRegState) {
          NotificationItem item = new NotificationItem(4, 2, null);
          state.add(item);
        } else if (RegState2.REGISTERED == sipRegState) {
          NotificationItem item = new NotificationItem(4, 3, getStatusText());
          state.add(item);
        } else {
          NotificationItem item = new NotificationItem(4, 1,
              Integer.valueOf(android.support.v4.media.a_2.a(getRegistrationStatus().sipCode)));
          state.add(item);
        }
      }
    }
    // When neither a gatekeeper nor SIP registration is configured, one more item carries the
    // status text, which can show the IP address line.
    if (!isSpecifyGatekeeper && !isRegisterSIP) {
      NotificationItem item = new NotificationItem(3, 3, getStatusText());
      state.add(item);
    }
  }

  /**
   * Get the current registered H323 and/or SIP numbers.
   */
  public final void updateRegisteredNumbers() {

    // Get the proper names
    if (RegState2.REGISTERED == getRegistrationStatus().h323GkUsageOutPolicy &&
        SettingsManager.isGatekeeperSpecified()) {
      // The H323 alias stands in when the number is null or empty. These fields change only while
      // registered, so otherwise the earlier values stay.
      final String h323NumberValue = SettingsManager.profile.getH323Number();
      final String h323Alias = SettingsManager.profile.getH323Alias();
      if ((h323NumberValue == null) || h323NumberValue.equalsIgnoreCase("")) {
        h323Number = h323Alias;
      } else {
        h323Number = h323NumberValue;
      }
    }

    if (RegState2.REGISTERED == getRegistrationStatus().sipRegState &&
        SettingsManager.isSipRegistrationEnabled()) {
      // Like the H323 number, this is read from the profile only when SIP is registered and SIP
      // registration is enabled.
      sipNumber = SettingsManager.profile.getSipNumber();
    }
  }
}

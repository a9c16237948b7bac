/*
 * Keeps one ongoing status notification and a set of status listeners in step with H.323
 * gatekeeper and SIP registration, the device IP address, the application mode and provisioning
 * state. Event handlers rebuild shared HTML text fragments and the icon, then a fresh RemoteViews
 * layout, then compare a new StatusNotification with the last one sent and pass it to listeners if
 * it differs. Steps must run in this order, because each one reads fields that the step before it
 * wrote: setRegisterGkValue, gkStateOutValue, setNotification, sendNotification. Listeners hear
 * nothing until a layout has been built at least once.
 */
package com.rallavex.cmad.mobile.android.gatekeeper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.config.data.NetworkState;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.app.AppModeChangedListener;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.notification.NotificationManagerWrapper;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedListener;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;
import com.rallavex.cmad.mobile.android.status.StatusNotifee;
import com.rallavex.cmad.mobile.android.status.StatusNotification;
import com.rallavex.cmad.mobile.android.status.StatusNotification.NotificationErrorCode;
import com.rallavex.cmad.mobile.android.status.StatusNotification.NotificationMessage;
import com.rallavex.cmad.mobile.android.status.StatusNotification.NotificationType;
import com.rallavex.cmad.mobile.rpservice.R;
import com.rallavex.cmad.util.NetworkUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * One eagerly created instance takes registration, app-mode and provisioning callbacks, so all of
 * them update the same shared fields.
 */
public class NotificationCenter implements GateKeeperStatusListener, AppModeChangedListener, ProvStateChangedListener {
    private static final Logger LOGGER = Logger.getLogger(NotificationCenter.class.getName());
    /**
     * Set by setNotificationIcon and read by setNotification, so the icon must be chosen before
     * the layout is built.
     */
    private int notificationIcon;
    /**
     * Non-null once setNotification has run; fireStatusNotifee and showStatusNotification do
     * nothing until then.
     */
    private RemoteViews mContentView;
    private Intent intent;
    private PendingIntent pendingIntent;
    private Notification.Builder mBuilder;
    private int mNotifViewIcon;
    /**
     * Written from network and app-notifier paths and read by isIPAvailable; volatile so a new
     * address is seen by whichever thread reads it next.
     */
    private volatile String mIpAddr;
    /**
     * Cached registration status; getRegistryStatus fills it from GateKeeperStatus.getInstance
     * when it is still null.
     */
    private volatile GateKeeperStatus mStatus;
    private String mSipUsername;
    private String myExtension;
    private String notificationText;
    /**
     * Built when the class loads, so BeanFactory.getContext() must already return a usable context
     * at that point.
     */
    private static NotificationCenter instance = new NotificationCenter();
    /**
     * First text row: the no-network text, the both-disabled text or the IP address row; cleared
     * by gkStateOutValue before setIpRow appends to it.
     */
    private String ipNotifValue = "";
    /**
     * H.323 and SIP rows, each starting with a line break; cleared by gkStateOutValue and
     * onStateChange.
     */
    private String notifValue = "";
    /**
     * Provisioning rows, appended by updateCMAProvisionState and cleared on sign-out, stand-alone
     * mode and every provisioning event.
     */
    private String cmaNotifyValue = "";
    private Context context = BeanFactory.getContext();
    private ProvStateChangedEvent provState;
    /**
     * Seeded from ipNotifValue by setIpRow, then replaced or extended by the registered rows in
     * gkStateOutValue; it becomes the text of DONE messages.
     */
    private volatile String rightItemMessage;
    private Set<StatusNotifee> notifees = new HashSet<StatusNotifee>();
    /**
     * Last status sent to listeners; setting it to null makes the next status count as new.
     */
    private StatusNotification lastNotifyStatus = null;
    private NotificationCenter() {
        LOGGER.info("Starting up the Notification Center");
        // Launch intent for this app's own package, so tapping the notification opens the app.
        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());   
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setPackage(null);
        // Request code 0 and no flags; setNotification attaches this intent to the builder every
        // time it runs.
        pendingIntent=PendingIntent.getActivity(context, 0, intent, 0);
        // From API 26 a notification needs a channel, so one is created with minimum importance,
        // no lights, badge or vibration, and private lock-screen visibility.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "Video1";
            String channelName = "Base Notifications";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);

        } else {
            mBuilder = new Notification.Builder(context.getApplicationContext());
        }

    }
    
    public static NotificationCenter getInstance() {
        return instance;
    }
    
    /**
     * A null status is ignored. Otherwise it replaces the cached status, names are read from
     * settings, and text, icon, layout and listener status are rebuilt in that order.
     */
    public void notify(GateKeeperStatus status) {
        if (status == null) {
            return;
        }
        LOGGER.info("sendNotification() H32 State():" + status.getH323RegState() + ", is specify:" + SettingUtil.isSpecifyGatekeeper());
        this.mStatus = status;
        setRegisterGkValue();
        gkStateOutValue();
        setNotification();
        sendNotification();
    }
    public void showApplicationNotifier() {
        LOGGER.info("Application Notifier");
        NetworkState netState = NetworkUtil.getNetworkState();
        // The address is set before notify so the first layout can show the IP row instead of the
        // no-network text.
        mIpAddr = netState.getIpAddr();  // for first show ip address in notification bar
        notify(getRegistryStatus());
    }
    
    /**
     * Returns a fixed placeholder instead of the address whenever isIPAvailable rejects it.
     */
    public final String getCurrentIpAddr() {
        if (isIPAvailable()) {
            return mIpAddr;
        } else {
            return "ip unavailable";
        }
    }
    
    public boolean isIPAvailable() {
        return mIpAddr != null && !"Unavailable".equals(mIpAddr) && !"127.0.0.1".equals(mIpAddr) && !"0.0.0.0".equals(mIpAddr);
    }
    
    public void sendNotification() {
        LOGGER.info("sendNotification enter");
	// Listeners are not told anything while signed out, though callers still rebuild the layout
	// first.
	ApplicationMode appMode = ApplicationModeManager.getInstance().getCurrentAppStatus();
	if (appMode != ApplicationMode.SignedOut)
            fireStatusNotifee();
    }
    
    /**
     * Posts under the fixed id 1, so each call replaces the same system entry instead of adding
     * one.
     */
    private void showStatusNotification(Notification notification) {
        LOGGER.info("ccc. showStatusNotification.");
        if(!isExistNotification()) {
            return;
        }
        NotificationManagerWrapper.instance.getManager().notify(1, notification);
    }
    
    /**
     * With no IP only the no-network message is sent. Otherwise provisioning messages come first.
     * Then either the both-disabled error is added, or registration messages are added when
     * provisioning reports all done or nothing has been added yet.
     */
    private void fireStatusNotifee() {
        if(!isExistNotification()) {
            return;
        }
        StatusNotification newStatus = new StatusNotification();
        if (!isIPAvailable()) {
            LOGGER.info("Provision Status: sendNotification: ip unavailable ");
            newStatus.addMessage(new NotificationMessage(NotificationType.IP, NotificationErrorCode.ERROR, R.string.CMAD_NO_NETWORK));
        } else {
            if (provState != null) {
                ProvisionMode provMode = provState.getCurrentMode();
                if(provMode == ProvisionMode.Provisioning) {
                    newStatus.addMessage(new NotificationMessage(NotificationType.CMA, NotificationErrorCode.PROGRESSING));
                } else if(provMode == ProvisionMode.ProvisionFailed) {
                    int errorMsgID = provState.getErrorMsgID();
                    // A server-connection failure is sent as a warning, and the H.323 and SIP
                    // registration messages are added after it. Other positive ids become a CMA
                    // error, and an id of zero or less adds nothing.
                    if(errorMsgID == R.string.SERV_CONNECTION_FAILED) {
                        newStatus.addMessage(new NotificationMessage(NotificationType.CMA_WARN, NotificationErrorCode.ERROR, errorMsgID));
                        GateKeeperStatus status = getRegistryStatus();
                        if (status != null ) {
                            composeH323SipMessage(newStatus);
                        }
                    } else if (errorMsgID > 0) {
                        newStatus.addMessage(new NotificationMessage(NotificationType.CMA, NotificationErrorCode.ERROR, errorMsgID));
                    }
                } else if(provMode == ProvisionMode.Provisioned) {
                    newStatus.addMessage(new NotificationMessage(NotificationType.CMA, NotificationErrorCode.DONE, getRightItemMessage()));
                }
                
                LOGGER.info("Provision Status: sendNotification: provision State: " + newStatus);
            }
            // For example, with no provisioning event received yet the status is still empty, so
            // the second test adds the registration messages.
            if (isH323AndSipBothDisabled()) {
                int errorId = getH323AndSipDisabledStrId();
                newStatus.addMessage(new NotificationMessage(NotificationType.IP, NotificationErrorCode.ERROR, errorId));
            } else if ((newStatus.hasCmaMessage() && newStatus.allDone()) || !newStatus.hasMessages()) {
                GateKeeperStatus status = getRegistryStatus();
                if (status != null) {
                    composeH323SipMessage(newStatus);
                    LOGGER.info("Provision Status: sendNotification: registry State: " + newStatus);
                }
            }
        }
        
        // Unchanged statuses are dropped, so listeners see each distinct state once.
        if (!newStatus.equals(lastNotifyStatus)) {
            lastNotifyStatus = newStatus;
            for (StatusNotifee notifee : notifees) {
                notifee.notify(newStatus);
            }
        } else {
            LOGGER.info("Ignore notification status:" + lastNotifyStatus);
        }
    }

    /**
     * An enable flag decides whether a protocol appears at all. The specify or register flag
     * decides between OTHER and a state message. Unknown, empty and failed states all fall into
     * the error branch with the reason's resource id.
     */
    private void composeH323SipMessage(StatusNotification newStatus) {
        RegState h323State = getRegistryStatus().getH323RegState();
        RegState sipState = getRegistryStatus().getSipRegState();
        boolean currentUseGateKeeper = SettingUtil.isEnableGK();
        boolean currentUseSIP = SettingUtil.isEnalbeSIP();
        boolean isSpecifyGatekeeper = SettingUtil.isSpecifyGatekeeper();
        boolean isRegisterSIP = SettingUtil.isRegisterSIP();
        LOGGER.info("sendNotification: h323RegState:" + h323State + ", sipRegState:" + sipState + 
                ", enableH323:" + currentUseGateKeeper + ", enableSip:" + currentUseSIP + ", isSpecifyGatekeeper():" + isSpecifyGatekeeper + ", isRegisterSIP():" + isRegisterSIP);
        if(currentUseGateKeeper) {
            if (!isSpecifyGatekeeper) {
                newStatus.addMessage(new NotificationMessage(NotificationType.H323, NotificationErrorCode.OTHER));
            } else if(RegState.REGISTERING == h323State) {
                newStatus.addMessage(new NotificationMessage(NotificationType.H323, NotificationErrorCode.PROGRESSING));
            } else if (RegState.REGISTERED == h323State) {
                newStatus.addMessage(new NotificationMessage(NotificationType.H323, NotificationErrorCode.DONE, getRightItemMessage()));
            } else { // handle for RegState not set, "", or REGISTERFAILED, others as above
                newStatus.addMessage(new NotificationMessage(NotificationType.H323, NotificationErrorCode.ERROR, getRegistryStatus().getH323RegFailReason().getResID()));
            }
        }
        if (currentUseSIP) {
            if (!isRegisterSIP) {
                newStatus.addMessage(new NotificationMessage(NotificationType.SIP, NotificationErrorCode.OTHER));
            } else if(RegState.REGISTERING == sipState) {
                newStatus.addMessage(new NotificationMessage(NotificationType.SIP, NotificationErrorCode.PROGRESSING));
            } else if (RegState.REGISTERED == sipState ) {
                newStatus.addMessage(new NotificationMessage(NotificationType.SIP, NotificationErrorCode.DONE, getRightItemMessage()));
            } else { // handle for RegState not set, "", or REGISTERFAILED, others as above
                newStatus.addMessage(new NotificationMessage(NotificationType.SIP, NotificationErrorCode.ERROR, getRegistryStatus().getSipRegFailReason().getResID()));
            }
        }
        
        // With neither gatekeeper nor SIP registration requested, an H.323 DONE message carrying
        // the current summary text is added as well. For example, with the gatekeeper enabled but
        // not specified, the status holds both H.323 OTHER and H.323 DONE.
        if (!isSpecifyGatekeeper && !isRegisterSIP) {
            newStatus.addMessage(new NotificationMessage(NotificationType.H323, NotificationErrorCode.DONE, getRightItemMessage()));
            
        }
    }
    
    private boolean isExistNotification() {
        return mContentView != null;
    }
    
    /**
     * A protocol counts only if its registration is requested, and REGISTERING wins over
     * REGISTERFAILED. For example, H.323 failed and SIP registering gives REGISTERING. When
     * neither protocol is requested the result is REGISTERED.
     */
    public RegState getCurRegStatus() {
        RegState h323State = getRegistryStatus().getH323RegState();
        RegState sipState = getRegistryStatus().getSipRegState();
        boolean isSpecifyGatekeeper = SettingUtil.isSpecifyGatekeeper();
        boolean isRegisterSIP = SettingUtil.isRegisterSIP();
        if((RegState.REGISTERING == h323State && isSpecifyGatekeeper)
                || (RegState.REGISTERING == sipState && isRegisterSIP))
            return RegState.REGISTERING;
        if((RegState.REGISTERFAILED == h323State && isSpecifyGatekeeper)
                || (RegState.REGISTERFAILED == sipState && isRegisterSIP))
            return RegState.REGISTERFAILED;

        return RegState.REGISTERED;
    }
    
    private GateKeeperStatus getRegistryStatus() {
        if (mStatus == null) {
            mStatus = GateKeeperStatus.getInstance();
        }
        return mStatus;
    }
    
    /**
     * Runs the same rebuild as notify, keeping the cached status.
     */
    public void configureChanged() {
        setRegisterGkValue();
        gkStateOutValue();
        setNotification();
        sendNotification();
    }

    /**
     * A null previous address is compared as "", so the first real address always triggers a
     * rebuild. An unchanged address returns early. Names are not re-read from settings here.
     */
    public void netStateChanged(NetworkState ns) {
        LOGGER.info("netStateChanged enter: type:" + ns.getType() + ", addr:" + ns.getIpAddr()); 
        GateKeeperStatus status = getRegistryStatus();
        if (status == null) {
            return;
        }
        String oldIp = mIpAddr == null? "":mIpAddr;
        mIpAddr = ns.getIpAddr();
        LOGGER.info("netStateChanged, mIpType:" + ns.getType() + ", mIpAddr:" + mIpAddr);
        if (oldIp.equals(mIpAddr)) {
            LOGGER.info("Provision Status: Ignore netStateChanged");
            return;
        }
        gkStateOutValue();
        setNotification();
        sendNotification();
    }
    
    /**
     * Despite their names, the two locals hold the specify-gatekeeper and register-SIP settings,
     * not the enable settings. Clearing both fragments before setIpRow stops text piling up across
     * calls.
     */
    private void gkStateOutValue() {
        boolean currentUseGateKeeper = SettingUtil.isSpecifyGatekeeper();
        boolean currentUseSIP = SettingUtil.isRegisterSIP();
        ipNotifValue = "";
        notifValue = "";
        setIpRow();
        if (!isIPAvailable()) {
            LOGGER.info("IP is not Available");
        } else {
            LOGGER.info("gkStateOutValue(): h323RegState:" + getRegistryStatus().getH323RegState() + ", currentUseGateKeeper:" + currentUseGateKeeper);
            int myInfoString = R.string.MY_NUMBERC;
            int mySipString = R.string.MY_NUMBERC;
            RegState h323RegState = getRegistryStatus().getH323RegState();
            RegState sipRegState  = getRegistryStatus().getSipRegState();
            // Per-protocol labels are used only when both protocols are in use and registered;
            // otherwise each row uses the generic number label.
            if(currentUseGateKeeper && h323RegState == RegState.REGISTERED && currentUseSIP && sipRegState == RegState.REGISTERED ){
                myInfoString = R.string.MY_NUMBER_H323;
                mySipString = R.string.MY_NUMBER_SIP;
            }
            if (currentUseGateKeeper) {
                if (h323RegState == RegState.REGISTERED ) {
                    // Overwrites rightItemMessage with the H.323 row, so the row setIpRow left
                    // there is dropped.
                    notifValue += "<br/>" + context.getResources().getString(myInfoString,"<font color='#0f9ee5'>" + myExtension + "</font>");
                    rightItemMessage = notifValue;
                } else if(h323RegState == RegState.REGISTERING) {
                    notifValue += "<br/><font color='#D04224'>"+context.getResources().getString(R.string.RPM_GK_REG_REGESTERING)+"</font>";
                } else {
                    notifValue += "<br/><font color='#D04224'>"+context.getResources().getString(R.string.H323_GK_REG_FAILED)+"</font>";
                }
            }
            LOGGER.info("gkStateOutValue(): sipRegState:" + getRegistryStatus().getSipRegState() +
                    ", currentUseSIP:" + currentUseSIP);
            if (currentUseSIP) {
                if (sipRegState == RegState.REGISTERED) {
                    String item = "<br/>" + context.getResources().getString(mySipString,"<font color='#0f9ee5'>" + mSipUsername +"</font>");
                    notifValue += item;
                    // Appends to whatever rightItemMessage holds, so with H.323 also registered
                    // the result is "<br/>H.323 row<br/>SIP row".
                    rightItemMessage += item;
                } else if(sipRegState == RegState.REGISTERING){
                    notifValue += "<br/><font color='#D04224'>"+context.getResources().getString(R.string.RPM_SIPSERV_REG_REGESTERING)+"</font>";
                } else {
                    notifValue += "<br/><font color='#D04224'>"+context.getResources().getString(R.string.SIPSERV_REG_FAILED)+"</font>";
                }
            }
        }
        // The icon is recomputed from the same state at the end of every text rebuild.
        setNotificationIcon();
    }
    
    /**
     * Red only when the IP is usable, no provisioning progress or failure is being shown, the two
     * protocols are not both disabled, and every requested protocol is REGISTERED; otherwise gray.
     * For example, SIP requested and still REGISTERING gives gray.
     */
    public void setNotificationIcon() {
        boolean provCheck = isIPAvailable();
        if(provCheck) {
            ApplicationMode appMode =  ApplicationModeManager.getInstance().getCurrentAppStatus();
            LOGGER.info("CMA Provision status: " + ProvisionManager.getProvManager().getAppProvisionMode() + ", app mode:" + appMode);
            provCheck = !isShowProvisionFailed(appMode) && !isShowProvisioning() && !isH323AndSipBothDisabled();
            LOGGER.info("Provision Status: provCheck:" + provCheck);
            if(provCheck){
                RegState h323State = getRegistryStatus().getH323RegState();
                RegState sipState = getRegistryStatus().getSipRegState();
                boolean isSpecifyGatekeeper = SettingUtil.isSpecifyGatekeeper();
                boolean isRegisterSIP = SettingUtil.isRegisterSIP();
                LOGGER.info("setNotificationIcon(): h323RegState:" + h323State + ", sipRegState:" + sipState + ", currentUseGateKeeper:" + isSpecifyGatekeeper + ", currentUseSIP" + isRegisterSIP);
                if ((isRegisterSIP && sipState != RegState.REGISTERED) || (isSpecifyGatekeeper && h323State != RegState.REGISTERED)) {
                    provCheck = false;
                }
            }
        }
        if(provCheck){
            notificationIcon = R.drawable.rallavex_red;
        } else {
            notificationIcon = R.drawable.rallavex_gray;
        }
    }
    
    /**
     * A provisioning failure is shown only while signed out.
     */
    private boolean isShowProvisionFailed(ApplicationMode appMode) {
        return appMode == ApplicationMode.SignedOut && provState != null && provState.getCurrentMode() == ProvisionMode.ProvisionFailed;
    }

    private boolean isShowProvisioning() {
        return provState != null && provState.getCurrentMode() == ProvisionMode.Provisioning;
    }

    /**
     * Without an IP only ipNotifValue is shown. With an IP, provisioning text is added when
     * progress or failure is being shown; otherwise the registration rows are added unless signed
     * out. The builder is updated here, but nothing is posted to the system.
     */
    private void setNotification() {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        contentView.setImageViewResource(R.id.myicon, notificationIcon);
        String showMsg = ipNotifValue; 
        if (isIPAvailable()) {
            LOGGER.info("IP is Available");
            ApplicationMode appMode =  ApplicationModeManager.getInstance().getCurrentAppStatus();
            LOGGER.info("CMA Provision status: " + ProvisionManager.getProvManager().getAppProvisionMode() + ", app mode:" + appMode);
            if (isShowProvisionFailed(appMode) || isShowProvisioning()) {
                showMsg += cmaNotifyValue;
            } else if (appMode != ApplicationMode.SignedOut) {
                LOGGER.info("notifValue: " + notifValue);
                showMsg += notifValue;
            }
        }

        // Only one leading break is removed, for example "<br/>A<br/>B" becomes "A<br/>B".
        if (showMsg.startsWith("<br/>")) showMsg = showMsg.substring(5);
        contentView.setTextViewText(R.id.info, Html.fromHtml(showMsg));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and later take the layout through setCustomContentView; older levels use
            // setContent.
            mBuilder.setCustomContentView(contentView);
        } else {
            mBuilder.setContent(contentView);
        }
        mContentView = contentView;
        mBuilder.setContentIntent(pendingIntent);
    }
    
    /**
     * Names update only for a protocol that is registered and requested; otherwise the earlier
     * values stay. A null or empty H.323 extension falls back to the H.323 name.
     */
    private void setRegisterGkValue() {
        if (getRegistryStatus().getH323RegState() == RegState.REGISTERED && SettingUtil.isSpecifyGatekeeper() ) {
            String h3232name = SettingUtil.getH323Extension();
            String sip = SettingUtil.getH323Name();
            if (h3232name != null && !h3232name.equalsIgnoreCase("")) {
                myExtension = h3232name;
            } else {
                myExtension = sip;
            }
        }
        if (getRegistryStatus().getSipRegState() == RegState.REGISTERED && SettingUtil.isRegisterSIP() ) {
            mSipUsername = SettingUtil.getSIPUserName();
        }
    }
    
    /**
     * Appends to ipNotifValue, so it relies on gkStateOutValue clearing that field first. The
     * address row is shown only when neither protocol is both requested and registered, and not
     * while a Managed app is provisioning.
     */
    private void setIpRow() {
        if (!isIPAvailable()) {
            String value = context.getString(R.string.CMAD_NO_NETWORK);
            ipNotifValue += "&nbsp<font color='#0f9ee5'>"+value+"</font>";
        } else if (isH323AndSipBothDisabled()) {
            int strId = getH323AndSipDisabledStrId();
            ipNotifValue += "&nbsp<font color='#0f9ee5'>"+context.getResources().getString(strId) + "</font>";
        } else if(gkRegisterFailOrNotSpecifyGK() && sipRegisterFailOrNotSpecifySIPServer()) {
            ApplicationModeManager modeManager = ApplicationModeManager.getInstance();
            ApplicationMode appMode = modeManager.getCurrentAppStatus();
            if (appMode != ApplicationMode.Managed || ProvisionManager.getProvManager().getAppProvisionMode() != ProvisionMode.Provisioning) {
                ipNotifValue += context.getResources().getString(R.string.MY_IPADDR,
                        "<font color='#0f9ee5'>" + mIpAddr + "</font>");    
            }
        }
        rightItemMessage = ipNotifValue;
    }

    private boolean sipRegisterFailOrNotSpecifySIPServer() {
        return getRegistryStatus().getSipRegState() != RegState.REGISTERED || !SettingUtil.isRegisterSIP();
    }

    private boolean gkRegisterFailOrNotSpecifyGK() {
        return getRegistryStatus().getH323RegState() != RegState.REGISTERED || !SettingUtil.isSpecifyGatekeeper();
    }

    /**
     * Managed mode picks the text variant that tells the user to contact IT.
     */
    private int getH323AndSipDisabledStrId() {
        return (ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.Managed)?R.string.H323_SIP_DISABLED_CONTACTIT:R.string.H323_SIP_DISABLED;
    }
    
    /**
     * Uses the enable settings, not the specify or register ones, and never reports true while
     * signed out or provisioning.
     */
    private boolean isH323AndSipBothDisabled() {
        ApplicationModeManager modeManager = ApplicationModeManager.getInstance();
        ApplicationMode appMode = modeManager.getCurrentAppStatus();
        ProvisionMode provisionMode = ProvisionManager.getProvManager().getAppProvisionMode();
        boolean showH323SipDisabled = appMode != ApplicationMode.SignedOut && provisionMode != ProvisionMode.Provisioning && !SettingUtil.isEnableGK() && !SettingUtil.isEnalbeSIP();
        return showH323SipDisabled;
    }

    @Override
    public void onAppModeChange(AppModeChangedEvent event) {
        ApplicationMode mode = event.getCurrentMode();
        LOGGER.info("App Status:" + mode);
        // Leaving managed operation drops provisioning state and text, so no CMA rows or messages
        // remain.
        if(mode == ApplicationMode.SignedOut || mode == ApplicationMode.StandAlone) {
            cmaNotifyValue = "";
            provState = null;
        }
        gkStateOutValue();
        setNotification();
        sendNotification();
    }

    @Override
    public void onStateChange(ProvStateChangedEvent provState) {
        LOGGER.info("Provision Status: sendNotification: provision onStateChange: " + provState.getCurrentMode() + ", ErrorMsgID:" + provState.getErrorMsgID());
        // Both fragments are cleared first because updateCMAProvisionState appends to
        // cmaNotifyValue.
        notifValue = "";
        cmaNotifyValue = "";
        // The parameter shadows the field, so the qualified name is what stores the event.
        this.provState = provState;
        updateCMAProvisionState();
        setRegisterGkValue();
        gkStateOutValue();
        setNotification();
        sendNotification();
    }

    /**
     * Adds a signing-in row while provisioning, or a failure row when the error id is positive.
     * The icon is set here and again later in gkStateOutValue.
     */
    private void updateCMAProvisionState() {
        if (provState != null) {
            if(provState.getCurrentMode() == ProvisionMode.Provisioning) {
                cmaNotifyValue += "<br/><font color='#D04224'>" + context.getResources().getString(R.string.RPM_CMA_SIGNING_IN)+"</font>";
            }else if(provState.getCurrentMode() == ProvisionMode.ProvisionFailed ) {
                if (provState.getErrorMsgID() > 0) {
                    cmaNotifyValue += "<br/><font color='#D04224'>"+context.getResources().getString(R.string.CMA_REG_FAILED)+"</font>";
                }
            }
        }
        setNotificationIcon();
    }

    @Override
    public void onChange(GateKeeperStatus status) {
        notify(status);
    }

    public void addStatusChangeListener(StatusNotifee notifee) {
        // Clearing the last status makes the current status go out at once, to existing listeners
        // as well as the new one, provided a layout exists.
        lastNotifyStatus = null;
        // A set, so adding an equal notifee twice keeps one entry.
        notifees.add(notifee);
        fireStatusNotifee();
    }
    
    public void removeStatusChangeListener(StatusNotifee notifee){
        notifees.remove(notifee);
    }
    public ProvStateChangedEvent getProvState() {
        return provState;
    }
    
    /**
     * Removes every leading break and writes the trimmed text back; for example "<br/><br/>X"
     * becomes "X".
     */
    private String getRightItemMessage() {
        while (rightItemMessage.startsWith("<br/>")) rightItemMessage = rightItemMessage.substring(5);
        return rightItemMessage;
    }
    
}

/*
 * Base Android application that installs a crash handler when constructed and, in onCreate, fills
 * BeanFactory through overridable create/set hooks, then publishes some of those beans into
 * AppState and creates the notification wrapper. Subclasses call launchRealPresenceHandler after
 * this setup to bind MainService. Its handler routes each service message by its what code to
 * ListenerCenter, NotificationCenter, the notification wrapper or empty lifecycle hooks. The
 * static volatile fields at the end hold temporary login values that resetTempLoginVar clears
 * together.
 */
package com.rallavex.cmad.mobile.android;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import app.state.AppState;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.config.data.AppStatus;
import com.rallavex.cmad.mobile.android.app.AppModeChangedEvent;
import com.rallavex.cmad.mobile.android.common.IRPConfig;
import com.rallavex.cmad.mobile.android.common.RPConfigServerImpl;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.logreport.RallavexCrashHandler;
import com.rallavex.cmad.mobile.android.notification.NotificationManagerWrapper;
import com.rallavex.cmad.mobile.android.prov.DefaultSerialGenerator;
import com.rallavex.cmad.mobile.android.prov.IMachineDelegate;
import com.rallavex.cmad.mobile.android.prov.ProvStateChangedEvent;
import com.rallavex.cmad.mobile.android.prov.SerialNumberGenerator;
import com.rallavex.cmad.mobile.android.service.message.MessageType;
import com.rallavex.cmad.mobile.android.service.xmlapi.IXmlApiWrap;
import com.rallavex.cmad.mobile.android.user.RemoteUserManager;
import com.rallavex.cmad.mobile.android.util.LogUtils;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * RPM module base application.
 */
public class BaseApplication extends Application {

    static final Logger LOGGER = Logger.getLogger(BaseApplication.class
            .getName());

    // Notification manager Wrapper.
    private NotificationManagerWrapper notificationManager;

    /**
     * Null until launchRealPresenceHandler runs; onTerminate unbinds it and sets it back to null,
     * so a later launch builds and binds a fresh handler.
     */
    private RealPresenceHandler rpHandler = null;

    /**
     * Static so any code can tell which variant is running; a subclass overwrites it after
     * super.onCreate, so it still reads Base while this class's onCreate runs.
     */
    public static AppType applicationType = AppType.Base;

    public BaseApplication() {
        // Field initializers run before this body, so both handler fields are already set here,
        // and defaultExceptionHandler holds the handler that was installed before this one. That
        // keeps the crash handler from calling itself.
        Thread.setDefaultUncaughtExceptionHandler(rpmExceptionHandler);
    }

    /**
     * @return the notificationManager
     */
    public NotificationManagerWrapper getNotificationManager() {
        return notificationManager;
    }

    // exception handler use for catch unpredicted exception
    private Thread.UncaughtExceptionHandler rpmExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            // Records the crash, then the platform's handler reports it and ends the process.
            RallavexCrashHandler.handleAndroidRuntimeCrash(thread, ex);

            defaultExceptionHandler.uncaughtException(thread, ex);

            // Runs only if the platform handler returns; the process is then ended here.
            System.exit(0);
        }

    };

    private Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    protected void launchRealPresenceHandler() {
        // Only the first call creates and binds the handler; later calls do nothing while it
        // exists.
        if (rpHandler == null) {
            rpHandler = new RealPresenceHandler(this) {
                @Override
                protected void handleMessage(android.os.Message msg) {

                    LOGGER.info("RealPresenceHandler receive a msg from service:"
                            + msg.toString());

                    // Every message carries its payload in the bundle under "obj"; each case casts
                    // it to the type that case expects, and a payload of another type throws
                    // ClassCastException.
                    Serializable obj = msg.getData().getSerializable("obj");

                    switch (msg.what) {

                    // Forward service events to the registered listeners
                    case 0:
                        // arg1 carries the event type; listeners get the event first, and an
                        // incoming-call event then also raises the call screen.
                        ListenerCenter.getInstance().fireToCmadEventListeners(
                                msg.arg1, obj);
                        if (msg.arg1 == MessageType.MSG_CE_INCOMINGCALL) {
                            showIncomingCallScreen();
                        }
                        break;

                    // Service lifecycle codes 1002, 1000 and 1001 only call the empty hooks below,
                    // which subclasses override.
                    case 1002:
                        onMainServiceIntialized();
                        break;

                    case 1000:
                        onMainServiceConnected();
                        break;

                    case 1001:
                        onMainServiceDisconnected();
                        break;

                    // Provision condition has changed while run time
                    case 12:
                        NotificationCenter.getInstance().configureChanged();
                        notificationManager
                                .onAppStatusChange((AppStatus) obj);
                        break;

                    // Event of gatekeeper has changed
                    case 13:
                        AppStatus status = (AppStatus) obj;
                        // NotificationCenter gets the GateKeeperStatus singleton rather than the
                        // payload; the payload's AppStatus goes only to the notification wrapper.
                        NotificationCenter.getInstance().onChange(
                                GateKeeperStatus.getInstance());
                        notificationManager.onAppStatusChange(status);
                        break;
                    case 10:
                        AppStatus appStatus = (AppStatus) obj;
                        // notify user whether the network is avaiable or not
                        NotificationCenter
                                .getInstance()
                                .netStateChanged(appStatus.getNetworkState());
                        notificationManager.onAppStatusChange(appStatus);
                        break;
                    case 11:
                        // The event carries its own AppStatus, which the notification wrapper uses
                        // after the mode-change listeners have run.
                        AppModeChangedEvent event = (AppModeChangedEvent) obj;
                        ListenerCenter.getInstance()
                                .fireAppModeChangeListener(event);
                        notificationManager.onAppStatusChange(event.getStatus());
                        break;
                    case 9:
                        onDiscoverRoomDevice(obj);
                        break;
                    case 14:
                        ProvStateChangedEvent provEvent = (ProvStateChangedEvent) obj;
                        ListenerCenter.getInstance()
                                .fireProvChangeListener(provEvent);
                        notificationManager.onAppStatusChange(provEvent
                                .getStatus());
                        break;
                    // Codes not listed are ignored.
                    default:
                        break;
                    }
                };

                @Override
                protected Class<?> getServiceClass() {
                    return MainService.class;
                }

            };
            // Binding starts the connection to MainService, which delivers the messages handled
            // above.
            rpHandler.doBindService();
        }
    }

    /**
     * Empty hooks reached from the handler above; the base application does nothing on these
     * events.
     */
    protected void onDiscoverRoomDevice(Serializable obj) {
    }

    protected void onMainServiceDisconnected() {

    }

    protected void onMainServiceConnected() {

    }

    protected void onMainServiceIntialized() {

    }

    @Override
    public void onCreate() {
        
        // Initialize BeanFactory first
        BeanFactory.setContext(getApplicationContext());

        // init log
        LogUtils.initializeLogging(this);
        // Logging is set up before super.onCreate so that startup can already log.
        super.onCreate();

        // Verify SSL certificates by default
        SettingUtil.setRrustSslCert(false);

        // The setters run after BeanFactory has a context, and the AppState lines below read
        // BeanFactory afterwards, so they get whatever these hooks supplied, null included.
        setMachineDelegate();
        setConfigServer();

        setXmlApiWrap();

        // The base implementation is empty, so the session reference below gets whatever encryptor
        // BeanFactory already holds.
        setAESEncryptor();

        AppState.contextRef.set(getApplicationContext());
        AppState.statusRef.set(BeanFactory.getXmlApiWrap());
        AppState.sessionRef.set(BeanFactory.getEncryptor());

        // Created last, but before any subclass calls launchRealPresenceHandler, so handler cases
        // that call notificationManager find it set.
        notificationManager = new NotificationManagerWrapper(this);
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        
        if (null != rpHandler) {
            rpHandler.doUnbindService();
            rpHandler = null;
        }
    }

    /**
     * Not called by this class's onCreate; CmadApplication calls it after its upgrade step.
     */
    protected void setSerialGenerator() {
        BeanFactory.setSnGen(createSerialGenerator());
    }

    /**
     * Customize serial number generator.
     */
    protected SerialNumberGenerator createSerialGenerator() {
        return new DefaultSerialGenerator();
    }

    /**
     * Opens the incoming call screen.
     */
    protected void showIncomingCallScreen() {
        Intent intent = new Intent("cmad.intent.action.incoming_call");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The call's notification brings the screen up where the system holds back a start from
        // the background; the screen removes it when it stops ringing.
        notificationManager.addNotificationChannel(new NotificationChannel(NotificationManagerWrapper.INCOMING_CALL_CHANNEL_ID,
                NotificationManagerWrapper.INCOMING_CALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every call and
        // refreshes its contents.
        PendingIntent screen = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed notification id means a new incoming call replaces the previous call
        // notification instead of adding another.
        notificationManager.getManager().notify(NotificationManagerWrapper.INCOMING_CALL_ID,
                new Notification.Builder(this, NotificationManagerWrapper.INCOMING_CALL_CHANNEL_ID)
                        .setSmallIcon(R.drawable.application_logo)
                        .setContentTitle(getString(R.string.INC_CALL_FROM, RemoteUserManager.instance().mRemoteUser.mDisplayName))
                        .setCategory(Notification.CATEGORY_CALL).setContentIntent(screen).setFullScreenIntent(screen, true)
                        .build());
        // Also starts the screen directly, so it opens at once where the platform allows it.
        startActivity(intent);
    }

    protected void setMachineDelegate() {
        BeanFactory.setMachineDalegate(createMachineDelegate());
    }

    protected void setConfigServer() {
        BeanFactory.setConfig(createConfigServer());
    }

    /**
     * Customized configuration server.
     */
    protected IRPConfig createConfigServer() {
        return new RPConfigServerImpl();
    }

    /**
     * The base application supplies no machine delegate, so BeanFactory holds null unless a
     * subclass overrides this.
     */
    protected IMachineDelegate createMachineDelegate() {
        return null;
    }

    protected void setXmlApiWrap() {
        BeanFactory.setXmlApiWrap(createXmlApiWrap());
    }

    /**
     * Returns null here, so AppState's status reference is null unless a subclass supplies a
     * wrapper.
     */
    protected IXmlApiWrap createXmlApiWrap() {
        return null;
    }

    protected void setAESEncryptor() {
    }

    /**
     * Static and volatile so that a value written on one thread is visible to reads on other
     * threads.
     */
    public static volatile boolean fromHyperlinksToConv = false;
    public static volatile Uri intentUri = null;

    public static volatile boolean authType = false;
    public static volatile String token = null;

    /**
     * Sets all four login fields back to their initial values at once.
     */
    public static void resetTempLoginVar() {
        fromHyperlinksToConv = false;
        intentUri = null;
        authType = false;
        token = null;
    }
}

/*
 * Started-only service whose creation launches one background task. The task ensures EULA
 * agreement, loads native libraries, starts the media engine and call control in software-decoder
 * mode, and wires the UI skeletons and stubs to probed ports. It then forces stand-alone settings
 * and, after a one-second pause, raises isReadyToCall and wakes any threads waiting on it. The
 * return value of startCallModule is not checked, so initServiceStatus and the final pause still
 * run after an interrupted pause inside it.
 */
package com.rallavex.cmad.mobile.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.rallavex.cmad.mobile.android.ActivationManager;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.DecoderType;
import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.config.ConfigureManager;
import com.rallavex.cmad.mobile.android.config.DefaultConfigureManager;
import com.rallavex.cmad.mobile.android.service.skeleton.CallNotificationSkeleton;
import com.rallavex.cmad.mobile.android.service.skeleton.MediaNotificationSkeleton;
import com.rallavex.cmad.mobile.android.service.stub.CallControlStub;
import com.rallavex.cmad.mobile.android.service.stub.MediaControlStub;
import com.rallavex.cmad.mobile.android.specialdevice.SpecialDeviceManager;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class CallService extends Service {

    public static final Logger LOGGER = Logger.getLogger(CallService.class.getName());
    /**
     * Serves both as the readiness flag and as the monitor that waiters synchronize on. Its value
     * becomes true only at the end of startup.
     */
    public static volatile AtomicBoolean isReadyToCall = new AtomicBoolean(false);

    public static void start(Context context) {
        context.startService(new Intent(context, CallService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; clients only start it through start().
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOGGER.info("Call Service started!");
        new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                // EULA agreement is ensured before any native library is loaded or started.
                ActivationManager.getInstance().ensureAgreeEula(getApplicationContext());
                loadLib();
                startCallModule();
                initServiceStatus();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt here leaves isReadyToCall false and skips notifyAll, so waiters
                    // stay blocked.
                    return -1;
                }

                // The flag is set before the monitor is taken. A waiter that checks it while
                // holding the monitor either sees true or is already waiting when notifyAll fires.
                isReadyToCall.set(true);
                synchronized (isReadyToCall) {
                    isReadyToCall.notifyAll();
                }
                return null;
            }

            private int loadLib() {
                // All native libraries load before any JNICollection call; a missing one makes
                // loadLibrary throw UnsatisfiedLinkError, which ends the background task.
                System.loadLibrary("xml2");
                System.loadLibrary("rvh323stack_copper");
                System.loadLibrary("security");
                System.loadLibrary("iconv");
                System.loadLibrary("curl");
                System.loadLibrary("charset");

                System.loadLibrary("sasl2");
                System.loadLibrary("ldap");
                System.loadLibrary("AFE");
                System.loadLibrary("control");
                System.loadLibrary("cpufeature");

                // Machine detection runs first, yet the decoder library loaded is always the
                // software one.
                BaseApplication.getInstance().getMachineDelegate().detectMechine();

                BaseApplication.getInstance().getMachineDelegate()
                        .loadLib(DecoderType.SOFTWARE.toString());

                JNICollection.setPackageName(getApplicationContext().getPackageName());
                return 0;
            }

            private int startCallModule() {
                int result = 0;
                // Unlike StartUnderlyingModuleAsyncTask, this path always starts the media engine
                // with 0 and never checks the detected decoder type.
                JNICollection.MPEngineStart(0);

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return -1;
                }

                // Devices in the low CPU-capability group report "pt5100"; every other device
                // reports the software decoder type string.
                if (SpecialDeviceManager
                        .deviceIsInGroup(SpecialDeviceManager.CPU_LOW_LEVEL_CAPABILITY_GROUP)) {
                    JNICollection.setMachineType("pt5100");
                } else {
                    JNICollection.setMachineType(DecoderType.SOFTWARE.toString());
                }
                JNICollection.callControlStart();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    return -1;
                }
                // Ports are probed only after call control has started and the 200 ms pause has
                // passed.
                CallNotificationSkeleton.getInstance(
                        String.valueOf(JNICollection.getProbedPort("CallControlToUi")))
                        .start();
                CallControlStub.getInstance(String.valueOf(JNICollection
                        .getProbedPort("UiToCallControl")));
                MediaNotificationSkeleton
                        .getInstance(String.valueOf(JNICollection.getProbedPort("MpToUi"))).start();
                MediaControlStub.getInstance(String.valueOf(JNICollection
                        .getProbedPort("UiToMp")));
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return -1;
                }
                // Call control logs at debug and the media engine at info, regardless of the Java
                // logging configuration.
                CallControlStub.getInstance(
                        String.valueOf(JNICollection.getProbedPort("UiToCallControl")))
                        .SetControlLogLevel(LogLevel.LOG_DEBUG);
                MediaControlStub
                        .getInstance(String.valueOf(JNICollection.getProbedPort("UiToMp")))
                        .SetMPLogLevel(LogLevel.LOG_INFO);
                return result;
            }

            private void initServiceStatus() {
                // Disables the automatic notification popup and auto startup, installs the default
                // configuration manager and sets the application mode to StandAlone.
                SettingUtil.setBoolean("auto_popup_notification", false);
                SettingUtil.setBoolean("enable_auto_startup", false);

                ConfigureManager.setConfigureManagerImpl(new DefaultConfigureManager());
                ApplicationModeManager.getInstance().setCurrentAppStatus(
                        ApplicationMode.StandAlone);
            }
        }.execute();

    }
}

/*
 * Holds the process-wide current ApplicationMode, loaded from SettingUtil's saved mode when the
 * singleton is built. A change through setCurrentAppStatus resets SettingUtil's implementation,
 * persists the mode unless it is LauchMode, notifies listeners on the calling thread and then
 * applies the provisioning change. That provisioning step is postponed while MainService is not
 * free, and applyProvChangeAfterConversationIfNeeded replays it later. While in LauchMode,
 * ordinary changes are dropped until restoreAppModeIfInLaunchMode forces the saved mode back.
 */
package com.rallavex.cmad.mobile.android.app;

import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.mobile.android.AppType;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.StackManager;
import com.rallavex.cmad.mobile.android.common.LaunchSetting;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * 方便判断程序当前状态
 */
public class ApplicationModeManager {

    private static final Logger LOGGER = Logger.getLogger(ApplicationModeManager.class
            .getName());

    /**
     * Eager singleton, so the saved mode is read when this class is first initialized.
     */
    private static final ApplicationModeManager instance = new ApplicationModeManager();
    /**
     * Set when a provisioning change arrives while MainService is busy, and cleared once the
     * change is applied.
     */
    private boolean needApplyProvivisionChangedLater = false;

    /**
     * Written without a lock, so volatile lets unsynchronized readers on other threads see each
     * new mode.
     */
    private volatile ApplicationMode appMode = null;

    private List<AppModeChangedListener> listenerSet = new ArrayList<AppModeChangedListener>();

    private ApplicationModeManager() {
        initProvisionStatusOnStart();
    }

    public static ApplicationModeManager getInstance() {
        return instance;
    }

    public ApplicationMode getCurrentAppStatus() {
        return appMode;
    }

    /**
     * True only in SignedOut or StandAlone mode and only when the application type is AppType.Rpm.
     */
    public boolean isFreeVersion() {
        return (appMode == ApplicationMode.SignedOut || appMode == ApplicationMode.StandAlone)
                && BaseApplication.applicationType.equals(AppType.Rpm);
    }

    public void setCurrentAppStatus(ApplicationMode newAppMode) {
        setCurrentAppStatus(newAppMode, false);
    }

    public void setCurrentAppStatus(final ApplicationMode newAppMode,
            boolean forceSet) {

        LOGGER.info("setCurrentAppStatus. newAppMode=" + newAppMode
                + ", this.appMode=" + this.appMode + ", forceSet=" + forceSet);

        // LauchMode is sticky: without forceSet, every request is dropped, including a request for
        // LauchMode itself.
        if (this.appMode == ApplicationMode.LauchMode && !forceSet) {
            return;
        }
        // With forceSet, an unchanged mode is applied again, so listeners and provisioning run
        // again. Managed to Managed without forceSet does nothing.
        if (this.appMode != newAppMode || forceSet) { // if appMode changed
            // The event is built before the field is overwritten so that it records the old mode
            // as previous.
            final AppModeChangedEvent ev = new AppModeChangedEvent(newAppMode,
                    this.appMode);
            this.appMode = newAppMode;

            SettingUtil.resetSettingimpl();

            // Keeping LauchMode out of storage leaves the mode to return to, which
            // restoreAppModeIfInLaunchMode reads.
            if (newAppMode != ApplicationMode.LauchMode) {
                // do not save launch mode
                SettingUtil.savedProvisionMode(newAppMode);
            }

            LOGGER.info("fireAppModeChangeListener:" + newAppMode);
            fireAppModeChangeListener(ev);

            provisionSettingChanged();
        }
    }

    private void initProvisionStatusOnStart() {
        appMode = SettingUtil.getSavedProvisionMode();
    }

    public void logInStandAlone() {
        LOGGER.info("signInStandAlone.");
        setCurrentAppStatus(ApplicationMode.StandAlone);
    }

    public void logOutStandAlone() {
        LOGGER.info("signOutStandAlone.");
        setCurrentAppStatus(ApplicationMode.SignedOut);
    }

    /**
     * Snapshots the listeners under the lock and calls them outside it. A listener can therefore
     * add or remove listeners without a ConcurrentModificationException, and the monitor is not
     * held during callbacks.
     */
    private void fireAppModeChangeListener(AppModeChangedEvent event) {
        AppModeChangedListener[] copy;
        synchronized (this) {
            copy = listenerSet.toArray(new AppModeChangedListener[0]);
        }
        for (AppModeChangedListener appModelListener : copy) {
            appModelListener.onAppModeChange(event);
        }
    }

    public synchronized void addAppModeChangeListener(
            AppModeChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        listenerSet.add(listener);
    }

    public synchronized void removeAppModeChangeListener(
            AppModeChangedListener listener) {
        listenerSet.remove(listener);
    }

    /**
     * Only Managed mode has provisioning data; every other mode, and null, yields null.
     */
    public ProvisionSetting getProvisionSetting() {
        if (appMode == ApplicationMode.Managed) {
            return ProvisionManager.getProvManager().getProvisionSetting();
        }
        return null;
    }

    public void provisionSettingChanged() {
        LOGGER.info("ccc. provisionSettingChanged. getCurrentAppStatus="
                + ApplicationModeManager.getInstance().getCurrentAppStatus());
        if (!MainService.getInstance().isFree()) {
            needApplyProvivisionChangedLater = true;
            return;
        } else {
            needApplyProvivisionChangedLater = false;
        }
        StackManager.getInstance().reconfig();
        MainService.getInstance().configureChanged();
    }

    /**
     * Replays a postponed change. If MainService is still not free, the flag simply stays set.
     */
    public void applyProvChangeAfterConversationIfNeeded() {
        if (needApplyProvivisionChangedLater) {
            provisionSettingChanged();
        }
    }

    // leaves launch mode by restoring the saved mode
    public void restoreAppModeIfInLaunchMode() {
        if (ApplicationMode.LauchMode == ApplicationModeManager.getInstance()
                .getCurrentAppStatus()) {
            // forceSet is required because the LauchMode guard would otherwise reject this change.
            ApplicationModeManager.getInstance().setCurrentAppStatus(SettingUtil.getSavedProvisionMode(), true);
            LaunchSetting.setCallInfo(null);
        }
    }
}

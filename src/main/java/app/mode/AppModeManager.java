package app.mode;

import com.rallavex.cmad.mobile.android.MainService;

import app.settings.SettingsManager;

import app.ui.callcontrol.CallController;
import app.ui.callcontrol.ServiceHolder;

import config.ManagedConfig;

import provision.ProvisionService;

import util.ArrayUtils;

import java.util.ArrayList;
import java.util.logging.Logger;

public final class AppModeManager {

	public static final AppModeManager INSTANCE = new AppModeManager();

	/**
	 * The initial mode comes from settings and replaces the 0 field default, because field
	 * initializers run before this body.
	 */
	public AppModeManager() {
		super();
		this.appMode = SettingsManager.getProvisionMode();
	}

	public static AppModeManager getInstance() {
		return INSTANCE;
	}

	/**
	 * volatile so other threads see the latest mode; writes in setAppMode are not locked.
	 */
	public volatile int appMode = 0;
	/**
	 * Holds ModeChangeListener objects; copied under the this monitor before each notification.
	 */
	public ArrayList listeners = new ArrayList();

	public final int getAppMode() {
		return appMode;
	}

	/**
	 * Get current managed mode's configuration detail.
	 * 
	 * @return the managed config. If not in managed mode ,null is returned.
	 */
	public final ManagedConfig getManagedConfig() {
		if (appMode == 3) {
			return ProvisionService.instance.managedConfig;
		}
		return null;
	}

	/** In SignedOut or StandAlone mode, hands the call controller the value 2. */
	public final void notifyController() {
		if (appMode == 1 || appMode == 2) {
			ArrayUtils.apply(CallController.instance, 2);
		}
	}

	/**
	 * Runs after every applied mode change; skips the refresh and event 12 when no call can be
	 * made.
	 */
	public final static void provisionSettingChanged() {

		LOG.info("ccc. provisionSettingChanged. getCurrentAppStatus="
						+ AppModeNames.nameOrNull(getInstance().getAppMode()));

		if (!MainService.getInstance().canMakeCall()) {
			return;
		}

		ServiceHolder.instance.refresh();

		// publish event 12 with the current state
		final MainService mainService = MainService.getInstance();
		mainService.eventSender.sendEvent(12, mainService.stateInfo);
	}
	
	
	/**
	 * Set app mode
	 * 
	 * @param newAppMode
	 *            new app mode, see {@link AppModeNames}
	 * @param override
	 *            If <code>true</code>, set the mode even when it is unchanged
	 *            or the current mode is LauchMode
	 */
	public final void setAppMode(int newAppMode, boolean override) {
		LOG.info("setCurrentAppStatus. newAppMode="
				+ AppModeNames.nameOrNull(newAppMode)
				+ ", this.appMode=" + AppModeNames.nameOrNull(this.appMode)
				+ ", forceSet=" + override);

		// LauchMode is sticky: only an override call can leave it.
		if (this.appMode == 4 && !override) {
			return;
		}

		if (this.appMode == newAppMode && !override) {
			return;
		}

		// The mode is stored before settings are reset and listeners run, so getAppMode already
		// returns the new value inside onModeChanged.
		final ModeChangeEvent evt = new ModeChangeEvent(newAppMode);
		this.appMode = newAppMode;

		SettingsManager.resetSettings();
		if (newAppMode != 4) {
			// LauchMode is not stored as the provision mode.
			SettingsManager.putPref("provisionMode",
					AppModeNames.nameOf(newAppMode));
		}

		LOG.info("fireAppModeChangeListener:"
				+ AppModeNames.nameOrNull(newAppMode));
		// Listeners are copied under the lock and called outside it, so a listener may add or
		// remove listeners without a ConcurrentModificationException.
		ModeChangeListener[] copies;
		synchronized (this) {
			copies = (ModeChangeListener[]) this.listeners
					.toArray(new ModeChangeListener[0]);
		}
		final int count = copies.length;
		for (int i = 0; i < count; ++i) {
			copies[i].onModeChanged(evt);
		}
		
		// Runs last so the refresh and event 12 see the new mode and stored settings.
		AppModeManager.provisionSettingChanged();
	}

	public static final Logger LOG = Logger
			.getLogger(AppModeManager.class.getName());

}

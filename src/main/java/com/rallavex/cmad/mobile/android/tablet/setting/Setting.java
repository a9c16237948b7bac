/*
 * Hosts the settings screens as a headers-based preference activity. On create it binds to the app
 * service, listens for shared-preference changes and follows the system auto-rotate setting. The
 * header list is built from XML and rebuilt when the service connects. Because of that, the
 * SIP/H.323 header appears only once the service is bound and its provision mode is not
 * Provisioned. Preference changes only set pendingChange. Leaving through Back or the home button
 * runs confirmExit, which consults the ExitCheck objects and then triggers reconfiguration once
 * per batch of changes.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;

import app.service.ServiceConnector;
import app.service.ServiceConnectorImpl;
import app.service.ServiceConnectorProvider;
import app.service.ServiceListener;
import app.settings.SettingsManager;
import app.state.AppState;

import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.StackManager;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class Setting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ServiceListener, ServiceConnectorProvider {
    /**
     * A listener for whether it's ok to exit the settings.
     *
     */
    public interface ExitCheck {
        /**
         * Returns the current ok status.
         *
         * @return True if it's ok to exit the panel.
         */
        boolean canExit();
    }

    /**
     * Set by onSharedPreferenceChanged and cleared in confirmExit just before the reconfiguration
     * calls.
     */
    public volatile boolean pendingChange = false;

    /**
     * confirmExit casts every element to ExitCheck, so only ExitCheck instances may be added.
     */
    public HashSet exitChecks = new HashSet();

	/**
	 * Runs when the auto-rotate setting changes and repeats the orientation choice that onCreate
	 * makes at start.
	 */
	public ContentObserver rotationObserver = new ContentObserver(new Handler()) {
	    @Override
	    public final void onChange(boolean selfChange) {
	        runOnUiThread(new Runnable() {
	            @Override
	            public final void run() {
	                if(1 == Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0)) {
	                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	                } else {
	                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	                }
	            }
	        });
	    }
	};

    static {
        Logger.getLogger(Setting.class.getName());
    }

    /**
     * Opened in onCreate from SettingsManager.preferencesName in private mode, with this activity
     * registered on it as change listener.
     */
    public SharedPreferences prefs;
    /**
     * Created in onCreate before super.onCreate, so onBuildHeaders, which the base class can call
     * from there, finds it non-null. It is set to null in onDestroy.
     */
    public ServiceConnector helper;

    @Override
    public final void onBuildHeaders(List<Header> target) {
        // Header order is base, then labs when allowed, then SIP/H.323 when allowed, then advanced
        // and diagnostics last.
        loadHeadersFromResource(R.xml.setting_header_base, target);
        String displayName = SettingsManager.getPref("cmad_display_name", "");
        // The labs header is added only when this device flag is set or when the stored display
        // name equals this one fixed value.
        if(MachineDetector.getInstance().motorolaFlag || displayName.equals("##alexmorgan##")){
        	loadHeadersFromResource(R.xml.setting_header_labs, target);
        }
        // No SIP/H.323 header is added until the service is bound. onConnected later calls
        // invalidateHeaders, so this method runs again once the service is there.
        if(helper.getService() != null) {
	        boolean ldapProv = false;
			try {
				IRPService service = helper.getService();
				if(service != null) {
					// Provision mode 2 is ProvisionMode.Provisioned: the server supplies SIP and
					// H.323.
					ldapProv = (service.getProvisionMode() == ProvisionMode.Provisioned.ordinal());
				}
			} catch (RemoteException e) {
			}
			// A failing remote call leaves ldapProv false, so the SIP/H.323 header is shown in
			// that case too.
			if(!ldapProv) {
				loadHeadersFromResource(R.xml.setting_header_siph323, target);
			}
        }
		loadHeadersFromResource(R.xml.setting_header_advanced, target);
		loadHeadersFromResource(R.xml.setting_header_diagnostics, target);
	}
    
    @Override
    public final boolean isValidFragment(String fragmentName) {
    	// Only fragments in this activity's package may load, which here means the prefix
    	// "com.rallavex.cmad.mobile.android.tablet.setting.". A null name is refused.
    	if (fragmentName == null) {
    		return false;
    	}
    	String className = Setting.class.getName();
    	// Keeps everything up to and including the last dot, so startsWith also accepts fragments
    	// in subpackages of this package.
    	String packagePrefix = className.substring(0, className.lastIndexOf('.') + 1);
    	return fragmentName.startsWith(packagePrefix);
    }

    @Override    
    public final void onCreate(Bundle savedInstanceState) {
        // The connector is created and bound before super.onCreate because header building started
        // there reads helper.
        helper = new ServiceConnectorImpl();
        helper.addListener(this);
        helper.bind(this);
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_holo_light));
        prefs = getSharedPreferences(SettingsManager.preferencesName, MODE_PRIVATE);
        // Written before this activity registers as listener, so this commit does not set
        // pendingChange.
        prefs.edit().putInt("test", 1212).commit();
        prefs.registerOnSharedPreferenceChangeListener(this);

        // The system flag is read with 0 as fallback. Only the value 1 allows sensor-driven
        // landscape; any other value, including a missing setting, fixes landscape.
        if (1 == Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The observer is registered on the application's resolver and removed in onDestroy.
        getApplication().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),  
                      true, rotationObserver);
    }

    @Override
    public final void onDestroy() {
        // The connector is unbound and dropped first; the content observer is unregistered after
        // super.onDestroy.
        helper.unbind(this);
        helper = null;
        super.onDestroy();
        getApplication().getContentResolver().unregisterContentObserver(rotationObserver);
    }
    
    @Override
    public final void onConnected() {
		// Rebuilding the headers makes onBuildHeaders run again with helper.getService() now
		// available.
		invalidateHeaders();
	}
        
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, keeping the activity open, when confirmExit refuses; otherwise the
        // base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && !confirmExit()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button exits through onBackPressed only when confirmExit agrees, and is
                // reported as handled either way.
                if (confirmExit()) {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Every changed key in this store marks a pending change; neither the key nor the value is
        // inspected.
        pendingChange = true;
    }

    /**
     * Returns false at the first ExitCheck that refuses and leaves pendingChange set, so the
     * reconfiguration waits for a later successful exit. With no checks registered the loop is
     * skipped.
     */
    public final boolean confirmExit() {        
        // The diagnostics log zip is deleted on every call, even when an exit check then refuses.
        // (The diagnostics page's running collection is not cancelled from here: this used to
        // cancel a newly made collector, which stopped nothing.)
        File zipFile = new File(AppState.getContext().getExternalFilesDir(null), "rpmlog.zip");
        if (zipFile.exists()) {
            zipFile.delete();
        }
        boolean confirmed = false;
        for (Iterator iterator = exitChecks.iterator(); iterator.hasNext();) {
            ExitCheck check = (ExitCheck) iterator.next();
            confirmed = check.canExit();
            if (!confirmed) {
                return false;
            }
        }
        // Settings reach the stack, notifications and screens only when something changed, and
        // only once per batch of changes.
        if(pendingChange){
            // Cleared before the calls, so a preference change made during them starts a new
            // batch.
            pendingChange = false;
            // The stack file is rewritten from the settings and the engine told; then the status
            // bar text and icon are rebuilt, and the screens get the "config" message (12).
            StackManager.getInstance().reconfig();
            NotificationCenter.getInstance().configureChanged();
            MainService.getInstance().configureChanged();
        }
        return true;
    }

	@Override
	public final ServiceConnector getConnector() {
		// Returns the connector created in onCreate, or null once onDestroy has run.
		return helper;
	}
}

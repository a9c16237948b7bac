/*
 * Common base for call screens bound to MainService. It logs lifecycle steps, follows the system
 * auto-rotate setting through a ContentObserver, and registers itself with ListenerCenter for CMAD
 * events. Registration happens in every onResume. It is undone in onDestroy, finish and finalize
 * but not in onPause, so a paused activity still receives events. getCallInfo reads the active
 * session from the bound service and returns null when no service is bound or the remote call
 * fails. A presenter set by a subclass is refreshed on resume and when the observed setting
 * changes.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;

import app.videocall.ServiceBoundActivity;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.callstate.CmadEventListener;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.gatekeeper.ListenerCenter;

import presenter.Presenter;

import java.util.logging.Logger;

public abstract class BaseActivity extends ServiceBoundActivity implements CmadEventListener {

    public static final Logger log = Logger.getLogger(BaseActivity.class.getName());

    @Override
    public final Class<?> getServiceClass() {
	return MainService.class;
    }

    @Override
    public void handleServiceMessage(Message msg) {
    }

    public Presenter presenter;

    public int orientationMode = 0;
    /**
     * Whenever the observed setting changes, reapplies the orientation rule and refreshes any
     * presenter on the UI thread.
     */
    public ContentObserver rotationObserver = new ContentObserver(new Handler()) {
	@Override
	public void onChange(boolean selfChange) {
	    runOnUiThread(new Runnable() {
		@Override
		public void run() {
		    updateOrientation();
		    if(presenter!=null) {presenter.refresh(); }
		}
	    });
	}
    };

    public final void showSwapCallIndicator() {
        View swapCallView = findViewById(R.id.swapcall_indicator);
        if(swapCallView != null && swapCallView.getVisibility() != View.VISIBLE){
            swapCallView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * With system auto-rotate on, mode 0 locks to sensor landscape and any other mode follows the
     * sensor freely. With auto-rotate off, mode 2 follows the user's setting and any other mode
     * locks to landscape, so mode 1 with auto-rotate off gives fixed landscape.
     */
    public final void updateOrientation() {
	int rotationSystemState = Settings.System.getInt(getContentResolver(),
		Settings.System.ACCELEROMETER_ROTATION, 0);
	if(1==rotationSystemState)
	{
	    if(orientationMode == 0)
	    {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	    }
	    else
	    {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    }

	}
	else
	{
	    if(orientationMode == 2){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	    }
	    else{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    }
	}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	log.info(this + " onConfigurationChanged newConfig:" + newConfig);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its layout space; a null or already
     * hidden view is left alone.
     */
    public static void hideView(View view) {
	if (view != null && view.getVisibility() == View.VISIBLE) {
	    view.setVisibility(View.INVISIBLE);
	}
    }

    public final SessionData getCallInfo() {
	SessionData info = null;
	IRPService service = getService();
	if (service == null) {
	    return null;
	}
	try {
	    info = getService().getActiveSessionData();
	} catch (RemoteException ignored) {
	}
	return info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
	log.info(this + " onCreate ");
	super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
	log.info(this + " onStart ");
	super.onStart();
    }

    @Override
    public void onStop() {
	log.info(this + " onStop ");
	super.onStop();
    }

    @Override
    public void onDestroy() {
	log.info(this + " onDestroy.");
	ListenerCenter.getInstance().removeCmadEventListener(this);
	super.onDestroy();
    }

    @Override
    public void onResume() {
	log.info(this + " onResume ");
	super.onResume();
	if(presenter!=null) {presenter.refresh(); }
	ListenerCenter.getInstance().addCmadEventListener(this);
    }

    @Override
    public void onPause() {
	log.info(this + " onPause ");
	super.onPause();
    }

    @Override
    public void onCmadEvent(CMADEvent event) {
	// The default only logs the event under the concrete subclass's class name; subclasses
	// override this to act on events.
	Logger.getLogger(getClass().getName()).info(getClass().getName() + " on cmad event:" + event);
    }

    @Override
    public final void finalize() {
	ListenerCenter.getInstance().removeCmadEventListener(this);
    }

    @Override
    public final void finish() {
	super.finish();//call super class finish
	// Runs after super.finish, so events stop reaching this activity before onDestroy comes.
	ListenerCenter.getInstance().removeCmadEventListener(this);
    }
}

package com.rallavex.cmad.mobile.android.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.camera.CMadOrientationEventListener;
import com.rallavex.cmad.mobile.android.camera.CameraHolder;
import com.rallavex.cmad.mobile.android.camera.CameraOrientationChangeListener;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.service.message.MessageType;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Full-screen call window bound to MainService: it shows over the lock screen, turns the screen
 * on and keeps it on. The service's call events (the MessageHub messages with what
 * MSG_CMAD_EVENT) reach onCmadEvent on the UI thread. It also offers the helpers the call screens
 * share: the active session, screen rotation, camera orientation and view visibility.
 */
public abstract class FullscreenActivity extends RealPresenceActivity {
	private static final Logger LOGGER = Logger.getLogger(FullscreenActivity.class.getName());

	private CMadOrientationEventListener mOrientationListener;
	private ContentObserver mRotationObserver;
	/**
	 * The orientation asked for while the system's auto-rotate setting is on.
	 */
	private int mUnlockedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title must go before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (mOrientationListener != null) {
			mOrientationListener.disable();
			mOrientationListener = null;
		}
		unRegisterRotationContentObserver();
		super.onDestroy();
	}

	@Override
	protected Class<?> getServiceClass() {
		return MainService.class;
	}

	/**
	 * Called once the service is bound and this activity's messenger is registered with it.
	 */
	@Override
	protected void onServiceReady() {
		LOGGER.info("onServiceReady");
	}

	/**
	 * The call lives in the service, so a screen that lost it has nothing left to show.
	 */
	@Override
	protected void onServiceDestroy() {
		LOGGER.warning("service disconnected, closing " + getClass().getSimpleName());
		finish();
	}

	/**
	 * Call events travel with what MSG_CMAD_EVENT and their MSG_CE_* kind (1 to 6) in arg1, the
	 * event itself under "obj"; the same kinds ListenerCenter hands to its CMAD event listeners.
	 * Other messages are ignored here.
	 */
	@Override
	protected void handleMessage(Message msg) {
		if (msg.what != MessageType.MSG_CMAD_EVENT
				|| msg.arg1 < MessageType.MSG_CE_CREATE_CALL_ERROR
				|| msg.arg1 > MessageType.MSG_CE_OTHER) {
			return;
		}
		Serializable obj = msg.getData().getSerializable("obj");
		if (obj instanceof CMADEvent) {
			onCmadEvent((CMADEvent) obj);
		}
	}

	/**
	 * Receives the service's call events on the UI thread. Subclasses override it.
	 */
	public void onCmadEvent(CMADEvent event) {
		LOGGER.info(getClass().getName() + " on cmad event: " + event);
	}

	/**
	 * The active call's session data, or null while the service is not bound or has no session.
	 */
	public SessionData getSessionData() {
		IRPService service = getBoundService();
		if (service == null) {
			return null;
		}
		try {
			return service.getActiveSessionData();
		} catch (RemoteException e) {
			return null;
		}
	}

	/**
	 * Starts watching the device orientation; the listener hears the camera's new angle relative
	 * to the screen each time it changes, and the camera preview is turned to match. A listener
	 * started earlier is replaced. It stops in onDestroy.
	 */
	protected void lanchOrientationEventListener(final CameraOrientationChangeListener listener) {
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
		mOrientationListener = new CMadOrientationEventListener(this, new CameraOrientationChangeListener() {
			@Override
			public void onChanged(int cameraOrientation) {
				setCameraOrientation();
				if (listener != null) {
					listener.onChanged(cameraOrientation);
				}
			}
		});
		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		} else {
			LOGGER.warning("orientation cannot be detected on this device");
		}
	}

	/**
	 * Turns the open camera's preview so that it stands upright on the screen as it is now.
	 */
	protected void setCameraOrientation() {
		CameraHolder.getInstance().setDisplayOrientation(
				CMadOrientationEventListener.getCameraVideoOrientationDegree(this));
	}

	/**
	 * Follows the system's auto-rotate setting: while it is on, the screen takes orientation (an
	 * ActivityInfo.SCREEN_ORIENTATION_* value); while it is off, the screen stays as it is. Applied
	 * now and again whenever the setting changes, until unRegisterRotationContentObserver.
	 */
	protected void registerRotationContentObserver(int orientation) {
		mUnlockedOrientation = orientation;
		if (mRotationObserver == null) {
			mRotationObserver = new ContentObserver(new Handler()) {
				@Override
				public void onChange(boolean selfChange) {
					applyRotationSetting();
				}
			};
			getContentResolver().registerContentObserver(
					Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
					mRotationObserver);
		}
		applyRotationSetting();
	}

	protected void unRegisterRotationContentObserver() {
		if (mRotationObserver != null) {
			getContentResolver().unregisterContentObserver(mRotationObserver);
			mRotationObserver = null;
		}
	}

	private void applyRotationSetting() {
		int autoRotate = Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		setRequestedOrientation(autoRotate == 1 ? mUnlockedOrientation
				: ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	/**
	 * Makes view visible; a null view is ignored.
	 */
	public void showView(View view) {
		if (view != null && view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Makes a visible view invisible, keeping its place in the layout; a null view is ignored.
	 */
	public void hideView(View view) {
		if (view != null && view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	public void showViewById(int id) {
		showView(findViewById(id));
	}

	public boolean isViewVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * True while the active data network is a cellular one.
	 */
	protected boolean isNetwork3G() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Warns that the call runs over the cellular network.
	 */
	protected void warning3gToast() {
		Toast.makeText(this, R.string.WARNING_3G_NETWORK, Toast.LENGTH_LONG).show();
	}
}

/*
 * Base activity that binds to a service class chosen by subclasses and keeps the remote IRPService
 * plus a config client built from it. It registers a Messenger so that service messages reach
 * handleMessage. onCreate builds the Messenger before binding, so it exists when
 * onServiceConnected registers it, and onDestroy unbinds. The mIsBound flag guards both
 * directions, and while it is false the getters return null. Subclasses learn of connection
 * changes through onServiceReady and onServiceDestroy.
 */
package com.rallavex.cmad.mobile.android.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.common.IRPConfig;
import com.rallavex.cmad.mobile.android.common.RPConfigClientImpl;
import com.rallavex.cmad.mobile.android.service.IRPServiceBinder;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderAdapter;
import com.rallavex.cmad.mobile.android.service.RPServiceBinderContainer;
import com.rallavex.cmad.mobile.android.util.SafeHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds to the service returned by getServiceClass(). This class
 * encapsulates interaction with service.
 * 
 */
public abstract class RealPresenceActivity extends Activity implements
		RPServiceBinderContainer {

	private IRPService mService = null;

	/**
	 * Becomes true as soon as bindService is requested, not when the connection arrives, so
	 * mService can still be null while this reads true.
	 */
	private AtomicBoolean mIsBound = new AtomicBoolean(false);
	private Messenger mMessenger = null;
	private IRPConfig mConfig = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be created before doBindService, because onServiceConnected registers this
		// Messenger with the service.
		mMessenger = new Messenger(new IncomingHandler(this));
		doBindService();
	}

	@Override
	protected void onDestroy() {
		doUnbindService();
		super.onDestroy();
	}

	public void doBindService() {
		// getAndSet makes repeated calls bind only once until doUnbindService clears the flag.
		if (!mIsBound.getAndSet(true)) {
			bindService(new Intent(this, getServiceClass()), mConnection,
					Context.BIND_IMPORTANT);
		}
	}
	
	public void destroyMainService(){
		// Unbinding first removes this activity's binding before MainService is stopped by an
		// explicit intent.
		doUnbindService();
		getBaseContext().stopService(new Intent(getApplicationContext(), MainService.class));
	}

	private void doUnbindService() {
		// If the activity was not bound, the method returns early. Otherwise it clears the flag,
		// so a second call, such as onDestroy after destroyMainService, does nothing.
		if (!mIsBound.getAndSet(false)) {
			return;
		}
		try {
			// Any exception is swallowed, including the NullPointerException raised when the
			// connection never arrived and mService is null, so unbindService still runs.
			mService.unregisterCallback(mMessenger);
		} catch (Exception ignored) {
		}
		unbindService(mConnection);
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = IRPService.Stub.asInterface(service);
			mConfig = new RPConfigClientImpl(mService);
			try{
				// A failed registration is ignored, and onServiceReady is still called.
				mService.registerCallback(mMessenger);
			} catch(RemoteException e) {
			}
			onServiceReady();
		}

		public void onServiceDisconnected(ComponentName className) {
			// mIsBound is left unchanged here, so while still bound the getters return null
			// through the cleared fields.
			mConfig = null;
			mService = null;
			onServiceDestroy();
		}

	};


	/**
	 * Static so it holds no implicit reference to the activity; the target is passed to
	 * SafeHandler and handed back in handle.
	 */
	private static final class IncomingHandler extends
			SafeHandler<RealPresenceActivity> {

		public IncomingHandler(RealPresenceActivity target) {
			super(target);
		}

		public IncomingHandler(RealPresenceActivity target, Looper looper) {
			super(target, looper);
		}

		@Override
		protected void handle(RealPresenceActivity activity, Message msg) {
			activity.handleMessage(msg);
		}

	}

	/**
	 * Returns the bound service, or null when not bound. The service may
	 * still be null while bound until onServiceConnected() is called.
	 * 
	 */
	public IRPService getBoundService() {
		if (!mIsBound.get()) {
			return null;
		}
		return mService;
	}
	
	public IRPConfig getConfig() {
		if (!mIsBound.get() || mConfig == null) {
			return null;
		}
		return mConfig;
	}

	public boolean isBound() {
		return mIsBound.get();
	}

	protected abstract void onServiceReady();

	protected abstract void onServiceDestroy();

	protected abstract Class<?> getServiceClass();

	protected abstract void handleMessage(Message msg);
	
	@Override
	public IRPServiceBinder getBinder() {
		// The adapter reads mService on each getService call, so it reflects later connects and
		// disconnects rather than the value at getBinder time.
		return new RPServiceBinderAdapter() {
			@Override
			public IRPService getService() {
				return mService;
			}
		};
	}
	
}

/*
 * Binds to a service whose class each subclass supplies, and shares the resulting IRPService with
 * the rest of the app through BeanFactory and AppState.roomServiceRef. An atomic flag pairs
 * doBindService with doUnbindService, so each bind or unbind is issued at most once per cycle. On
 * connection the subclass first receives message 1000 and then the Messenger is registered as a
 * callback. On disconnection the shared references are cleared and 1001 is delivered. Messages the
 * service sends back reach handleMessage through IncomingHandler.
 */
package com.rallavex.cmad.mobile.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.state.AppState;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.util.SafeHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class RealPresenceHandler {

    private Logger LOGGER = Logger.getLogger(RealPresenceHandler.class.getName());
    private IRPService mService = null;
    private AtomicBoolean mIsBound = new AtomicBoolean(false);
    private Context mContext = null;
    private Messenger mMessenger = null;

    public RealPresenceHandler(Context context) {
        mContext = context;
        // One Messenger is created per instance, so the object registered on connect is the same
        // one unregistered in doUnbindService.
        mMessenger = new Messenger(new IncomingHandler(this));
    }

    public void doBindService() {
        // getAndSet returns the old value, so only the first call after construction or an unbind
        // reaches bindService, even with concurrent callers.
        if (!mIsBound.getAndSet(true)) {
            mContext.bindService(new Intent(mContext, getServiceClass()), mConnection,
                    Context.BIND_IMPORTANT);
        }
    }
    public void doUnbindService() {
        // Only acts if a bind was recorded. The callback is unregistered before unbinding, and a
        // RemoteException is swallowed so unbindService still runs.
        if (mIsBound.getAndSet(false)) {
            // mService is null if the connection never completed or the service has disconnected.
            if (mService != null) {
                try {
                    mService.unregisterCallback(mMessenger);
                } catch (RemoteException e) {
                }
            }
            mContext.unbindService(mConnection);
        }
    }

    /**
     * Returns null before onServiceConnected runs and after onServiceDisconnected.
     */
    public IRPService getBoundService() {
        return mService;
    }

    protected abstract void handleMessage(Message msg);

    protected abstract Class<?> getServiceClass();

    private static final class IncomingHandler extends SafeHandler<RealPresenceHandler> {

        public IncomingHandler(RealPresenceHandler object) {
            super(object);
        }

        public IncomingHandler(RealPresenceHandler object, Looper looper) {
            super(object, looper);
        }

        @Override
        protected void handle(RealPresenceHandler handler, Message msg) {
            handler.handleMessage(msg);
        }

    }
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The same proxy is stored here, in BeanFactory and in AppState.roomServiceRef, so all
            // three must be cleared together, as onServiceDisconnected does.
            mService = IRPService.Stub.asInterface(service);
            BeanFactory.setRPService(mService);
            AppState.roomServiceRef.set(mService);
            LOGGER.info("BeanFactory.setRPService() called with mService:" + mService);
            // 1000: service connected
            handleMessage(Message.obtain(null, 1000));
            try {
                // A RemoteException here leaves the service connected but with no callback
                // registered, and it is not reported.
                mService.registerCallback(mMessenger);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // mIsBound stays true here, so doBindService will not bind again until doUnbindService
            // resets it.
            mService = null;
            BeanFactory.setRPService(null);
            AppState.roomServiceRef.set(null);
            LOGGER.warning("BeanFactory.setRPService() called with mService:" + null);
            // 1001: service disconnected
            handleMessage(Message.obtain(null, 1001));
        }
    };
}

/*
 * Base application that binds to a service chosen by the subclass as soon as the application is
 * created. On connection it registers a Messenger with that service, so messages the service sends
 * back reach the subclass's handleMessage. An atomic flag makes binding and unbinding each happen
 * once per bound period. On termination it unregisters the callback and unbinds. Subclasses reach
 * the remote interface through getBoundService.
 */
package com.rallavex.cmad.mobile.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RealPresenceApplication extends Application {

    private IRPService mService = null;
    /**
     * getAndSet lets only the first bind call and the first matching unbind call act; repeated
     * calls do nothing.
     */
    private AtomicBoolean mIsBound = new AtomicBoolean(false);
    /**
     * The handler is created while the application object is built, so incoming messages run on
     * that thread's looper.
     */
    private final Messenger mMessenger = new Messenger(new IncomingHandler());

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IRPService.Stub.asInterface(service);
            try {
                // Registering the messenger lets the service send messages back. A RemoteException
                // here is dropped, which leaves mService set with no callback registered.
                mService.registerCallback(mMessenger);
            } catch (RemoteException e) {
                // ignored
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, getBoundService returns null until the system connects again.
            mService = null;
        }
    };

    /**
     * Names the service class that doBindService binds to.
     */
    protected abstract Class<?> getServiceClass();

    /**
     * Receives each message the service sends to mMessenger, on the handler's thread.
     */
    protected abstract void handleMessage(Message msg);

    private class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            RealPresenceApplication.this.handleMessage(msg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        doBindService();
    }

    private void doBindService() {
        // only bind if we haven't
        if (!mIsBound.getAndSet(true)) {
            Intent service = new Intent(this, getServiceClass());
            // BIND_AUTO_CREATE creates the service if it is not already running, so binding alone
            // starts it.
            bindService(service, mConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        doUnbindService();
    }

    private void doUnbindService() {
        // we bound before
        if (mIsBound.getAndSet(false)) {
            // The callback is unregistered only if a connection arrived, but unbindService runs
            // either way because bindService was already called.
            if (mService != null) {
                try {
                    mService.unregisterCallback(mMessenger);
                } catch (RemoteException e) {
                    // ignored
                }
            }
            unbindService(mConnection);
        }
    }

    /**
     * May return null before the first connection or after a disconnect, so callers must check
     * before using it.
     */
    protected IRPService getBoundService() {
        return mService;
    }

}

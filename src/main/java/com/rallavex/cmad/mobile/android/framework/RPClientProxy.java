package com.rallavex.cmad.mobile.android.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.util.SafeHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is to benefit both activity and service to bind to the service and
 * be notified of callback.
 * 
 */
public class RPClientProxy {
    public interface Callback {
        Intent getServiceIntent();

        IConfig createConfigClient(IRPService serviceProxy);

        void handleMessage(Message msg);

        void onServiceReady();

        void onServiceDestroy();
    }

    private IRPService mService = null;
    private IConfig mConfig = null;
    /**
     * Set true when bindService is requested, not when the connection arrives, so true does not
     * mean mService or mConfig is set yet.
     */
    private AtomicBoolean mIsBound = new AtomicBoolean(false);
    /**
     * The callback messenger source of which is the service, so message will be
     * just delivered here while it is handled in Callback.
     */
    private Messenger mMessenger = null;
    private Callback mCallback = null;

    public RPClientProxy(Context ctx, Callback cb) {
        mCallback = cb;
        // Created before binding so it exists when onServiceConnected registers it with the
        // service.
        mMessenger = new Messenger(new IncomingHandler(this));
        doBindService(ctx);
    }

    /**
     * If you are going to use this, you should call it in onDestroy of
     * activity/service.
     */
    public void destroy(Context ctx) {
        doUnbindService(ctx);
    }

    public IRPService getBoundService() {
        if (mIsBound.get()) {
            return mService;
        }
        return null;
    }

    public IConfig getConfigClient() {
        if (mIsBound.get()) {
            return mConfig;
        }
        return null;
    }

    public boolean isBound() {
        return mIsBound.get();
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = IRPService.Stub.asInterface(service);
            // A failed registration is reported through onServiceDestroy, and the config client
            // and onServiceReady are skipped.
            try {
                mService.registerCallback(mMessenger);
            } catch (RemoteException e) {
                mService = null;
                if (mCallback != null) {
                    mCallback.onServiceDestroy();
                }
                return;
            }

            if (mCallback != null) {
                mConfig = mCallback.createConfigClient(mService);
                mCallback.onServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the service reference is dropped; mIsBound and mConfig are left as they are.
            mService = null;

            if (mCallback != null) {
                mCallback.onServiceDestroy();
            }
        }
    };

    private static final class IncomingHandler extends SafeHandler<RPClientProxy> {
        public IncomingHandler(RPClientProxy owner) {
            super(owner);
        }

        public IncomingHandler(RPClientProxy owner, Looper looper) {
            super(owner, looper);
        }

        @Override
        protected void handle(Message msg) {
            // Drops the message if the owner or its callback is no longer available.
            if (getOuterRef() != null && getOuterRef().mCallback != null) {
                getOuterRef().mCallback.handleMessage(msg);
            }
        }
    }

    private void doBindService(Context ctx) {
        // getAndSet makes a repeated call a no-op. The flag is set even when there is no callback
        // and nothing gets bound.
        if (!mIsBound.getAndSet(true)) {
            if (mCallback == null) {
                return;
            }

            ctx.bindService(mCallback.getServiceIntent(), mConnection, Context.BIND_IMPORTANT);
        }
    }

    private void doUnbindService(Context ctx) {
        // getAndSet makes a second destroy a no-op. The callback is unregistered before unbinding,
        // while the binder is still usable.
        if (mIsBound.getAndSet(false)) {
            // Detach our existing connection.
            if (mService != null) {
                try {
                    mService.unregisterCallback(mMessenger);
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service has
                    // crashed.
                }
            }

            ctx.unbindService(mConnection);
        }
    }
}

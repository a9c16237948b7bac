package com.rallavex.cmad.mobile.android.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.rallavex.cmad.mobile.android.IRPService;

/**
 * Binds to the service in onCreate and unbinds in onDestroy through one RPClientProxy. Subclasses
 * supply the intent, the config client and the service callbacks.
 */
public abstract class RPClientActivity extends Activity implements RPClientProxy.Callback {
    private RPClientProxy mProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProxy = new RPClientProxy(this, this);
    }

    @Override
    protected void onDestroy() {
        // The proxy is only set in onCreate, so it is checked before unbinding.
        if (mProxy != null) {
            mProxy.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    abstract public Intent getServiceIntent();

    @Override
    abstract public IConfig createConfigClient(IRPService service);

    @Override
    abstract public void handleMessage(Message msg);

    @Override
    abstract public void onServiceDestroy();

    @Override
    abstract public void onServiceReady();

    /**
     * Binding service is a asynchronous procedure. So if this activity (client)
     * is bound, it doesn't mean the service is bound. If you want to test
     * whether the service is already bound, use {@link #getBoundService() } or
     * {@link #getConfig() } instead.
     * 
     * @return whether this activity (client) is bound
     */
    public boolean isBound() {
        return mProxy != null && mProxy.isBound();
    }

    /**
     * Get service proxy object. A service proxy performs service API calls.
     * 
     * @return service proxy object or null if service not bound
     */
    public IRPService getBoundService() {
        // Bound becomes true as soon as binding is requested, so this can still return null until
        // the connection arrives.
        if (mProxy != null && mProxy.isBound()) {
            return mProxy.getBoundService();
        }
        return null;
    }

    /**
     * Get a managed copy of service configuration. A service configuration
     * performs access to service's configuration.
     * 
     * @return service configuration object or null if service not bound
     */
    public IConfig getConfig() {
        // The config is built when the connection comes up, so this can be null while already
        // bound.
        if (mProxy != null && mProxy.isBound()) {
            return mProxy.getConfigClient();
        }
        return null;
    }
}

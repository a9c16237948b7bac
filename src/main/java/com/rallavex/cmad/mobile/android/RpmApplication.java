/*
 * Sets up the process at startup: it initialises logging, stores the application context in a
 * static field, runs BaseApplication's startup and starts the log service. Its factory overrides
 * supply the concrete machine delegate, config server and XML API wrapper, and setAESEncryptor
 * installs an EncryptionAndDecryption instance in BeanFactory.
 */
package com.rallavex.cmad.mobile.android;

import android.content.Context;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.common.IRPConfig;
import com.rallavex.cmad.mobile.android.common.RPConfigServerImpl;
import com.rallavex.cmad.mobile.android.prov.IMachineDelegate;
import com.rallavex.cmad.mobile.android.prov.MachineDelegate;
import com.rallavex.cmad.mobile.android.service.xmlapi.IXmlApiWrap;
import com.rallavex.cmad.mobile.android.util.LogUtils;
import com.rallavex.cmad.security.EncryptionAndDecryption;

import java.util.logging.Logger;

public class RpmApplication extends BaseApplication {

    public static volatile Context mContext;

    static final Logger LOGGER = Logger.getLogger(RpmApplication.class.getName());

    @Override
    public void onCreate() {
        // Logging is initialised first, so the info message below goes through it.
        LogUtils.initializeLogging(this);
        LOGGER.info("Creating RPM Application");
        // Assigned before super.onCreate(), so the static context is already set for anything that
        // call reaches.
        mContext = getApplicationContext();
        super.onCreate();
        // No effect if the log service was already started through ServiceManager in this process.
        ServiceManager.startLogServiceDirectly(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected IMachineDelegate createMachineDelegate() {
        return new MachineDelegate();
    }

    @Override
    protected IRPConfig createConfigServer() {
        return new RPConfigServerImpl();
    }

    @Override
    protected IXmlApiWrap createXmlApiWrap() {
        return new RpmXmlApiWrap();
    }

    @Override
    public void setAESEncryptor() {
        BeanFactory.setEncryptor(new EncryptionAndDecryption());
    }
}

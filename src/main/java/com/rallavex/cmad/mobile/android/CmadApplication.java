/*
 * RPM variant of the application. A static initializer loads the native libraries when the class
 * is initialized, before any lifecycle callback. onCreate runs the base setup, marks the type as
 * Rpm and detects the machine, then stops for audio-only devices. On other devices it starts the
 * main service, loads the decoder-specific library, initializes the JNI layer, runs version
 * upgrades, sets the serial generator, shows the notifier, binds the service handler, relaxes
 * StrictMode and configures the certificate service.
 */
package com.rallavex.cmad.mobile.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.StrictMode;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.certificate.CertificateServiceConfig;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.NotificationCenter;
import com.rallavex.cmad.mobile.android.prov.DefaultSerialGenerator;
import com.rallavex.cmad.mobile.android.prov.SerialNumberGenerator;
import com.rallavex.cmad.mobile.android.upgrade.UpgradeManager;
import com.rallavex.cmad.mobile.android.upgrade.Version;

import java.util.logging.Logger;

public class CmadApplication extends RpmApplication{

    static final Logger  LOGGER = Logger
            .getLogger(CmadApplication.class.getName());

	public static final String TAG = "CMAD_UI";

    /** The default gate keeper address */
    public static final String DEFAULT_GATEKEEPER_ADDR = "203.0.113.83";
    /**
     * Installed libraries folder.
     */
    public String INSTALL_LIB_PATH = null;
    
    static {
        // Each call throws UnsatisfiedLinkError if its library cannot be found, which fails class
        // initialization.
        System.loadLibrary("crypto");
        System.loadLibrary("ssl");
        System.loadLibrary("cares");
        System.loadLibrary("xml2");
        System.loadLibrary("rvh323stack_copper");
        System.loadLibrary("iconv");
        System.loadLibrary("sasl2");
        System.loadLibrary("curl");
        System.loadLibrary("ldap");

        System.loadLibrary("AFE");
        System.loadLibrary("cpufeature");
        System.loadLibrary("control");
    }

    protected void configCertificateService() {
        new CertificateServiceConfig(this).config();
    }

    protected void upgrade() {
        int curVersionCode = AppInfo.getVersionCode(this);
        int oldVersionCode = SettingUtil.getVersionCode();
        
        LOGGER.info("The current versionCode is: " + curVersionCode +", the current versionName is: "+
                AppInfo.getVersionName(this));
        
        // Upgrades only when the stored code is lower than the installed one; a missing code (-1)
        // is treated as 6. Example: stored -1 and current 10 runs the upgrade from 6 to 10 and
        // stores 10, while stored 10 and current 10 does nothing.
        if (oldVersionCode < curVersionCode) {
            if(oldVersionCode == -1){ // No stored version code
            	oldVersionCode = 6;
            	LOGGER.info("Find the oldVersioncode = -1");
            }
            LOGGER.info("Change the version code from " + oldVersionCode + " to " + curVersionCode);
            new UpgradeManager().upgrade(Version.parse(oldVersionCode), Version.parse(curVersionCode));
            // Stored only after the upgrade returns, so an upgrade that throws leaves the old code
            // in place and is attempted again on the next start.
            SettingUtil.setVersionCode(curVersionCode);
        }
    }
    
    @Override
    public void onCreate() {
    	
    	LOGGER.info(" ");
    	LOGGER.info("$$$$$$$");
    	LOGGER.info(" ");
    	LOGGER.info("RPM started Check Point");
    	LOGGER.info(" ");
    	LOGGER.info("$$$$$$$");
    	LOGGER.info(" ");
    	
        super.onCreate();
        // Set after super.onCreate, so during the base setup the type still reads Base.
        applicationType = AppType.Rpm;
        
        String packPath = this.getPackageName();
        
        // Detection must come before the decoder-type check and the library load below.
        BeanFactory.getMachineDelegate().detectMechine();
        
        // Audio-only devices stop here
        if (MachineDetector.getInstance().getDecoderType() == DecoderType.AUDIO_ONLY) {
            // On audio-only devices, none of the later steps run: no service start, JNI setup,
            // upgrade, serial generator, notifier, handler binding or certificate setup.
            return;
        }
        
        ServiceManager.startMainServiceDirectly(this);
        
        // Load the native library for the decoder type
        DecoderType deType = MachineDetector.getInstance().decoderType;
        // Uses DecoderType.toString, for example "hardware" for HARDWARE.
        BeanFactory.getMachineDelegate().loadLib(deType.toString());
        
        JNICollection.setPackageName(packPath);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        JNICollection.initAres(cm);
        JNICollection.getStoragePath(BeanFactory.getContext().getFilesDir()
                .getPath());
		
        this.upgrade();
        
        setSerialGenerator();
        
        NotificationCenter.getInstance().showApplicationNotifier();
        // Binds the service that was started directly above, so handler messages start flowing
        // from here.
        this.launchRealPresenceHandler(); // Launch main service in main
                                          // thread
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        this.configCertificateService();
    }
	
    @Override
    protected SerialNumberGenerator createSerialGenerator() {
        return new DefaultSerialGenerator();
    }
    
}

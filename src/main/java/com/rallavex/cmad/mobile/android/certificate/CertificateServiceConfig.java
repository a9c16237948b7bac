/*
 * Wires certificate handling at startup: config picks a certificate service by SDK level and
 * registers it in BeanFactory, copies a raw certificate resource into app-private storage, then
 * installs a static callback and hands the JNI layer the delegate's class name, method names,
 * signatures, the certificate path and the files directory. The three steps must run in that
 * order, because the native registration reads CERT_PATH, which only the file step sets.
 */
package com.rallavex.cmad.mobile.android.certificate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.mobile.android.CmadApplication;
import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.certificate.impl.Android4CertificateService;
import com.rallavex.cmad.mobile.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Logger;

public class CertificateServiceConfig {
    private static final Logger LOGGER = Logger.getLogger(CertificateServiceConfig.class.getName());
    /**
     * Minimum Build.VERSION.SDK_INT for Android4CertificateService; lower levels get the
     * accept-all service.
     */
    private final int SUPPORT_TLS_VERSION = 14;
    private final Context context;
    /**
     * Absolute path of the copied certificate; null until initCertificateFileForOpenSSL runs.
     */
    private String CERT_PATH;

    public CertificateServiceConfig(CmadApplication application) {
        context = application;
    }

    private void notifyCallcontrol() {
        // The callback is a static field on CertificateServiceDelegate, so each call replaces the
        // previous one; the delegate's verify reads it on every native check.
        CertificateServiceDelegate.appCallback = new CertificateServiceDelegate.AppCallback() {

            @Override
            public boolean isSipVerifyCert() {
                ProvisionSetting setting = getProvisionSetting();
                if (setting != null) return setting.getSipSetting().isVerifyCert();
                else return false;
            }

            private ProvisionSetting getProvisionSetting() {
                ProvisionSetting setting = null;
                // A RemoteException is swallowed and yields null, which makes both verify-cert
                // flags read false.
                try {
                    setting = BeanFactory.getRPService().getProvisionSetting();
                } catch (RemoteException e2) {
                }
                return setting;
            }

            @Override
            public boolean isLdapVerifyCert() {
                ProvisionSetting setting = getProvisionSetting();
                if (setting != null) return setting.getLdapSetting().isVerifyCert();
                else return false;
            }

            @Override
            public ApplicationMode getAppMode() {
                // A failed call or a mode name with no matching enum constant falls back to
                // LauchMode.
                try {
                    return ApplicationMode.valueOf(BeanFactory.getRPService().getAppMode());
                } catch (Exception e1) {
                    return ApplicationMode.LauchMode;
                }
            }
        };

        // The descriptors are JNI signatures: verify takes byte[], boolean and int and returns
        // boolean; getPathAndPwd takes nothing and returns PathAndPwd.
        JNICollection.initCa("com/rallavex/cmad/mobile/android/certificate/CertificateServiceDelegate", "verify",
                "([BZI)Z", "getPathAndPwd",
                "()Lcom/rallavex/cmad/mobile/android/certificate/PathAndPwd;", CERT_PATH, context.getFilesDir()
                        .toPath().toString());
    }

    @SuppressLint("NewApi")
    private void initCertificateFileForOpenSSL() {
        final String CERT_FILE_NAME = "gs.crt";
        File targetFile = context.getFileStreamPath(CERT_FILE_NAME);
        CERT_PATH = targetFile.getPath();
        // The copy happens only when the file is absent, so an existing file is kept as is on
        // later starts.
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();

                try (FileOutputStream outStream = context.openFileOutput(CERT_FILE_NAME, Context.MODE_PRIVATE);
                     InputStream inputStream = context.getResources().openRawResource(R.raw.globalsign)) {

                    int readByte;
                    readByte = inputStream.read();
                    // Copies one byte per read until read returns -1 at the end of the stream.
                    while (readByte != -1) {
                        outStream.write(readByte);
                        readByte = inputStream.read();
                    }
                }
            } catch (Exception e) {
                LOGGER.throwing(CertificateServiceConfig.class.getName(), "initCertificateFile()", e);
            }
        }
    }

    public void config() {
        initCertService();
        initCertificateFileForOpenSSL();
        notifyCallcontrol();
    }

    private void initCertService() {
        if (Build.VERSION.SDK_INT >= SUPPORT_TLS_VERSION) BeanFactory.setCertservice(new Android4CertificateService(
                context));
        else BeanFactory.setCertservice(new AcceptAllCertificateService());
    }
}

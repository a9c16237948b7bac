/*
 * Static entry points native code calls to verify a certificate chain and to fetch the local
 * private key path. verify first applies the application mode and per-protocol flags from the
 * static appCallback, which CertificateServiceConfig.config must install beforehand, then splits
 * the packed DER buffer into certificates and hands them to whichever CertificateService
 * BeanFactory holds.
 */
package com.rallavex.cmad.mobile.android.certificate;

import android.content.Intent;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.certificate.impl.trust.X509Util;
import com.rallavex.cmad.mobile.base.R;
import com.rallavex.cmad.util.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used by native (JNI).
 */
public class CertificateServiceDelegate {

    public static AppCallback appCallback;
    private static final Logger LOGGER = Logger.getLogger(CertificateServiceDelegate.class.getName());

    /**
     * Falls back to an accept-all service when BeanFactory has none registered, so callers never
     * get null.
     */
    private static CertificateService getCertificateService() {
        CertificateService certService = (CertificateService) BeanFactory.getCertservice();
        if (certService == null) {
            certService = new AcceptAllCertificateService();
        }
        return certService;
    }

    public static boolean verify(byte[] certsDER, boolean notifyUserIfNotVerified, int sslVerificationFrom) {
        LOGGER.fine(ByteUtils.toHexString(certsDER));
        LOGGER.info("notifyUserIfNotVerified: " + notifyUserIfNotVerified + ", sslVerificationFrom: "
                + sslVerificationFrom);
        // In LauchMode the prompt flag is forced true; in Managed mode a check whose provisioned
        // verify flag is off passes at once, with 2 paired with the SIP flag and 1 with the LDAP
        // flag; BirdMode passes without parsing; any other mode keeps the caller's flag.
        ApplicationMode mode = appCallback.getAppMode();
        if (mode == ApplicationMode.LauchMode) notifyUserIfNotVerified = true;
        else if (mode == ApplicationMode.Managed) {
            boolean sipVerify = appCallback.isSipVerifyCert();
            boolean ldapVerify = appCallback.isLdapVerifyCert();
            LOGGER.info("sipVerifyCert: " + sipVerify + ", ldapVerifyCert:" + ldapVerify);
            if (sslVerificationFrom == 2 && !sipVerify) {
                return true;
            } else if (sslVerificationFrom == 1 && !ldapVerify) {
                return true;
            }
        } else if (mode == ApplicationMode.BirdMode) return true;

        // resolve cert one by one
        int certificateIndex = 0;
        List<X509Certificate> certificates;
        ByteBuffer byteBuffer = ByteBuffer.wrap(certsDER);
        // Each certificate is stored as a 4-byte length in the platform's native byte order
        // followed by that many DER bytes; for example, two certificates of 500 and 800 bytes make
        // a 1308-byte buffer read in two loop passes.
        byteBuffer.order(ByteOrder.nativeOrder());
        certificates = new ArrayList<X509Certificate>();
        while (byteBuffer.hasRemaining()) {
            byte[] derCert = new byte[byteBuffer.getInt()];
            byteBuffer.get(derCert);
            X509Certificate certificate = null;
            try {
                certificate = X509Util.decodeCertificate(derCert);
                // Only the first certificate has its dates checked; a date failure there or a
                // decode failure at any position returns false before the service is consulted.
                if (certificateIndex == 0) certificate.checkValidity();
                certificates.add(certificate);
                certificateIndex++;
            } catch (CertificateExpiredException e) {
                LOGGER.log(Level.SEVERE, "CertificateServiceDelegate.verify failed -- expired", e);
                return false;
            } catch (CertificateNotYetValidException e) {
                LOGGER.log(Level.SEVERE, "CertificateServiceDelegate.verify failed -- not yet valid", e);
                return false;
            } catch (CertificateException e) {
                LOGGER.log(Level.SEVERE, "CertificateServiceDelegate.verify failed.", e);
                return false;
            }
        }
        // The prompt flag passed on here may have been forced true by LauchMode above.
        boolean verify = getCertificateService().verify(certificates, notifyUserIfNotVerified);
        return verify;
    }

    private static void showCertificateErrDialog() {
        Intent intent = new Intent("cmad.intent.action.message_dialog");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("messagecontent", BeanFactory.getContext().getResources().getString(R.string.CERT_FAIL));
        intent.putExtra("messagetitle", BeanFactory.getContext().getResources().getString(R.string.ERR_TITLE));
        BeanFactory.getContext().startActivity(intent);
    }

    /**
     * Native callers use this to get the client key location; with the accept-all service it is
     * null.
     */
    public static PathAndPwd getPathAndPwd() {
        LOGGER.fine(CertificateServiceDelegate.class.getName() + "#getPathAndPwd() is called");
        return getCertificateService().getLocalPrivateKeyPathAndPwd();
    }

    public interface AppCallback {
        boolean isSipVerifyCert();

        boolean isLdapVerifyCert();

        ApplicationMode getAppMode();
    }

}

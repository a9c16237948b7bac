/*
 * Certificate service that approves any chain without inspecting it and offers no local private
 * key, returning null for path and password; the config installs it below SDK level 14, and the
 * JNI delegate falls back to it when none is registered.
 */
package com.rallavex.cmad.mobile.android.certificate;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.logging.Logger;

class AcceptAllCertificateService implements CertificateService {

    private static final Logger LOGGER = Logger.getLogger(AcceptAllCertificateService.class.getName());

    @Override
    public boolean verify(List<X509Certificate> certs, boolean notifyUserIfNotVerified) {
        LOGGER.fine(AcceptAllCertificateService.class.getName() + " is called .");

        return true;
    }

    @Override
    public PathAndPwd getLocalPrivateKeyPathAndPwd() {
        LOGGER.fine(AcceptAllCertificateService.class.getName() + " is called .");
        return null;
    }

}

/*
 * Template for certificate services: verify first asks the subclass whether the chain is trusted,
 * and only when it is not and the caller allows it does it ask the subclass to prompt the user and
 * then check trust again. The private-key path lookup is likewise forwarded to a subclass hook.
 */
package com.rallavex.cmad.mobile.android.certificate;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.logging.Logger;

public abstract class AbstractCertificateService implements CertificateService {

    private static final Logger LOGGER = Logger.getLogger(AbstractCertificateService.class.getName());

    @Override
    public boolean verify(List<X509Certificate> certs, boolean notifyUserIfNotVerified) {
        LOGGER.info("ssl verify certs, notifyUserIfNotVerified:" + notifyUserIfNotVerified);
        if (isTrusted(certs)) {
            LOGGER.info("ssl verify certs, return true");
            return true;
        }
        if (notifyUserIfNotVerified) {
            LOGGER.info("ssl verify certs, notifyUserIfNotVerified");
            notifyUserToTrustCertificate(certs);
            // The prompt's outcome only shows through this second isTrusted call, so the result
            // stays false unless the subclass now reports trust.
            boolean isTrusted = isTrusted(certs);
            LOGGER.info("ssl verify certs, return " + isTrusted);
            return isTrusted;
        }
        LOGGER.info("ssl verify certs, return false");
        return false;
    }

    protected abstract boolean isTrusted(List<X509Certificate> certs);

    protected abstract void notifyUserToTrustCertificate(List<X509Certificate> certs);

    @Override
    public PathAndPwd getLocalPrivateKeyPathAndPwd() {
        return obtainLocalPrivateKeyPathAndPwd();
    }

    protected abstract PathAndPwd obtainLocalPrivateKeyPathAndPwd();

}

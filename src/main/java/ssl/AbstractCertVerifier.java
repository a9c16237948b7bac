/*
 * Template for certificate checks in which verifyCerts asks isVerified first. Only when that fails
 * and the caller allows notification does it call notifyUnverified and then ask isVerified again.
 * The second answer is returned, so whatever notifyUnverified changes decides the outcome.
 * getCertificate delegates to loadCertificate. Each path logs at info level.
 */
package ssl;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.util.ArrayList;
import java.util.logging.Logger;

public abstract class AbstractCertVerifier implements CertVerifier {
    public static final Logger LOG = Logger.getLogger(AbstractCertVerifier.class.getName());

    public AbstractCertVerifier() {
    }

    @Override
    public final boolean verifyCerts(ArrayList arraylist, boolean flag) {
        LOG.info((new StringBuilder()).append("ssl verify certs, notifyUserIfNotVerified:").append(flag).toString());
        if (isVerified(arraylist)) {
            LOG.info("ssl verify certs, return true");
            return true;
        }
        if (flag) {
            LOG.info("ssl verify certs, notifyUserIfNotVerified");
            // notifyUnverified must finish its work before it returns, because the list is
            // re-checked right after.
            notifyUnverified(arraylist);
            boolean flag1 = isVerified(arraylist);
            LOG.info((new StringBuilder()).append("ssl verify certs, return ").append(flag1).toString());
            return flag1;
        }
        LOG.info("ssl verify certs, return false");
        return false;
    }

    @Override
    public final PathAndPwd getCertificate() {
        return loadCertificate();
    }

    public abstract boolean isVerified(ArrayList arraylist);

    public abstract PathAndPwd loadCertificate();

    public abstract void notifyUnverified(ArrayList arraylist);

}

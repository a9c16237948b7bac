/*
 * Verifier that returns true for every certificate list, whatever the notify flag, and supplies no
 * certificate. getCertificate returns null, so its callers must handle that. Each call logs the
 * class name at fine level.
 */
package ssl;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.util.ArrayList;
import java.util.logging.Logger;

public final class AcceptAllVerifier implements CertVerifier {
    public static final Logger LOG = Logger.getLogger(AcceptAllVerifier.class.getName());

    public AcceptAllVerifier() {
    }

    @Override
    public final boolean verifyCerts(ArrayList arraylist, boolean flag) {
        LOG.fine((new StringBuilder()).append(AcceptAllVerifier.class.getName()).append(" is called .").toString());
        return true;
    }

    @Override
    public final PathAndPwd getCertificate() {
        LOG.fine((new StringBuilder()).append(AcceptAllVerifier.class.getName()).append(" is called .").toString());
        return null;
    }

}

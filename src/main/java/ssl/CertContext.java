/*
 * Holds a fixed certificate config and a display name. The name starts null and callers set it
 * later.
 */
package ssl;

import app.ui.callcontrol.CertConfig;

import java.util.logging.Logger;

public final class CertContext {
    public static final Logger LOG = Logger.getLogger(CertContext.class.getName());
    public final CertConfig store;
    public String displayName;

    public CertContext(CertConfig config) {
        store = config;
    }
}

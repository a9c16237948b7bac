/*
 * Passes the whole certificate list, as an array, to X509Util.trust and returns its decision.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.security.cert.X509Certificate;
import java.util.List;

class Android4SystemTrustDelegate implements TrustDelegate {
	@Override
	public boolean trust(List<X509Certificate> certs) {
		return X509Util.trust(
                certs.toArray(new X509Certificate[0]));
	}
}

/*
 * Decides whether a given certificate chain is trusted, returning true to accept it.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.security.cert.X509Certificate;
import java.util.List;

public interface TrustDelegate {
	boolean trust(List<X509Certificate> certs);
}

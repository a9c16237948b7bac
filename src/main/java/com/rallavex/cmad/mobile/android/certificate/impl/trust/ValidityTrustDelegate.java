/*
 * Accepts a certificate chain only if every certificate is within its validity period at the
 * current time; the first expired or not-yet-valid certificate rejects it.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

class ValidityTrustDelegate implements TrustDelegate {

	@Override
	public boolean trust(List<X509Certificate> chain) {

		boolean result = false;

		try {

			// An empty chain skips this loop and is trusted.
			for (X509Certificate x509Certificate : chain) {

				x509Certificate.checkValidity();
			}
			result = true;

		} catch (CertificateException e) {

			// The expired and not-yet-valid exceptions both subclass CertificateException.
			result = false;
		}

		return result;

	}

}

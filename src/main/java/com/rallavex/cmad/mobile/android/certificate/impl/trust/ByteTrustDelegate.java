/*
 * Trusts a chain when the encoded form of its first certificate equals the stored bytes exactly,
 * byte for byte. An encoding failure counts as untrusted, and an empty list throws. toString
 * prints the stored bytes as hex.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.util.ByteUtils;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

class ByteTrustDelegate implements TrustDelegate {
	private final byte[] cert;

	public ByteTrustDelegate(byte[] cert) {
		this.cert = cert;
	}

	@Override
	public boolean trust(List<X509Certificate> certs) {
		try {
			return Arrays.equals(certs.get(0).getEncoded(), cert);
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder().append(getClass().getName()).append("[cert=")
	    .append(ByteUtils.toHexString(cert)).append("]");
	    return result.toString();
	}

}

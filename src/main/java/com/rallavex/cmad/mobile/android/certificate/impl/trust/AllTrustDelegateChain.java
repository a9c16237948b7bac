/*
 * Trusts a chain only if every delegate from getIterator accepts it, stopping at the first
 * refusal; with no delegates it returns true.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

class AllTrustDelegateChain extends TrustDelegateChain {

	@Override
	public boolean trust(List<X509Certificate> certs) {
		Iterator<TrustDelegate> iter = getIterator();
		while (iter.hasNext()) {
			if (!iter.next().trust(certs)) {
				return false;
			}
		}
		return true;
	}

	

}

/*
 * Trusts a certificate list as soon as one delegate does, checking delegates in the order they
 * were added; an empty chain trusts nothing.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

class OneTrustDelegateChain extends TrustDelegateChain {
	@Override
	public boolean trust(List<X509Certificate> certs) {
		Iterator<TrustDelegate> iterator = getIterator();
		while(iterator.hasNext()){
			if(iterator.next().trust(certs)) return true;
		}
		return false;
	}
}

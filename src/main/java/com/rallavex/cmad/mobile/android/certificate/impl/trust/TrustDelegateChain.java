/*
 * Base for composite trust delegates that keep their members in a LinkedHashSet, so members are
 * visited in insertion order and an equal delegate is stored only once. Subclasses define how the
 * members' answers combine.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

abstract class TrustDelegateChain implements TrustDelegate {
	private final LinkedHashSet<TrustDelegate> chain = new LinkedHashSet<TrustDelegate>(); 
	
	/**
	 * This is a live iterator: adding or removing members while it is in use makes its next call
	 * throw ConcurrentModificationException.
	 */
	protected final Iterator<TrustDelegate> getIterator(){
		return chain.iterator();
	}
	
	public final boolean addTrustDelegate(TrustDelegate trustDelegate){
		// Returns false when an equal delegate is already present.
		return chain.add(trustDelegate);
	}
	
	public final boolean removeTrustDelegate(TrustDelegate trustDelegate){
		return chain.remove(trustDelegate);
	}

	@Override
	abstract public boolean trust(List<X509Certificate> certs);
	
	@Override
	public String toString() {
		// The set is copied first, and members are appended without separators.
		LinkedHashSet<TrustDelegate> fixChain = new LinkedHashSet<TrustDelegate>(chain);
		StringBuilder chainStr = new StringBuilder();
		chainStr.append(this.getClass().getName()).append("[");
		for(TrustDelegate d : fixChain){
			chainStr.append(d);
		}
		chainStr.append("]");
		return chainStr.toString();
	}
}

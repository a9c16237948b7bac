/*
 * Hands out one shared ReentrantLock per name, created on first request; putIfAbsent ensures
 * concurrent first callers all receive the same lock.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class LockRepository {
	private static final ConcurrentMap<String, Lock> LOCKS = new ConcurrentHashMap<String, Lock>();
	public static Lock getLock(String name){
		if(LOCKS.get(name)==null){
			LOCKS.putIfAbsent(name, new ReentrantLock());
		}
		return LOCKS.get(name);
	}
}

/*
 * Wraps another certificate repository and keeps the most recently installed public certificates
 * in a bounded in-memory list. Installs go into the cache first and then to the wrapped
 * repository. Reads return the cached entries ahead of the wrapped repository's entries. P12 calls
 * pass straight through, and the cache list is guarded by the instance monitor.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.util.ArrayList;
import java.util.List;

public class MemoryCachedCertRepository extends CertRepositoryDecorator{
	
	/**
	 * The cache bound equals the number of certificate files the file-system settings allow.
	 */
	public static final int DEFAULT_CACHED_CERTS_SIZE = FileSystemCertRepositorySetting.getCertFileMaxCount();
	
	private final int cachedCertsSize;
	private final List<byte[]> cachedCerts;
	
	/**
	 * Once the cache is full, the oldest entry is evicted before the new one is added: with a
	 * bound of 3 holding A, B, C, caching D removes A and leaves B, C, D. The bound must be at
	 * least 1, because at 0 remove(0) runs on an empty list and throws.
	 */
	private void cache(byte[] cert){
		synchronized (this) {
			if (cachedCerts.size() >= cachedCertsSize){
				cachedCerts.remove(0);
			}
			cachedCerts.add(cert);
		}
	}
	
	public MemoryCachedCertRepository(CertRepository decoratedCertRepository){
		this(decoratedCertRepository, DEFAULT_CACHED_CERTS_SIZE);
	}

	public MemoryCachedCertRepository(
			CertRepository decoratedCertRepository, int cachedCertsSize) {
		super(decoratedCertRepository);
		this.cachedCertsSize = cachedCertsSize;
		// A negative size makes the ArrayList constructor throw IllegalArgumentException.
		cachedCerts = new ArrayList<byte[]>(cachedCertsSize);
	}

	@Override
	public boolean installPublicCert(byte[] cert) {
		// The certificate is cached before delegating, so it stays in the cache even when the
		// wrapped install returns false.
		cache(cert);
		return getDecoratedCertRepository().installPublicCert(cert);
	}
	
	@Override
	public List<byte[]> getPublicCerts() {	
		List<byte[]> publicCerts = getDecoratedCertRepository().getPublicCerts();
		// The result is not de-duplicated, and cached entries come before the wrapped repository's
		// entries.
		List<byte[]> allCachedCerts = new ArrayList<byte[]>(publicCerts.size() + cachedCerts.size());
		synchronized (this) {
			allCachedCerts.addAll(cachedCerts);			
		}
		allCachedCerts.addAll(publicCerts);		
		return allCachedCerts;
	}
	
	@Override
	public PathAndPwd getP12FilePathAndPwd() {
		return getDecoratedCertRepository().getP12FilePathAndPwd();
	}
	
	@Override
	public String toString() {
		return MemoryCachedCertRepository.class.getName() + "[decorated cert repository=" + getDecoratedCertRepository() +  ", cache=" + cachedCerts + "]";
	}

	@Override
	public boolean installP12(byte[] p12, byte[] pwdForP12) {
		return getDecoratedCertRepository().installP12(p12, pwdForP12);
	}
}

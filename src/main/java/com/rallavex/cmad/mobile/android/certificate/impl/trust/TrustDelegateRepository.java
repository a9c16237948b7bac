/*
 * Process-wide singleton, built when the class loads, that links a memory-cached file-system
 * certificate repository and a user-provided p12 directory to trust checks and client-key lookup.
 * getTrustDelegate builds a fresh delegate tree from the repository on each call. trustThat adds
 * certificates to the repository, and getLocalPrivateKeyPathAndPwd moves a user-provided p12 into
 * it.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

public class TrustDelegateRepository {
	
	private static final TrustDelegateRepository INSTANCE = new TrustDelegateRepository();
	
	private final CertRepository certRepository;
	private final P12File userProvidedP12;
	
	private TrustDelegateRepository(){
		certRepository = new MemoryCachedCertRepository(new FileSystemCertRepository(FileSystemCertRepositorySetting.getCertDir()));
		userProvidedP12 = new P12File(FileSystemCertRepositorySetting.getP12SourceDir());
	}
	
	public static TrustDelegateRepository getInstance(){
		return INSTANCE;
	}
		
	public TrustDelegate getTrustDelegate(){
		// The inner chain accepts a certificate list when either Android's system trust or a
		// repository certificate accepts it; that chain is then placed inside an
		// AllTrustDelegateChain.
		TrustDelegate systemTrust = new Android4SystemTrustDelegate();
		// This captures the repository's certificates now, so certificates added later by
		// trustThat need a new call before they are used.
		TrustDelegate firstCertRepositoryTrust = new MyCertRepositoryTrustDelegate(certRepository);
		OneTrustDelegateChain oneTrustDelegateChain = new OneTrustDelegateChain();
		oneTrustDelegateChain.addTrustDelegate(systemTrust);
		oneTrustDelegateChain.addTrustDelegate(firstCertRepositoryTrust);		
		AllTrustDelegateChain allTrustDelegateChain = new AllTrustDelegateChain();
		allTrustDelegateChain.addTrustDelegate(oneTrustDelegateChain);
		return allTrustDelegateChain;
	}
	
	public boolean trustThat(byte[] cert){
		if(cert == null) return false;
		return certRepository.installPublicCert(cert);
	}
	
	public PathAndPwd getLocalPrivateKeyPathAndPwd(){
		byte[] p12 = userProvidedP12.getP12Bytes();
		byte[] pwdForP12 = userProvidedP12.getPwdForP12();
		PathAndPwd pathAndPwd;
		
		// Both source files must exist and be non-empty. After a successful install, the source
		// files are deleted and the repository's copy is returned; if the install fails, the
		// source files' own path is returned. Without a usable source, the repository's existing
		// p12 path is returned.
		if((p12 != null) && (pwdForP12 != null) && (p12.length != 0) && (pwdForP12.length != 0)){
			if(certRepository.installP12(p12, pwdForP12)){
				userProvidedP12.clear();
				pathAndPwd = certRepository.getP12FilePathAndPwd();
			}else{
				pathAndPwd = userProvidedP12.getPathAndPwd();
			}
		}else{
			pathAndPwd = certRepository.getP12FilePathAndPwd();
		}
		
		return pathAndPwd;
	}
}

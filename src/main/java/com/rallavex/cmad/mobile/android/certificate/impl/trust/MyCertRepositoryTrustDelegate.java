/*
 * Trusts a certificate list when any one of the repository's public certificates, each wrapped in
 * its own ByteTrustDelegate, trusts it.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

class MyCertRepositoryTrustDelegate extends OneTrustDelegateChain {
	
	private final CertRepository certRepository;
	
	public MyCertRepositoryTrustDelegate(CertRepository certRepository){
		this.certRepository = certRepository;
		// The certificates are read once here, so certificates installed later are not seen by
		// this instance.
		for (byte[] publicCert : certRepository.getPublicCerts()){
			addTrustDelegate(new ByteTrustDelegate(publicCert));
		} 
	}
	
	@Override
	public String toString() {
		return MyCertRepositoryTrustDelegate.class.getName() + "[certRepository=" + certRepository + "," + super.toString() + "]";
	}
}

package com.rallavex.cmad.mobile.android.certificate.impl.trust;

/**
 * Base of the repositories that wrap another CertRepository. Subclasses implement every
 * CertRepository method and reach the wrapped one through getDecoratedCertRepository().
 */
public abstract class CertRepositoryDecorator implements CertRepository {

	private final CertRepository decoratedCertRepository;

	public CertRepositoryDecorator(CertRepository decoratedCertRepository) {
		this.decoratedCertRepository = decoratedCertRepository;
	}

	public CertRepository getDecoratedCertRepository() {
		return decoratedCertRepository;
	}
}

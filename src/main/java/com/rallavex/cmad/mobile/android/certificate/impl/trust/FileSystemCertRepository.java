/*
 * Certificate repository kept in one directory. It hands public certificate listing and
 * installation to PublicCertificateFiles, and client p12 storage and lookup to P12File. Both
 * helpers are built from the same certDir in the constructor.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.io.File;
import java.util.List;

public class FileSystemCertRepository implements CertRepository {
	private final PublicCertificateFiles publicCertficateFiles;
	private final P12File p12File;
	public FileSystemCertRepository(File certDir){
		p12File = new P12File(certDir);
		publicCertficateFiles = new PublicCertificateFiles(certDir);
	}
	@Override
	public List<byte[]> getPublicCerts() {
		return publicCertficateFiles.getPublicCerts();
	}

	@Override
	public PathAndPwd getP12FilePathAndPwd() {
		return p12File.getPathAndPwd();
	}


	@Override
	public boolean installP12(byte[] p12File,byte[] password) {
		// this.p12File is the field; the parameter of the same name is the p12 content being
		// installed.
		return this.p12File.install(p12File,password);
	}
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder().append(FileSystemCertRepository.class.getName()).append("[publicCertficateFiles=")
	    .append(publicCertficateFiles).append(", p12File=").append(p12File).append("]");
	    return result.toString();
	}
	@Override
	public boolean installPublicCert(byte[] trustCert) {
		return publicCertficateFiles.installPublicCert(trustCert);
	}

}

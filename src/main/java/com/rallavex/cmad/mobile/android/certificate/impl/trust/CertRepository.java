package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.util.List;

/**
 * Store for trusted public certificates and one client p12 file with its password.
 */
public interface CertRepository {
	public List<byte[]> getPublicCerts();
	public PathAndPwd getP12FilePathAndPwd();
	/**
	 * Install the p12 file content together with its password
	 * @param p12File - p12 file content
	 * @param password - password bytes
	 */
	boolean installP12(byte[] p12File,byte[] password);
	public boolean installPublicCert(byte[] trustCert);
	
}

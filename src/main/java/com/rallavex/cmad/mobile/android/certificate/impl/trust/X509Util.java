/*
 * Static helpers that check certificate chains against the Android CA store and parse encoded
 * X.509 certificates.
 */
package com.rallavex.cmad.mobile.android.certificate.impl.trust;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.logging.Logger;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class X509Util {
	private static final Logger LOGGER = Logger.getLogger(X509Util.class.getName());
	
	public static X509TrustManager getX509TrustManager() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException{
		// AndroidCAStore holds the device's system and user-installed CA certificates, and
		// load(null, null) must run before the store can be used.
		KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
		keyStore.load(null, null);
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
		trustManagerFactory.init(keyStore);
		// A new trust manager is built on every call, and the first one the factory returns is
		// cast to X509TrustManager.
		return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
	}
	
	public static boolean trust(X509Certificate[] certs){
		try {
			// The chain is checked as a client chain with auth type RSA; any exception, including
			// a store setup failure, becomes false with its message logged as a warning.
			getX509TrustManager().checkClientTrusted(certs, "RSA");
			return true;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage());
			return false;
		} 
	}
	
	public static X509Certificate decodeCertificate(byte[] encodedCert) throws CertificateException{
		X509Certificate cert = null;
		InputStream certStream = null;
		
		try{
			// A null array throws NullPointerException here, before certStream is set, so the
			// finally block skips the close.
			certStream = new ByteArrayInputStream(encodedCert);
			// Parse failures propagate to the caller as CertificateException.
			cert = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(certStream);
		}finally{
			if(certStream != null){
				try {
					certStream.close();
				} catch (IOException e) {
					LOGGER.throwing(X509Util.class.getName(), "decodeCertificate", e);
				}
			}			
		}		
		return cert;	
	}
}

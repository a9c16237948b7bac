/*
 * Contract for checking a certificate chain, optionally with a user prompt, and for supplying the
 * local private key's path and password.
 */
package com.rallavex.cmad.mobile.android.certificate;

import java.security.cert.X509Certificate;
import java.util.List;

public interface CertificateService {

    boolean verify(List<X509Certificate> certs, boolean notifyUserIfNotVerified);

    PathAndPwd getLocalPrivateKeyPathAndPwd();

}

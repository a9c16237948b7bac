/*
 * Contract for checking a certificate list, optionally notifying the user, and supplying a
 * certificate with its path and password.
 */
package ssl;

import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;

import java.util.ArrayList;

public interface CertVerifier
{
  public abstract boolean verifyCerts(ArrayList certs, boolean notifyUserIfNotVerified);
  
  public abstract PathAndPwd getCertificate();
}

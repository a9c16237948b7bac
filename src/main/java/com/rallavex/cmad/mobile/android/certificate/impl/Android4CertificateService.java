/*
 * Android certificate service that answers trust checks through the delegate held by
 * TrustDelegateRepository. When the user must decide, it starts AcceptCertificateDialog and blocks
 * the calling thread until that activity completes the shared BlockingNotification. The local
 * private key path and password also come from the repository.
 */
package com.rallavex.cmad.mobile.android.certificate.impl;

import android.content.Context;
import android.content.Intent;

import com.rallavex.cmad.mobile.android.certificate.AbstractCertificateService;
import com.rallavex.cmad.mobile.android.certificate.PathAndPwd;
import com.rallavex.cmad.mobile.android.certificate.impl.trust.TrustDelegateRepository;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.logging.Logger;

/**
 *  Needs a context to start the activity that asks the user to accept a certificate.
 */
public class Android4CertificateService extends AbstractCertificateService {
	private static final Logger LOGGER = Logger.getLogger(Android4CertificateService.class.getName());
	private final Context context;
	/**
	 * Registers the notification in the holder before starting the activity, so the activity's
	 * lookup by id is sure to find it.
	 */
	private BlockingNotification popupAcceptCertificateUI(
			List<X509Certificate> certs) {
		LOGGER.info("ssl popupAcceptCertificateUI starts");
		final Intent intent = new Intent(context, AcceptCertificateDialog.class);
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that is not
		// an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only the first certificate is shown; an empty list throws IndexOutOfBoundsException
		// here.
		X509Certificate cert = certs.get(0);
		intent.putExtra(AcceptCertificateDialog.EXTRA_CERT_SERIALIZABLE, cert);
		BlockingNotification acceptCertificateNotification = BlockingNotificationHolder
				.newBlockingNotication();
		intent.putExtra(AcceptCertificateDialog.EXTRA_NOTIFICATION_ID,
				acceptCertificateNotification.getId());
		context.startActivity(intent);
		LOGGER.info("ssl popupAcceptCertificateUI finishes");
		return acceptCertificateNotification;
	}

	@Override
	protected boolean isTrusted(List<X509Certificate> certs) {
		return TrustDelegateRepository.getInstance().getTrustDelegate()
				.trust(certs);

	}

	@Override
	protected void notifyUserToTrustCertificate(List<X509Certificate> certs) {
		BlockingNotification acceptCertificateNotification = popupAcceptCertificateUI(certs);
		// Blocks until OK, Cancel or onDestroy completes the notification, so this must run off
		// the main thread, which delivers the dialog's clicks. An interrupt returns early with the
		// interrupt flag set again.
		acceptCertificateNotification.waitForComplete();
	}

	@Override
	protected PathAndPwd obtainLocalPrivateKeyPathAndPwd() {
		return TrustDelegateRepository.getInstance()
				.getLocalPrivateKeyPathAndPwd();
	}

	public Android4CertificateService(Context context) {
		
	    this.context = context;
    }

}

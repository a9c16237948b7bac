/*
 * Shows a non-cancellable prompt asking the user whether to trust a server certificate, then wakes
 * the thread waiting on the answer. onCreate reads the serialized X509Certificate and a
 * notification id from the intent, and looks up the matching BlockingNotification in
 * BlockingNotificationHolder. If none is found, the activity finishes at once; otherwise
 * showDialog builds the prompt. OK stores the encoded certificate through TrustDelegateRepository
 * and then completes the notification. Cancel only completes it. Both buttons finish the activity,
 * and onDestroy completes any notification still registered.
 */
package com.rallavex.cmad.mobile.android.certificate.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.View;

import com.rallavex.cmad.mobile.android.certificate.impl.trust.TrustDelegateRepository;
import com.rallavex.cmad.mobile.base.R;

import java.lang.reflect.InvocationTargetException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AcceptCertificateDialog extends Activity {
	/**
	 * Serialize X509Certificate object, Java Reflection will depends on this
	 * call to generate certificate view text.
	 **/
	public static final String EXTRA_CERT_SERIALIZABLE = "extraCertSerializable";
	public static final String EXTRA_CERT = "extraCert";
	/**
	 * Intent key for the int id of the BlockingNotification; if it is missing, onCreate reads -1.
	 */
	public static final String EXTRA_NOTIFICATION_ID = "notifyId";

	private static final Logger LOGGER = Logger
			.getLogger(AcceptCertificateDialog.class.getName());
	/**
	 * Fallback bytes passed on when getEncoded throws in onCreate.
	 */
	private static final byte[] EMPTY_BYTES = new byte[0];

	private AlertDialog dialog;
	/**
	 * Set in onCreate and completed exactly once, by a button or by onDestroy; complete() removes
	 * it from the holder, and onDestroy checks that before completing.
	 */
	private BlockingNotification acceptCertificateNotification;

	private View getSystemCertificateView(final X509Certificate certificate,
			byte[] byteBasedCert, int acceptCertificateNotificationId) {
		SslCertificate sslCertificate = new SslCertificate(certificate);
		try {
			// Looks up inflateCertificateView(Context) by reflection; any of the four reflection
			// failures falls through to null, and a null result makes showDialog leave out the
			// detail button.
			return (View) SslCertificate.class.getMethod(
					"inflateCertificateView", Context.class).invoke(
					sslCertificate, this);
		} catch (NoSuchMethodException e) {
			/*
			 * do nothing, just return empty view as current SDK level doesn't
			 * support this method
			 */
		} catch (IllegalArgumentException e) {
			/*
			 * do nothing, just return empty view as current SDK level doesn't
			 * support this method
			 */
		} catch (IllegalAccessException e) {
			/*
			 * do nothing, just return empty view as current SDK level doesn't
			 * support this method
			 */
		} catch (InvocationTargetException e) {
			/*
			 * do nothing, just return empty view as current SDK level doesn't
			 * support this method
			 */
		}
		return null;
	}

	/**
	 * Example: issuer "CN=Example CA,O=Org,C=US" splits into three parts, commonName starts as
	 * "O=Org", the loop replaces it with "CN=Example CA", and "Example CA" is returned. With no CN
	 * part, "O=Org,C=US" gives "US".
	 */
	private String getIssuerCommonName(X509Certificate certificate) {
		String commonName = null;
		String issuerDn = certificate.getIssuerDN().getName();
		String[] split = issuerDn.split(",");
		if (split.length > 1) {
			commonName = split[1];
		} else {
			commonName = split[0];
		}

		for (int i = 0; i < split.length; i++) {
			if (split[i].toLowerCase().startsWith("cn=")) {
				commonName = split[i];
				break;
			}
		}
		// If there is no '=', indexOf returns -1 and the whole part is returned.
		int indexOfEqual = commonName.indexOf('=');
		return commonName.substring(indexOfEqual + 1);
	}

	private void showDialog(final X509Certificate certificate,
			final byte[] byteBasedCert, final int acceptCertificateNotificationId) {
		LOGGER.info("ssl AcceptCertificateDialog.showDialog starts");
		// setCancelable(false) stops the back key from closing the prompt, so the thread is
		// released only through a button or onDestroy.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(R.string.ssl_certificate_title)
			.setMessage(getString(R.string.TRUST_SERV_CERT_PROMPT,
					getIssuerCommonName(certificate)))
			.setCancelable(false)
			.setPositiveButton(R.string.OK_PROMPT,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LOGGER.info("ssl AlertDialog ok click starts");
							// The certificate is recorded as trusted before the notification is
							// released, so the resumed service thread already sees it when it
							// checks trust again.
							TrustDelegateRepository.getInstance().trustThat(
									byteBasedCert);
							acceptCertificateNotification
									.complete();
							AcceptCertificateDialog.this.finish();
							LOGGER.info("ssl AlertDialog ok click finishes");
						}
					});
		final View certificateView = getSystemCertificateView(certificate,
				byteBasedCert, acceptCertificateNotificationId);
		if (certificateView != null) {
			builder.setNeutralButton(R.string.RPM_CERT_DETAIL,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							new AlertDialog.Builder(AcceptCertificateDialog.this)
									.setTitle(R.string.RPM_SSL_CERTIFICATE)
									.setView(certificateView)
									.setPositiveButton(R.string.OK_PROMPT, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Pressing the detail button has already dismissed the
											// prompt, so closing the detail view rebuilds the
											// prompt with the same arguments.
											AcceptCertificateDialog.this.showDialog(
													certificate, byteBasedCert,
													acceptCertificateNotificationId);
										}
									}).show();
						}
					});
		}
		builder.setNegativeButton(R.string.CANCEL_STR,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Completes without recording trust; the service thread resumes and its
						// own trust check decides the outcome.
						LOGGER.info("ssl AlertDialog cancel click starts");
						acceptCertificateNotification
								.complete();
						AcceptCertificateDialog.this.finish();
						LOGGER.info("ssl AlertDialog cancel click finishes");
					}
				});

		// Kept so that onDestroy can dismiss the prompt if the activity ends while it is still
		// showing.
		dialog = builder.show();
		LOGGER.info("ssl AcceptCertificateDialog.showDialog finishes");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOGGER.info("ssl AcceptCertificateDialog.onCreate starts");
		final X509Certificate certificate = (X509Certificate) getIntent()
				.getSerializableExtra(EXTRA_CERT_SERIALIZABLE);
		byte[] certByte = EMPTY_BYTES;
		try {
			certByte = certificate.getEncoded();
		} catch (CertificateEncodingException e) {
			LOGGER.log(Level.SEVERE, "", e);
		}
		// Holder ids are handed out from 0 upward, so the -1 default finds no notification.
		final int acceptCertificateNotificationId = getIntent().getIntExtra(
				EXTRA_NOTIFICATION_ID, -1);
		acceptCertificateNotification = BlockingNotificationHolder
				.getBlockingNotification(acceptCertificateNotificationId);
		// Null also when the notification was already completed and removed, for example when the
		// activity is created again after the user has answered.
		if (acceptCertificateNotification == null) {
			LOGGER.info("ssl AcceptCertificateDialog.onCreate finishes because Notify Semaphore is null");
			this.finish();
			return;
		}
		showDialog(certificate, certByte, acceptCertificateNotificationId);
		LOGGER.info("ssl AcceptCertificateDialog.onCreate finishes");
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Completing here releases the waiting service thread when the activity goes away
		// unanswered, with the prompt or its detail view still showing.
		if (acceptCertificateNotification != null && BlockingNotificationHolder
				.getBlockingNotification(acceptCertificateNotification.getId()) != null) {
			acceptCertificateNotification.complete();
		}
		super.onDestroy();
	}
}

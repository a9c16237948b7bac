/*
 * Screen from which the user starts the full-version download. When offline, onResume shows a
 * no-network tip and hides the upgrade button and the tips. Otherwise the download handler
 * registers the completion receiver and removes any old package. It then enqueues the download to
 * the application's path, saves its id and replaces itself with the progress screen. Any failure
 * shows an alert.
 */
package com.rallavex.cmad.mobile.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.FileNotFoundException;

public class Stub extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	@Override
	public void onResume() {
		super.onResume();
		M500Application app = (M500Application) getApplication();
		if (!app.isNetworkAvailable()) {
			findViewById(R.id.no_network_tip).setVisibility(View.VISIBLE);
			View upgradeView = findViewById(R.id.upgrade_button);
			upgradeView.setVisibility(View.GONE);
			View downloadTipView = findViewById(R.id.download_tip);
			downloadTipView.setVisibility(View.GONE);
			View installTipView = findViewById(R.id.install_tip);
			installTipView.setVisibility(View.GONE);
		}

	}

	public void startDownload(View view) {
		try {
			M500Application app = (M500Application) getApplication();
			// Registered before enqueueing so that a download that completes quickly is not
			// missed.
			app.registerDownloadCompleteReceiver();
			// The test switch simulates the unreadable-directory failure and follows the same
			// alert path as a real one.
			if (M500Application.TEST) {
				throw new M500ApplicationException(new FileNotFoundException("Error ," +
						"please be sure that DOWNLOAD DIRECTORY "
								+ Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
										.getAbsolutePath()
								+ " exists or you can read/write it."));
			}
			// Removing the old file first means that, for example, a deleted
			// "rallavex_full_version-1.apk" leaves no match, so the default name becomes the
			// destination.
			app.prepareDownload();
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(M500Application.HTTP_DOWNLOAD_URL));
			request.setDestinationUri(Uri.fromFile(app.getDownloadFile()));
			request.setMimeType("application/vnd.android.package-archive");
			DownloadManager m = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			long id = m.enqueue(request);
			// Stored right after enqueue so the receiver can compare incoming completion ids
			// against it.
			app.setDownloadId(id);
			finish();
			Intent i = new Intent();
			i.setClass(this, Progressing.class);
			startActivity(i);

		} catch (M500ApplicationException e) {
			alertInternalError(e);
		} catch (Throwable e) {
			alertInternalError(e);
		}
	}

	/**
	 * The directory message is chosen when the cause is FileNotFoundException, as with
	 * getDownloadFile and the test switch; otherwise the exception's own message is shown, which
	 * may be null.
	 */
	private void alertInternalError(Throwable e) {
		e.printStackTrace();
		String message;
		if (e.getCause() instanceof java.io.FileNotFoundException) {
			message = "We cann't create local directory("
					+ Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					+ ") for download software."
					+ " Please reboot and try again.";
		} else {
			message = e.getMessage();
		}
		new AlertDialog.Builder(this).setMessage(
				"Internal error \n" + message).show();

	}
}

/*
 * Drives the downloader's Stub screen with M500Application as the application. One test reports
 * both mobile and Wi-Fi networks as disconnected and expects the no-network tip in place of the
 * upgrade button. The other test clicks the upgrade button and checks that DownloadManager holds a
 * request for the HTTP download URL under the application's download id, and that Progressing is
 * started. It then broadcasts completion for that id and expects the progress screen to finish and
 * a package install to be started.
 */
package com.rallavex.cmad.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The downloader, the second program (src/downloader/AndroidManifest.xml). */
@Config(application = M500Application.class)
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	@Test
	public void withoutANetworkTheTipShowsInsteadOfTheDownload() {
		M500Application app = (M500Application) RuntimeEnvironment.getApplication();
		ConnectivityManager networks = app.getSystemService(ConnectivityManager.class);
		// Both network types are overwritten before setup() runs, so neither is reported connected
		// when the screen decides which view to show.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(networks).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		Stub stub = Robolectric.buildActivity(Stub.class).setup().get();
		assertEquals(View.VISIBLE, stub.findViewById(R.id.no_network_tip).getVisibility());
		assertEquals(View.GONE, stub.findViewById(R.id.upgrade_button).getVisibility());
	}

	@Test
	public void theDownloadShowsItsProgressAndAFinishedOneIsInstalled() {
		M500Application app = (M500Application) RuntimeEnvironment.getApplication();
		Stub stub = Robolectric.buildActivity(Stub.class).setup().get();
		stub.findViewById(R.id.upgrade_button).performClick();
		// The shadow looks the request up by the id the application kept, so getDownloadId() is
		// only meaningful after the click has queued the download.
		DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(app.getDownloadId());
		assertEquals(M500Application.HTTP_DOWNLOAD_URL, shadowOf(request).getUri().toString());
		// getNextStartedActivity removes the intent it returns, so each started activity is read
		// once, in order.
		Intent progress = shadowOf(stub).getNextStartedActivity();
		assertEquals(Progressing.class.getName(), progress.getComponent().getClassName());
		// Progressing is built from the very intent the click started, so it gets whatever extras
		// Stub put there.
		Progressing screen = Robolectric.buildActivity(Progressing.class, progress).setup().get();

		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, app.getDownloadId()));
		// The completion broadcast is only delivered when the main looper runs, so isFinishing()
		// can hold only after this idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		// The install is read from the application's queue of started activities and identified by
		// the Android package-archive MIME type, not by a component.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}

/*
 * Tests the prompt that CertificateServiceDelegate.verify opens for a server chain it does not yet
 * trust. check() runs verify on another thread, waits for AcceptCertificateDialog to be started,
 * builds it, and confirms that verify is still blocked. Each test then presses one dialog button
 * and reads verify's answer from the future within five seconds. Because an accepted chain stays
 * trusted, the refusing test is named to sort first under NAME_ASCENDING.
 */
package com.rallavex.cmad.mobile.android.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.certificate.impl.AcceptCertificateDialog;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInEngine;

// An accepted certificate stays trusted in the process: the test that refuses runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class CertificateTrustTest {

	/** The engine's check of its SIP server's chain, on the engine's thread; and the prompt it opens. */
	private static CompletableFuture<Boolean> check(ActivityController<?>[] prompt) throws Exception {
		// The prompt's activity is started by the application, so start-up has to be complete
		// first.
		Host.started();
		byte[] chain = StandInEngine.serverChain();
		// verify blocks until the user answers, so it runs on the common pool; on the test thread
		// it would stall the main looper that has to show the prompt.
		CompletableFuture<Boolean> verified = CompletableFuture.supplyAsync(() -> CertificateServiceDelegate.verify(chain, true, 2));
		Application app = RuntimeEnvironment.getApplication();
		// The dialog activity is started asynchronously, so the test polls the application's queue
		// until an intent appears and then takes it.
		Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AcceptCertificateDialog.class.getName(), started.getComponent().getClassName());
		// The controller is handed back through the one-element array, so a caller can later
		// pause, stop and destroy the prompt itself.
		prompt[0] = Robolectric.buildActivity(AcceptCertificateDialog.class, started).setup();
		// The 100 ms pause gives verify time to return if it did not wait; it still being undone
		// shows that it blocks on the prompt.
		Thread.sleep(100);
		assertFalse(verified.isDone());
		return verified;
	}

	@Test
	public void aPromptClosedFromItsDetailViewRefusesTheChain() throws Exception {
		ActivityController<?>[] prompt = new ActivityController<?>[1];
		CompletableFuture<Boolean> verified = check(prompt);
		// The neutral button is pressed, the looper runs its effects, and then the prompt is torn
		// down through its lifecycle with no positive answer, after which verify must yield false.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		prompt[0].pause().stop().destroy();
		assertFalse(verified.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void anUntrustedChainWaitsForTheUserAndOnceAcceptedPasses() throws Exception {
		ActivityController<?>[] prompt = new ActivityController<?>[1];
		CompletableFuture<Boolean> verified = check(prompt);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Once the positive click has been handled on the main looper, the blocked verify must
		// complete with true.
		assertTrue(verified.get(5, TimeUnit.SECONDS));
		// Next time it passes without asking.
		assertTrue(CertificateServiceDelegate.verify(StandInEngine.serverChain(), false, 2));
	}
}

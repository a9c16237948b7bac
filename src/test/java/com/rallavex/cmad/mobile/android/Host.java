package com.rallavex.cmad.mobile.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main thread, as the system would, until something has happened. */
public final class Host {

	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Counted, not timed: Robolectric's clock stands still while the main looper is idle.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The app's start-up has run and its service has the engines. */
	public static void started() throws InterruptedException {
		idleUntil(() -> MainService.getInstance() != null && MainService.getInstance().isStarted());
	}
}

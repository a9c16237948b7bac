package com.rallavex.cmad.mobile.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.LoginInfo;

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

	/** Signs ann in to the stand-in's provisioning server, as the sign-in screen does. */
	public static IRPService signIn() throws Exception {
		started();
		IRPService service = BeanFactory.getRPService();
		LoginInfo login = new LoginInfo();
		login.setServerAddress("127.0.0.1");
		login.setUserName("ann");
		login.setPassword("secret");
		login.setSavePassword(true);
		service.setLoginInfo(login);
		service.loginProvisionServer();
		return service;
	}
}

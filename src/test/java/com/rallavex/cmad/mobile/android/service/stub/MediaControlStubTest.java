/*
 * Checks the media-control stub against the engine that JNICollection starts, using the port
 * probed as "UiToMp". A log level set through the stub is read back by the next get, twice with
 * different levels, so each get has to receive the reply to its own request and not a stale one.
 * In this setup the licence calls come back as 0.
 */
package com.rallavex.cmad.mobile.android.service.stub;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the stub needs no app start-up
public class MediaControlStubTest {

	private MediaControlStub connect() {
		JNICollection.MPEngineStart(0);
		return MediaControlStub.getInstance(String.valueOf(JNICollection.getProbedPort("UiToMp")));
	}

	@Test
	public void requestGetsTheResponseOfItsOwnId() {
		MediaControlStub stub = connect();
		stub.SetMPLogLevel(LogLevel.LOG_WARNING);
		// Reading WARNING and then ERROR in turn shows the second get did not pick up the first
		// request's reply.
		assertEquals(LogLevel.LOG_WARNING, stub.GetMPLogLevel());
		stub.SetMPLogLevel(LogLevel.LOG_ERROR);
		assertEquals(LogLevel.LOG_ERROR, stub.GetMPLogLevel());
	}

	@Test
	public void engineRefusesTheLicence() {
		// Both the licence-module start status and the activation result are expected to be 0
		// here.
		assertEquals(0, connect().StartLicenseModule().getStatus());
		assertEquals(0, connect().DoActivate("licence", "key", "1.0"));
	}
}

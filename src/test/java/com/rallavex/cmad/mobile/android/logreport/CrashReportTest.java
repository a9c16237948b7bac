/*
 * Follows a crash from RallavexCrashHandler to a mailed report. Handling an exception must
 * schedule an alarm whose saved intent has the REPORT_CRASH action, triggers one second after the
 * current elapsed realtime and carries the stack as an extra. CrashHandleActivity, built from that
 * intent, must start an intent wrapping an ACTION_SEND on its yes button and finish. The zip it
 * leaves in the external files directory must contain the same stack.
 */
package com.rallavex.cmad.mobile.android.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.SystemClock;

import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.activity.CrashHandleActivity;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void aCrashSchedulesTheReportScreenWhichMailsIt() throws Exception {
		Host.started();
		// The exception carries the marker message boom, so the same crash can be recognised in
		// both the alarm's extra and the zipped stack.
		RallavexCrashHandler.handleAndroidRuntimeCrash(Thread.currentThread(), new IllegalStateException("boom"));

		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		ShadowAlarmManager.ScheduledAlarm alarm = null;
		// Start-up may schedule other alarms, so the loop picks the one whose saved intent has the
		// report action; if several match, the last one is kept.
		for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
			if ("com.rallavex.cmad.REPORT_CRASH".equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
				alarm = scheduled;
			}
		}
		// One second from now, not one second after boot.
		assertEquals(SystemClock.elapsedRealtime() + 1000, alarm.getTriggerAtMs());
		// The saved intent is what the alarm would deliver, so it is also what builds the report
		// screen below.
		Intent report = shadowOf(alarm.operation).getSavedIntent();
		assertTrue(report.getStringExtra("stack").contains("boom"));

		CrashHandleActivity screen = Robolectric.buildActivity(CrashHandleActivity.class, report).setup().get();
		screen.findViewById(R.id.handler_yes).performClick();
		// The started intent is polled for, because it may be started some time after the click
		// returns.
		Host.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		// The outer intent wraps the mail intent in EXTRA_INTENT, so the send action is read from
		// that extra.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(screen.isFinishing());
		// the mailed zip carries this crash's stack
		File zip = new File(screen.getExternalFilesDir(null), EMailIssuerReporter.LOG_ZIP_FILE_NAME);
		try (ZipFile entries = new ZipFile(zip)) {
			// The stack entry is found by the reporter's constant name inside the zip and read
			// whole as text in the default charset.
			String stack = new String(entries.getInputStream(entries.getEntry(EMailIssuerReporter.LOG_STACK_FILE_NAME)).readAllBytes());
			assertTrue(stack.contains("boom"));
		}
	}
}

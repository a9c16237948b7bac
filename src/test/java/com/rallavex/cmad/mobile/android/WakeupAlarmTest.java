/*
 * Confirms that after start-up an alarm is scheduled, and that firing it leads to a wake lock that
 * is held. Both the alarm and the lock appear asynchronously, so each is awaited with
 * Host.idleUntil before it is used.
 */
package com.rallavex.cmad.mobile.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.rallavex.cmad.bean.BeanFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class WakeupAlarmTest {

	@Test
	public void theStartArmsTheWakeupAlarmWhichHoldsTheDeviceAwake() throws Exception {
		Host.started();
		ShadowAlarmManager alarms = shadowOf(BeanFactory.getContext().getSystemService(AlarmManager.class));
		Host.idleUntil(() -> alarms.peekNextScheduledAlarm() != null);
		// fireAlarm delivers the scheduled alarm's operation at once, without waiting for its
		// trigger time.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Host.idleUntil(() -> ShadowPowerManager.getLatestWakeLock() != null);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}

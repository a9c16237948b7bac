/*
 * Runs the start-up check screen under Robolectric and follows the permission request it makes.
 * After setup the screen asks for the four permissions in NEEDED, and the test waits with
 * Host.idleUntil until the shadow has recorded that request. If all four are granted, the screen
 * starts the main-screen action and finishes. If one is denied, no activity is started and the
 * permission dialog is shown.
 */
package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.rallavex.cmad.mobile.android.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

	/**
	 * assertArrayEquals compares entry by entry, so this list must keep the order in which the
	 * activity asks.
	 */
	private static final String[] NEEDED = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@Test
	public void asksForMissingPermissionsThenOpensTheHomeScreen() throws Exception {
		CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
		Host.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(NEEDED, request.requestedPermissions);
		// The shadow records the permission request as a started activity with this action, and
		// reading it removes it, so the next read sees the screen's own launch.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

		// One GRANTED entry for each permission, in the same order as NEEDED.
		int[] granted = new int[NEEDED.length];
		java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(request.requestCode, NEEDED, granted);
		assertEquals("com.rallavex.tablet.intent.action.SHOW_MAIN_ACTIVITY",
				shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedPermissionKeepsTheGateClosed() throws Exception {
		CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
		Host.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
		// Takes the permission-request intent off the queue so the null check below sees only what
		// the result handler starts.
		shadowOf(activity).getNextStartedActivity();
		// Only the second entry, RECORD_AUDIO, is denied. That single denial is enough to keep the
		// main screen from opening.
		int[] results = { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED };
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, NEEDED, results);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// With the launch held back, the screen's permission dialog must be up.
		assertTrue(activity.permissionDialog.isShowing());
	}
}

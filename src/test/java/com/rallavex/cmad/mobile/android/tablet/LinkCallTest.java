package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity;

import app.settings.SettingsManager;
import permission.PermissionHelper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import service.EulaKeys;
import standin.StandInEngine;

/**
 * The meeting link's sign-in registers from the configuration file that the app's settings write;
 * they are bound to the first test's app, so that case runs first (NAME_ASCENDING). The cloud link
 * leaves the app in launch mode, so its case runs last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LinkCallTest {

	/** Started, the licence accepted, stand-alone with sign-in skipped, the permissions granted. */
	private static void readyForAMeetingLink() throws Exception {
		// Started, then waits until the RP service exists before its mode can be set.
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(EulaKeys.ACCEPTED, true).commit();
		BeanFactory.getRPService().setAppMode(ApplicationMode.StandAlone.ordinal(), true); // sign-in skipped
		// Grants up front every permission PermissionHelper lists.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.mPermissions);
	}

	@Test
	public void sipLinkStartsASipCallToItsAddress() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(EulaKeys.ACCEPTED, true).commit();
		BeanFactory.getRPService().setAppMode(ApplicationMode.StandAlone.ordinal(), false); // links call only once the app is set up
		SettingsManager.putBoolPref("enable_sip", true); // as the SIP settings page does
		// The part after "sip:" is the address the engine should be asked to dial.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sip:ann@example.org"));
		Robolectric.buildActivity(RallavexVideoCallActivity.class, link).setup();
		// Before the first call there may be no session yet, hence the null check.
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession() != null
				&& MainService.getInstance().getCurrentSession().isActive());
		assertEquals(CallType.SIP, MainService.getInstance().getCurrentSession().getCallType());
		PlaceCallTest.inCallScreen();
		// Waits up to 5000 ms for a dial request carrying both the address and the SIP call type.
		assertNotNull(StandInEngine.get().awaitRequest(5000, "<DialTerminalReq", "ann@example.org", "<CallType>SIP</CallType>"));
		// Ends the call so the next test starts with no call active.
		MainService.getInstance().endCall(); // the app and the engine outlive a test
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
	}

	@Test
	public void meetingLinkSignsInWithItsTokenCallsTheMeetingAndSignsOutAfter() throws Exception {
		readyForAMeetingLink();
		// The parts are the number 7301 to dial, an account, and the token tokA1b2C3 sent at
		// sign-in.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("passportcall:7301#ana@example.org#tokA1b2C3"));
		Robolectric.buildActivity(RallavexVideoCallActivity.class, link).setup();
		// the link's steps wait on the clock (sign-in, then the registrations): let it run
		Application app = RuntimeEnvironment.getApplication();
		// Each poll moves the main looper's clock on by 200 ms so the timed steps come due. It
		// stops once an activity start is queued, and peek leaves that start in the queue for the
		// read below.
		Host.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return shadowOf(app).peekNextStartedActivity() != null;
		});
		assertNotNull(StandInEngine.get().request("<LoginProvisionServerReq", "<token>tokA1b2C3</token>"));
		// The queued start is the call screen, built here from its intent.
		ActivityController<SVCConversationActivity> screen = Robolectric.buildActivity(SVCConversationActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession().getState() == State.CONNECTED);
		assertNotNull(StandInEngine.get().request("<DialTerminalReq", "<address>7301</address>"));

		screen.get().findViewById(R.id.toolbar_btn_endcall).performClick();
		Host.idleUntil(() -> !MainService.getInstance().getCurrentSession().isActive());
		// Two seconds on the clock let the post-call steps run, and those start the sign-in
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent signIn = shadowOf(app).getNextStartedActivity();
		// The intent is resolved to its component to check that it leads to MainActivity.
		assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(signIn, 0).activityInfo.name);
		screen.pause().stop().destroy();
		// Sign-out follows once the call screen is gone.
		assertNotNull(StandInEngine.get().awaitRequest(2000, "<LogoutProvisionServerReq"));
	}

	@Test
	public void meetingLinkThatIsLeftAtOnceSignsNothingIn() throws Exception {
		readyForAMeetingLink();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("passportcall:7302#bo@example.org#tokLeft"));
		ActivityController<RallavexVideoCallActivity> left = Robolectric.buildActivity(RallavexVideoCallActivity.class, link).setup();
		// Taken before the screen is destroyed, so its end can still be awaited.
		AsyncTask<?, ?, ?> signIn = left.get().passportTask; // it waits 1.5 s before it signs in
		left.pause().stop().destroy();
		// Waiting for the task to finish makes the null check below come after the point where it
		// would have signed in.
		Host.idleUntil(() -> signIn.getStatus() == AsyncTask.Status.FINISHED);
		assertNull(StandInEngine.get().request("<LoginProvisionServerReq", "<token>tokLeft</token>"));
	}

	@Test
	public void whilePairedWithARoomACloudLinkIsTurnedAwayWithItsNotice() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		BeanFactory.getRPService().setInRoomControl(true); // as a paired room system leaves it
		// The join document is Base64-encoded, then '+', '/' and '=' are swapped for '.', '_' and
		// '-' to fit the link's form.
		String join = Base64.getEncoder().encodeToString(
				"<join><dialNumber>7303</dialNumber><callType>sip</callType></join>".getBytes(StandardCharsets.UTF_8));
		Uri link = Uri.parse("plcmcji://" + join.replace('+', '.').replace('/', '_').replace('=', '-'));
		Robolectric.buildActivity(RallavexVideoCallActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
		Host.idleUntil(() -> ShadowToast.getLatestToast() != null);
		// The notice must be the app's smart-pairing string.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.RPM_IN_SMARTPAIRING),
				ShadowToast.getTextOfLatestToast());
		// Room control is turned back off because the app outlives this test.
		BeanFactory.getRPService().setInRoomControl(false);
	}
}

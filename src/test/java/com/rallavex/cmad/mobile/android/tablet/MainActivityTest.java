/*
 * Drives MainActivity through its first run and through sign-out under Robolectric. open builds
 * and sets up the activity, then waits for its service, and both tests start from it. The first
 * test walks the agreement dialog through to the email sign-in screen and checks the stored
 * acceptance flag. The second seeds that flag, signs in through Host, and watches the service's
 * app mode go from 2 to 0 when the activity signs out.
 */
package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.R;

import app.ui2.EulaDialogFragment;
import app.ui2.InputEmailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.EulaKeys;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Returns only once getService() is non-null, so callers can use the service straight away.
	 */
	private static MainActivity open() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idleUntil(() -> activity.getService() != null);
		return activity;
	}

	@Test
	public void firstRunShowsTheAgreementAndAcceptingItLeadsToSignIn() throws Exception {
		MainActivity activity = open();
		FragmentManager fm = activity.getFragmentManager();
		Host.idleUntil(() -> fm.findFragmentByTag(EulaDialogFragment.TAG) != null);
		Dialog eula = ((DialogFragment) fm.findFragmentByTag(EulaDialogFragment.TAG)).getDialog();
		// The OK button starts disabled; only ticking the agree box below enables it, so the click
		// that follows is accepted.
		assertFalse(eula.findViewById(R.id.eulaok).isEnabled());

		((CheckBox) eula.findViewById(R.id.agree)).setChecked(true);
		eula.findViewById(R.id.eulaok).performClick();
		Host.idleUntil(() -> fm.findFragmentByTag(InputEmailFragment.class.getName()) != null);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(EulaKeys.ACCEPTED, false));
	}

	@Test
	public void signOutReturnsToSignedOutMode() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(EulaKeys.ACCEPTED, true).commit();
		IRPService service = Host.signIn();
		// Sign-in is awaited before the activity is built, so the activity starts in mode 2, as
		// the assertion below requires.
		Host.idleUntil(() -> mode(service) == 2);

		MainActivity activity = open();
		assertEquals(2, activity.getAppMode());
		activity.signOut();
		Host.idleUntil(() -> mode(service) == 0);
		assertNotNull(activity.getFragmentManager().findFragmentByTag(InputEmailFragment.class.getName()));
	}

	/**
	 * Reads the app mode through the service. Any exception yields -1, which matches neither 2 nor
	 * 0, so a failing call counts as not there yet in the waits above.
	 */
	private static int mode(IRPService service) {
		try {
			return service.getAppMode();
		} catch (Exception e) {
			return -1;
		}
	}
}

/*
 * Opens the settings activity, Setting, directly on one preference page at a time and checks what
 * each page does. open starts the activity with the page's fragment class as its shown fragment
 * and waits until that page holds the given preference. page returns that fragment; the instance
 * overload also keeps the activity in the settings field for later steps. The checks cover the SIP
 * proxy reaching the engine and ProvisionData.xml, the display-name limit, the Labs password,
 * unbinding when a page goes, and the zipped log handed to a chooser.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;

import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;

import app.settings.SettingsManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInEngine;

// The settings are read through statics bound to the first test's application: the test that
// changes them for the engine runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Set by page(Class, key); each test that reads it calls that first.
	 */
	private Setting settings;

	/** The settings screen opened on one of its pages, as its header opens it. */
	static Setting open(Class<?> fragment, String key) throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Setting.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
		Setting settings = Robolectric.buildActivity(Setting.class, intent).setup().get();
		// Both parts are needed. The fragment list can be empty before the page is attached, and
		// get(0) would then throw. The key check waits until the page has loaded its preferences.
		Host.idleUntil(() -> !settings.getFragmentManager().getFragments().isEmpty()
				&& page(settings).findPreference(key) != null);
		return settings;
	}

	static PreferenceFragment page(Setting settings) {
		// Takes the first fragment; with EXTRA_SHOW_FRAGMENT, that is the page open asked for.
		return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
	}

	private PreferenceFragment page(Class<?> fragment, String key) throws Exception {
		settings = open(fragment, key);
		return page(settings);
	}

	/**
	 * Under name-ascending order this test sorts first. Its second character 'N' precedes the 'P'
	 * and 'W' of the other a-names, and 'a' precedes 'd' and 's'.
	 */
	@Test
	public void aNewSipProxyIsWrittenForTheEngineOnLeaving() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		// Without signing in, as the sign-in screen's skip does.
		BeanFactory.getRPService().setAppMode(ApplicationMode.StandAlone.ordinal(), true);
		PreferenceFragment sip = page(SIPFragment.class, "sip_proxy_server");
		((CheckBoxPreference) sip.findPreference("enable_sip")).setChecked(true);
		((EditTextPreference) sip.findPreference("sip_proxy_server")).setText("sip.example.test");
		// Clearing the record makes the awaited ConfigChangedReq one sent after the back key, not
		// during setup.
		StandInEngine.get().received().clear();
		// The back key is the leaving step that the write is expected to follow.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull(StandInEngine.get().awaitRequest(3000, "<ConfigChangedReq"));
		// The proxy must appear in ProvisionData.xml in the files directory of BeanFactory's
		// context, read as UTF-8.
		String written = new String(Files.readAllBytes(
				new File(BeanFactory.getContext().getFilesDir(), "ProvisionData.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(written.contains("<sipProxyServer>sip.example.test</sipProxyServer>"));
	}

	@Test
	public void displayNameKeepsItsLimitOf32Characters() throws Exception {
		PreferenceFragment general = page(GeneralFragment.class, "cmad_display_name");
		EditTextPreference name = (EditTextPreference) general.findPreference("cmad_display_name");
		// The typed text has 44 characters; the field must keep only 32 of them.
		name.getEditText().setText("Ann Lee of the Eastern Conference Room Three");
		assertEquals(32, name.getEditText().getText().length());
	}

	@Test
	public void aWrongLabsPasswordKeepsTheHardwareCodecOff() throws Exception {
		LabsFragment labs = (LabsFragment) page(LabsFragment.class, "hardware_codec_mode");
		// performClick takes the preference screen, as the
		// Preference.performClick(PreferenceScreen) form requires.
		labs.hardwareCodecPreference.performClick(labs.getPreferenceScreen());
		AlertDialog password = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.et_password)).setText("123");
		// "123" is entered and confirmed, and the test expects it to be rejected.
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work, so the dialog reporting the wrong password is shown
		// before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// The latest dialog is now the result one; its view is a TextView holding the message.
		TextView shown = (TextView) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
		assertEquals(settings.getString(R.string.PASSWORD_INCORRECT), shown.getText().toString());
		assertTrue(!labs.hardwareCodecPreference.isChecked());
		// Both the preference on screen and the stored value must stay off.
		assertTrue(!SettingsManager.prefs.getBoolean("hardware_codec_mode", false));
	}

	@Test
	public void aPageLeftUnbindsItsServiceConnection() throws Exception {
		PreferenceFragment general = page(GeneralFragment.class, "cmad_display_name");
		// Counting before the removal keeps connections unbound earlier in the run from affecting
		// the check.
		int unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size();
		// commitNow removes the fragment synchronously, so its teardown has run by the next line,
		// which expects exactly one more unbound connection.
		settings.getFragmentManager().beginTransaction().remove(general).commitNow();
		assertEquals(unbound + 1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void sendLogMailsTheZippedLog() throws Exception {
		PreferenceFragment diagnostics = page(DiagnosticsFragment.class, "send_log");
		// What the platform's logcat writes for LogService.
		Files.write(new File(settings.getFilesDir(), "rpm.log").toPath(), "CMAD_UI: started".getBytes(StandardCharsets.UTF_8));
		diagnostics.findPreference("send_log").performClick(diagnostics.getPreferenceScreen());
		// peek leaves the intent queued, so getNextStartedActivity below still returns it.
		Host.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		// The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is opened through the content resolver and read as a zip. Its first entry
		// must be rpm.log, holding the written text unchanged.
		try (ZipInputStream entries = new ZipInputStream(settings.getContentResolver().openInputStream(zip))) {
			assertEquals("rpm.log", entries.getNextEntry().getName());
			assertEquals("CMAD_UI: started", new String(entries.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}

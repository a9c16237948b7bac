package com.rallavex.cmad.mobile.android.tablet.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.rallavex.cmad.mobile.android.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The settings screen opened on one of its pages, as its header opens it. */
	private static PreferenceFragment page(Class<?> fragment) throws Exception {
		Host.started();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Setting.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName());
		Setting settings = Robolectric.buildActivity(Setting.class, intent).setup().get();
		Host.idleUntil(() -> !settings.getFragmentManager().getFragments().isEmpty());
		return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
	}

	@Test
	public void displayNameKeepsItsLimitOf32Characters() throws Exception {
		PreferenceFragment general = page(GeneralFragment.class);
		EditTextPreference name = (EditTextPreference) general.findPreference("cmad_display_name");
		name.getEditText().setText("Ann Lee of the Eastern Conference Room Three");
		assertEquals(32, name.getEditText().getText().length());
	}
}

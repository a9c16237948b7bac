package com.rallavex.cmad.mobile.android.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity;

import app.settings.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.EulaKeys;
import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class LinkCallTest {

	@Test
	public void sipLinkStartsASipCallToItsAddress() throws Exception {
		Host.started();
		Host.idleUntil(() -> BeanFactory.getRPService() != null);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(EulaKeys.ACCEPTED, true).commit();
		BeanFactory.getRPService().setAppMode(1, false); // links call only once the app is set up
		SettingsManager.putBoolPref("enable_sip", true); // as the SIP settings page does
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sip:ann@example.org"));
		Robolectric.buildActivity(RallavexVideoCallActivity.class, link).setup();
		Host.idleUntil(() -> MainService.getInstance().getCurrentSession() != null
				&& MainService.getInstance().getCurrentSession().isActive());
		assertEquals(CallType.SIP, MainService.getInstance().getCurrentSession().getCallType());
		PlaceCallTest.inCallScreen();
		assertNotNull(StandInEngine.get().awaitRequest(5000, "<DialTerminalReq", "ann@example.org", "<CallType>SIP</CallType>"));
	}
}

/*
 * Follows the app's status notification as the network and the SIP settings change. statusText
 * finds the notification on the Video1 channel and reads the info text from its inflated content
 * view. The test brings up Wi-Fi through a connectivity broadcast and waits for the address to
 * show. It then fills the SIP page through SettingsTest.open and waits for the user name to appear
 * after leaving the page.
 */
package com.rallavex.cmad.mobile.android.tablet.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallavex.cmad.bean.BeanFactory;

import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.R;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatusNotificationTest {

	/** The text of the app's status notification. */
	private static String statusText() {
		Context app = RuntimeEnvironment.getApplication();
		// Goes through every notification the shadow manager holds. The first on the Video1
		// channel decides, and null means none is posted yet.
		for (Notification n : shadowOf(((BaseApplication) app).getNotificationManager().getManager()).getAllNotifications()) {
			if ("Video1".equals(n.getChannelId())) {
				// contentView is a RemoteViews; apply inflates it into a real view, with a
				// throwaway FrameLayout as parent, so the info TextView can be read.
				return ((TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.info)).getText().toString();
			}
		}
		return null;
	}

	@Test
	public void theRegistrationFromTheEngineChangesTheStatusNotification() throws Exception {
		Host.started();
		BeanFactory.getRPService().setAppMode(ApplicationMode.StandAlone.ordinal(), true);
		// Wi-Fi comes up, as the platform announces it.
		Context app = RuntimeEnvironment.getApplication();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("10.1.2.3"));
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// NetworkInfo offers no public setter for the type name, so it is set reflectively.
		ReflectionHelpers.setField(network, "mTypeName", "WIFI");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
		// The null check comes first because statusText returns null until the notification
		// exists.
		Host.idleUntil(() -> statusText() != null && statusText().contains("10.1.2.3"));
		// Before any SIP settings are made, the text must not hold the user name typed below. The
		// message argument shows the text on failure.
		assertTrue(statusText(), !statusText().contains("ann"));

		Setting settings = SettingsTest.open(SIPFragment.class, "sip_proxy_server");
		PreferenceFragment sip = SettingsTest.page(settings);
		((CheckBoxPreference) sip.findPreference("enable_sip")).setChecked(true);
		((CheckBoxPreference) sip.findPreference("config_sip")).setChecked(true);
		((EditTextPreference) sip.findPreference("sip_proxy_server")).setText("sip.example.test");
		((EditTextPreference) sip.findPreference("sip_username")).setText("ann");
		// Leaving the page with back is the step after which the name must reach the notification.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idleUntil(() -> statusText().contains("ann"));
	}
}

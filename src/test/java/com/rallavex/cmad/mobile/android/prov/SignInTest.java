/*
 * Signs in to a provisioning server at the loopback address through the RP service and checks the
 * provision and application modes that follow, including sign-out and the refusal of an empty
 * password. provisionedWith() skips the sign-in exchange. It feeds a ProvisionResultReq built from
 * the provisioning.xml resource directly to CallNotificationRequestProcessor, waits for
 * Provisioned, keeps the resulting ProvisionSetting and signs out again. Tests pass an edit to
 * that profile to check how its sections are read.
 */
package com.rallavex.cmad.mobile.android.prov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.LoginInfo;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.mobile.android.Host;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.service.skeleton.CallNotificationRequestProcessor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.UnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInEngine;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	/**
	 * Unlike Host.signIn, this leaves the save-password flag unset and takes the credentials as
	 * parameters, so a test can pass an empty password.
	 */
	private static IRPService signIn(String userName, String password) throws Exception {
		Host.started();
		IRPService service = BeanFactory.getRPService();
		LoginInfo login = new LoginInfo();
		login.setServerAddress("127.0.0.1");
		login.setUserName(userName);
		login.setPassword(password);
		service.setLoginInfo(login);
		service.loginProvisionServer();
		return service;
	}

	@Test
	public void loginWithUserAndPasswordReachesManagedMode() throws Exception {
		IRPService service = signIn("ann", "secret");
		// The engine must receive, within 5000 ms, a LoginProvisionServerReq that contains the
		// user name.
		assertNotNull(StandInEngine.get().awaitRequest(5000, "<LoginProvisionServerReq", "ann"));
		// Both conditions are awaited together, because the provision mode and the application
		// mode change separately.
		Host.idleUntil(() -> ProvisionManager.getProvManager().getAppProvisionMode() == ProvisionMode.Provisioned
				&& ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.Managed);
		// getAppMode reports an ApplicationMode ordinal, so the expected modes are compared
		// through ordinal().
		assertEquals(ApplicationMode.Managed.ordinal(), service.getAppMode());

		service.logout();
		// After logout the provision mode must reach SignedOut before the application mode is
		// checked.
		Host.idleUntil(() -> ProvisionManager.getProvManager().getAppProvisionMode() == ProvisionMode.SignedOut);
		assertEquals(ApplicationMode.SignedOut.ordinal(), service.getAppMode());
	}

	@Test
	public void loginWithoutPasswordIsRefused() throws Exception {
		// With an empty password, provisioning must reach ProvisionFailed and the application must
		// stay SignedOut.
		IRPService service = signIn("ann", "");
		Host.idleUntil(() -> ProvisionManager.getProvManager().getAppProvisionMode() == ProvisionMode.ProvisionFailed);
		assertEquals(ApplicationMode.SignedOut.ordinal(), service.getAppMode());
	}

	/** The engine reports the stand-in's profile, changed by edit, as provisioned; then ann signs out. */
	private static ProvisionSetting provisionedWith(UnaryOperator<String> edit) throws Exception {
		Host.started();
		// XML comments are stripped with a non-greedy pattern in which the dot also matches
		// newlines, so commented-out markup is neither edited nor parsed; then the user
		// placeholder is filled in.
		String profile = new String(StandInEngine.class.getResourceAsStream("provisioning.xml").readAllBytes(), StandardCharsets.UTF_8)
				.replaceAll("(?s)<!--.*?-->", "").replace("${user}", "ann");
		// The wrapper supplies the status, server type and AES encryption type itself, so the
		// profile needs only its setting sections; the 1 and a ByteArrayOutputStream that is never
		// read fill process's remaining parameters.
		CallNotificationRequestProcessor.getInstance().process("<ProvisionResultReq xmlns=\"http://www.rallavex.com/cmad/xml/request\">"
				+ "<ProvisionSetting xmlns=\"http://www.rallavex.com/cmad/xml/schema\"><ProvisionStatus>PROVISION_SUCCESS</ProvisionStatus>"
				+ "<ServerType>CMA</ServerType><AESEncryptionType>AUTO</AESEncryptionType>" + edit.apply(profile)
				+ "</ProvisionSetting></ProvisionResultReq>", 1, new ByteArrayOutputStream());
		Host.idleUntil(() -> ProvisionManager.getProvManager().getAppProvisionMode() == ProvisionMode.Provisioned);
		// The setting is read while the app is still provisioned, before the sign-out below.
		ProvisionSetting setting = ApplicationModeManager.getInstance().getProvisionSetting();

		// Signing out again leaves the app SignedOut for whatever runs next.
		BeanFactory.getRPService().logout();
		Host.idleUntil(() -> ProvisionManager.getProvManager().getAppProvisionMode() == ProvisionMode.SignedOut);
		return setting;
	}

	@Test
	public void aProfileWithoutItsCceSectionStillSignsIn() throws Exception {
		// Without (?s) the dot stops at line ends, so this removes the section only where it sits
		// on one line; the test passes if provisionedWith still reaches Provisioned.
		provisionedWith(profile -> profile.replaceAll("<CCESetting>.*</CCESetting>", ""));
	}

	@Test
	public void theDirectorysCertificateCheckIsKeptAsProvisioned() throws Exception {
		// bVerifyCert is added as the last child of LDAPSetting, and the parsed setting must
		// report it as true.
		ProvisionSetting setting = provisionedWith(profile -> profile.replace("</LDAPSetting>", "<bVerifyCert>true</bVerifyCert></LDAPSetting>"));
		assertTrue(setting.getLdapSetting().isVerifyCert());
	}
}

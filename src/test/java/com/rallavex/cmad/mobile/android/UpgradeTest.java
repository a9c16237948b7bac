/*
 * Checks CmadApplication.upgrade() against a password stored under an earlier version code. A
 * password written under version code 6 must be re-encrypted so that the current BeanFactory
 * encryptor decrypts it, and a second upgrade must leave the new value untouched. Under version
 * code 3005 the stored value must stay exactly as it was. Each test first waits through
 * Host.started() so that BeanFactory and the settings exist.
 */
package com.rallavex.cmad.mobile.android;

import static org.junit.Assert.assertEquals;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.common.SettingUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	/** A password as version 6 stored it: AES/CBC under that version's key, in Base64. */
	private static String storedByVersion6(String password) throws Exception {
		// PKCS5 padding rounds the plaintext up to whole 16-byte AES blocks, and the IV is a fresh
		// zero-filled 16-byte array.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(new byte[16]));
		// The cipher bytes are Base64-encoded because the password setting holds a String.
		return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void anUpgradeFromVersion6ReencryptsTheStoredPasswordOnce() throws Exception {
		Host.started();
		SettingUtil.setVersionCode(6);
		SettingUtil.setCMAPassword(storedByVersion6("secret"));

		CmadApplication app = (CmadApplication) RuntimeEnvironment.getApplication();
		app.upgrade();
		String upgraded = SettingUtil.getCMAPassword();
		assertEquals("secret", BeanFactory.getEncryptor().decrypt(upgraded));

		// The second upgrade() must not re-encrypt what the first one wrote, so the stored text
		// must stay identical.
		app.upgrade();
		assertEquals(upgraded, SettingUtil.getCMAPassword());
	}

	@Test
	public void anUpgradeFromRelease3005KeepsThePasswordAsStored() throws Exception {
		Host.started();
		// The value is made by the current encryptor, so the test checks that upgrade() does not
		// re-encrypt data that is already in today's form.
		String stored = BeanFactory.getEncryptor().encrypt("secret");
		SettingUtil.setVersionCode(3005);
		SettingUtil.setCMAPassword(stored);

		((CmadApplication) RuntimeEnvironment.getApplication()).upgrade();
		assertEquals(stored, SettingUtil.getCMAPassword());
	}
}

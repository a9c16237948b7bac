/*
 * Stand-in for the native side of JNICollection (the engines' libraries are not in the tree).
 * Starting an engine starts StandInEngine, and getProbedPort gives the port of its channel. The
 * AES pair encrypts with a key of the stand-in's own (Base64 text out, the same text back in).
 * Every other native method keeps Robolectric's plain body (nothing happens, video stays blank).
 */
package standin;

import com.rallavex.cmad.mobile.android.JNICollection;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNICollection.class)
public class ShadowJNICollection {

	@Implementation
	protected static void MPEngineStart(int idcVersion) {
		StandInEngine.get();
	}

	@Implementation
	protected static void callControlStart() {
		StandInEngine.get();
	}

	private static final SecretKeySpec KEY = new SecretKeySpec("stand-in aes key".getBytes(StandardCharsets.UTF_8), "AES");

	@Implementation
	protected static String AESSecEncrypt(String plainText) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, KEY);
		return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
	}

	@Implementation
	protected static String AESSecDecrypt(String cipherText) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
	}

	/** The channel names are UiToCallControl, CallControlToUi, UiToMp and MpToUi. */
	@Implementation
	protected static int getProbedPort(String channel) {
		return StandInEngine.get().port(channel);
	}
}

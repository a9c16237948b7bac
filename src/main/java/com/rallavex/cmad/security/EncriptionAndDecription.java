/*
 * Delegates encryption and decryption to native JNI calls and maps a null input to an empty string
 * rather than passing it on.
 */
package com.rallavex.cmad.security;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.util.IAESEncriptor;

public class EncriptionAndDecription implements IAESEncriptor {

	@Override
	public String encrypt(String in) {
		return (in == null) ? "" : JNICollection.AESSecEncrypt(in);
	}

	@Override
	public String decrypt(String in) {
		return (in == null) ? "" : JNICollection.AESSecDecrypt(in);
	}
}

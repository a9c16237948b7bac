/*
 * Replaces the clear-text CMA password in settings with AES/CBC/PKCS5Padding ciphertext under a
 * fixed key and IV, stored as Base64 text. EncryptChangedCmaPwdUpgrader.oldDecrypt reads this
 * format back. For starts at FIFTH_VERSION or earlier, UpgradeManager runs this class first and
 * the re-encryption after it.
 */
package com.rallavex.cmad.mobile.android.upgrade;

import android.text.TextUtils;
import android.util.Base64;

import com.rallavex.cmad.mobile.android.common.SettingUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * use for upgrading the cma password storage mode from clear text to encrypted text
 *
 */

class EncryptCmaPwdUpgrader implements Upgrader {
    private static final Logger LOGGER = Logger.getLogger(EncryptCmaPwdUpgrader.class.getName());    
    private static byte[] encode(String src) {
		try {
			return src.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.severe("Can't encode to bytes with UTF-8,so we use default encoding to encode");
			return src.getBytes();
		}
	} 	
	
    /**
     * Returns "" for null input and for any of the caught crypto exceptions.
     */
    public String oldEncrypt(String content) {
    	if (content == null)
    		return "";
    	byte[] keyString = encode("REPLACE_WITH_KEY");
		SecretKeySpec sks = new SecretKeySpec(keyString, "AES");
		//offset
		IvParameterSpec ivp = new IvParameterSpec(new byte[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0});

		Cipher ec;
		try {
			ec = Cipher.getInstance("AES/CBC/PKCS5Padding");
			ec.init(Cipher.ENCRYPT_MODE, sks, ivp);
            try {
				// PKCS5 always pads up to the next 16-byte block, so a 10-byte password becomes 16
				// bytes of ciphertext and 24 Base64 characters. A 16-byte password becomes 32
				// bytes. Base64.DEFAULT also appends line breaks, which Base64.decode with DEFAULT
				// accepts.
				return Base64.encodeToString(ec.doFinal(encode(content)),Base64.DEFAULT);
			} catch (IllegalBlockSizeException e) {
				LOGGER.severe(e.toString());
			} catch (BadPaddingException e) {
				LOGGER.severe(e.toString());
			}          
		} catch (NoSuchAlgorithmException e) {
			LOGGER.severe(e.toString());
		} catch (NoSuchPaddingException e) {
			LOGGER.severe(e.toString());
		} catch (InvalidKeyException e) {
			LOGGER.severe(e.toString());
		} catch (InvalidAlgorithmParameterException e) {
			LOGGER.severe(e.toString());
		}
				
		return "";
    }
    
	private void encryptCmaPwd() {
		String oldCmaClearPwd = SettingUtil.getCMAPassword();
		// An empty or missing password is left as is instead of being encrypted.
		if(!TextUtils.isEmpty(oldCmaClearPwd)) {
			String newCmaEncPwd = oldEncrypt(oldCmaClearPwd);
			SettingUtil.setCMAPassword(newCmaEncPwd);
		}
	}

    @Override
    public void upgrade() {
        encryptCmaPwd();     
    }
    
    @Override
    public String toString() {
    	return EncryptCmaPwdUpgrader.class.getName() + "[" + "change cma provision pwd stored in setting" +
    			" from clear text to encrypted text]";
    }
}

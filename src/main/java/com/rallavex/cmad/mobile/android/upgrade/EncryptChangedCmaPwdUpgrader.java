/*
 * Re-encrypts the CMA password and the "sip_password" setting. Each stored value is read, turned
 * back into clear text by oldDecrypt, encrypted again with BeanFactory's encryptor, and written
 * back under the same setting. oldDecrypt reverses EncryptCmaPwdUpgrader.oldEncrypt: it uses the
 * same key string, IV and AES/CBC/PKCS5Padding transformation, and Base64 decoding takes the place
 * of Base64 encoding. UpgradeManager runs this class through upgrade() when the starting version
 * is SIX_VERSION or older.
 */
package com.rallavex.cmad.mobile.android.upgrade;

import android.text.TextUtils;
import android.util.Base64;

import com.rallavex.cmad.bean.BeanFactory;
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
 * use for updating the provisioning cma and sip passwords encrypted by the old java algorithm
 * to ones encrypted by the current encryptor
 *
 */

class EncryptChangedCmaPwdUpgrader implements Upgrader {
    private static final Logger LOGGER = Logger.getLogger(EncryptChangedCmaPwdUpgrader.class.getName());
    /**
     * Key bytes must come out the same as in EncryptCmaPwdUpgrader, or decryption fails. Both
     * classes therefore use UTF-8 and fall back to the platform default in the same way.
     */
    private static byte[] encode(String src)  {
		try {
			return src.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.severe("Can't encode to bytes with UTF-8,so we use default encoding to encode");
			return src.getBytes();
		}
	}
 	
	private static String decode (byte[] src)  {
		try {
			return new String(src,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.severe("Can't decode from bytes with UTF-8,so we use default encoding to decode");
			return new String(src);
		}
    }

    /**
     * Returns "" for null input and for any of the caught crypto exceptions. Base64.decode throws
     * IllegalArgumentException on malformed input, and that is not caught here.
     */
    public String oldDecrypt(String content)  {
    	if (content == null)  {
    		return "";
    	}

    	byte[] keyString = encode("REPLACE_WITH_KEY");
		// AES accepts only 16-, 24- or 32-byte keys. Any other length makes init throw
		// InvalidKeyException, which is caught below and ends in "".
		SecretKeySpec sks = new SecretKeySpec(keyString, "AES");
		//offset
		IvParameterSpec ivp = new IvParameterSpec(new byte[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
		byte[] contentDecoded = Base64.decode(content,Base64.DEFAULT);
		Cipher dc;
		try {
			dc = Cipher.getInstance("AES/CBC/PKCS5Padding");
			dc.init(Cipher.DECRYPT_MODE,sks,ivp);
			
            try {
				// Decrypting with a different key, or decrypting altered text, usually fails the
				// PKCS5 padding check with BadPaddingException.
				return decode(dc.doFinal (contentDecoded));
			} catch (IllegalBlockSizeException e) {
				LOGGER.severe(e.toString());
			} catch (BadPaddingException e) {
				LOGGER.severe(e.toString());
			}     
		} catch (NoSuchAlgorithmException e) {
			LOGGER.severe (e.toString());
		} catch (NoSuchPaddingException e) {
			LOGGER.severe (e.toString());
		} catch (InvalidKeyException e) {
			LOGGER.severe (e.toString());
		} catch (InvalidAlgorithmParameterException e) {
			LOGGER.severe (e.toString());
		}
		
		return "";
    }
    
    private void changeEncryptedPwd() {
		String oldCmaEncPwd = SettingUtil.getCMAPassword();
		// A missing or empty value is skipped, so settings without a password stay untouched.
		if(!TextUtils.isEmpty(oldCmaEncPwd)) {
			String clearPwd = oldDecrypt(oldCmaEncPwd);
			String newCmaEncPwd = BeanFactory.getEncryptor().encrypt(clearPwd);
			SettingUtil.setCMAPassword(newCmaEncPwd);
		}
		
		// The SIP password is read by its raw key with a null default, and TextUtils.isEmpty
		// treats that null as empty.
		String oldSipEncPwd = SettingUtil.getString("sip_password", null);
		if(!TextUtils.isEmpty(oldSipEncPwd)) {
			String clearPwd = oldDecrypt(oldSipEncPwd);
			String newSipEncPwd = BeanFactory.getEncryptor().encrypt(clearPwd);
			SettingUtil.setString("sip_password", newSipEncPwd);
		}
		
	}

    @Override
    public void upgrade() {
        changeEncryptedPwd();     
    }
    
    @Override
    public String toString() {
    	return EncryptChangedCmaPwdUpgrader.class.getName() + "[" + "change cma provision pwd stored in setting" +
    			" from old encrypted text to new encrypted text]";
    }
}

/*
 * Implements IAESEncriptor by passing strings to the native AES routines in JNICollection. A null
 * input returns an empty string and never reaches native code.
 */
package com.rallavex.cmad.security;

import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.util.IAESEncriptor;

/**
 * This class is for encrypt and decrypt the given message.
 */
public class EncryptionAndDecryption implements IAESEncriptor {

    @Override
    public String encrypt(String plain) {
        if (null == plain) {
            return "";
        }
        return JNICollection.AESSecEncrypt(plain);
    }
    
    @Override
    public String decrypt(String encrypted) {
        if (null == encrypted){
            return "";
        }
        return JNICollection.AESSecDecrypt(encrypted);
    }
    
}

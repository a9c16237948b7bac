package com.rallavex.cmad.mobile.android.debug;

/**
 * AES media encryption mode forced from the debug screen. StackManager.debugReconfig writes it to
 * the "aesEcription" element of the provision file as "on", "off" or "auto".
 */
public enum AesEcription {
	ON, OFF, AUTO;
}

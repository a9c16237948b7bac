/*
 * Maps an Android key code to a DTMF key by its offset from KEYCODE_0, so the constants must stay
 * in key-code order; codes outside the 12 keys give null.
 */
package com.rallavex.cmad.call.data;

import android.view.KeyEvent;

public enum DTMFKey {
	ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, STAR, POUND;
	
	public static DTMFKey mapKeyCode(int keyCode) {
		if((keyCode - KeyEvent.KEYCODE_0) >= 0 && (keyCode - KeyEvent.KEYCODE_0) < DTMFKey.values().length) {
			return DTMFKey.values()[keyCode - KeyEvent.KEYCODE_0];
		}
		return null;
	}
}

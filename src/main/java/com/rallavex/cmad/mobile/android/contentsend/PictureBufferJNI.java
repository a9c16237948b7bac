/*
 * Declares native methods that pass a picture buffer to native code and read back the content
 * width and height.
 */
package com.rallavex.cmad.mobile.android.contentsend;

public class PictureBufferJNI {
	public static native void setPictureBuff(byte[] buff);
	
	public static native int getContentWidth();
	
	public static native int getContentHeight();
}

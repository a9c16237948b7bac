/*
 * Declares a native method that passes the content type to native code.
 */
package com.rallavex.cmad.mobile.android.contentsend;

public class ContentSendJNI {
	public static native void setContentType(int type);
}

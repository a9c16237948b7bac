/*
 * Checked exception that the application class and Stub use to wrap failures such as an unreadable
 * Downloads directory, keeping the cause.
 */
package com.rallavex.cmad.mobile.android;

public class M500ApplicationException extends java.lang.Exception {
	private static final long serialVersionUID = 2031358755331975528L;

	public M500ApplicationException() {
	}

	public M500ApplicationException(String message) {
		super(message);
	}

	public M500ApplicationException(Throwable cause) {
		super(cause);
	}

	public M500ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}

}

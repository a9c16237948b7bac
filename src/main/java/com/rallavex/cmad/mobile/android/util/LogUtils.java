package com.rallavex.cmad.mobile.android.util;

import android.content.Context;

import com.rallavex.cmad.util.UILogHandler;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtils {

	private LogUtils() {
	}

	/**
	 * Sends every java.util.logging record of the app to logcat under the tag UILogHandler.TAG,
	 * which LogService writes to rpm.log at debug level. All levels pass, so the FINER records of
	 * Logger.throwing reach the log too. The root logger's handlers are replaced, so calling this
	 * again (each application class and DebugSetting do) leaves exactly one UILogHandler and no
	 * second copy of each line from the platform's default handler.
	 */
	public static void initializeLogging(Context context) {
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		Handler handler = new UILogHandler();
		handler.setLevel(Level.ALL);
		root.addHandler(handler);
		root.setLevel(Level.ALL);
	}
}

/*
 * Converts between the debug screen's log-level spinner positions 0 to 4 and LogLevel values. It
 * reads the current level from the call controller and writes a chosen level to both the call and
 * media controllers.
 */
package com.rallavex.cmad.mobile.android.debug;

import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.util.logging.Level;
import java.util.logging.Logger;

final class LogLevelUtil {
	private static final Logger LOGGER = Logger
			.getLogger(LogLevelUtil.class.getName());

	private LogLevelUtil() {
	}

	/**
	 * Positions rise with severity: DEBUG 0, INFO 1, WARNING 2, ERROR 3, FATAL 4; any other level
	 * falls to 0.
	 */
	private static int toPositionFromLogLevel(LogLevel level) {
		switch (level) {
		case LOG_FATAL:
			return 4;
		case LOG_ERROR:
			return 3;
		case LOG_WARNING:
			return 2;
		case LOG_INFO:
			return 1;
		case LOG_DEBUG:
		default:
			return 0;
		}
	}

	/**
	 * This is the inverse mapping; a position outside 0 to 4, such as -1 when nothing is selected,
	 * becomes LOG_DEBUG.
	 */
	private static LogLevel toLogLevelFromPosition(int position) {
		switch (position) {
		case 4:
			return LogLevel.LOG_FATAL;
		case 3:
			return LogLevel.LOG_ERROR;
		case 2:
			return LogLevel.LOG_WARNING;
		case 1:
			return LogLevel.LOG_INFO;
		case 0:
		default:
			return LogLevel.LOG_DEBUG;
		}
	}

	static int getLoggingPosition() {
		LogLevel level = MainService.getInstance().getCallControllerWrapper()
				.getLogLevel();
		// The guard skips building the message when FINE logging is off.
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("get log level from callcontrol.position ="
					+ toPositionFromLogLevel(level) + ",level = " + level);
		}
		return toPositionFromLogLevel(level);
	}

	static void setLoggingPosition(int position) {
		LogLevel level = toLogLevelFromPosition(position);
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("set log level on callcontrol and mp. position ="
					+ position + ",level = " + level);
		}
		MainService.getInstance().getCallControllerWrapper()
				.setLogLevel(level);
		// The media controller gets the same level, so both controllers stay in step.
		MainService.getInstance().getMediaControllerWrapper().setLogLevel(level);
	}
}

/*
 * Forwards java.util.logging records to the Android log under the CMAD_UI tag. Each message is
 * prefixed with the last segment of the logger name between dollar signs, and the record's level
 * picks the Android priority.
 */
package com.rallavex.cmad.util;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class UILogHandler extends Handler {

    public static final String TAG = "CMAD_UI";

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord record) {
        String loggerName = record.getLoggerName();
        loggerName = loggerName != null ? loggerName : "";
        // For a logger named com.x.Dialer this yields Dialer; a name with no dot, or whose only
        // dot is its first character, is kept whole.
        String className = loggerName.substring(loggerName.lastIndexOf(".") > 0 ? 
        		loggerName.lastIndexOf(".") + 1 : 0);
        String message = "$" + className + "$ " + record.getMessage();
        int level = record.getLevel().intValue();
        // FINER and FINEST also fall into the debug branch. Any level above SEVERE, such as OFF,
        // matches no branch and is dropped.
        if (level <= Level.FINE.intValue()) {
            Log.d(TAG, message, record.getThrown());
        } else if (level <= Level.INFO.intValue()) {
            Log.i(TAG, message, record.getThrown());
        } else if (level <= Level.WARNING.intValue()) {
            Log.w(TAG, message, record.getThrown());
        } else if (level <= Level.SEVERE.intValue()) {
            Log.e(TAG, message, record.getThrown());
        }
    }

}

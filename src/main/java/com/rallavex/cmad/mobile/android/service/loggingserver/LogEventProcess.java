/*
 * Routes one text log line into one of three java.util.logging loggers. The first character picks
 * the module: 'C' for call control, 'M' for MP and 'U' for UI. A letter at a module-specific
 * position picks the level: 'D' maps to fine, 'I' to info, 'W' to warning and 'E' to severe. Any
 * other letter falls back to severe. Lines for an unknown module are printed to standard output
 * instead of being logged.
 */
package com.rallavex.cmad.mobile.android.service.loggingserver;

import java.io.IOException;
import java.util.logging.Logger;

public class LogEventProcess {
    
    private static final Logger uiLog = Logger.getLogger("LoggingServer.UI");
    private static final Logger mpLog = Logger.getLogger("LoggingServer.MP");
    private static final Logger ccLog = Logger.getLogger("LoggingServer.CallControl");
    
    /**
     * Entry point for each received line. An empty string or one shorter than the level index
     * throws StringIndexOutOfBoundsException, which is printed and swallowed here. A null argument
     * throws NullPointerException, which is not caught and reaches the caller.
     */
    public static void process (String eventValue) {
        try {
            handleLogEvent(eventValue);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The first character selects the module and a fixed position holds the level letter: index 12
     * for call control, 4 for MP, 3 for UI. A string too short for that index throws
     * StringIndexOutOfBoundsException, which process catches and reports.
     */
    private static void handleLogEvent(String eventValue) throws IOException {
        char moudleChar = eventValue.charAt(0);
        if ('C' == moudleChar) {
            // For example, a line starting with 'C' that has 'W' at index 12 is sent to
            // ccLog.warning.
            char levelChar = eventValue.charAt(12);
            if ('I' == levelChar) {
                ccLog.info(eventValue);
            }else if ('W' == levelChar) {
                ccLog.warning(eventValue);
            }else if ('E' == levelChar) {
                ccLog.severe(eventValue);
            }else if ('D' == levelChar) {
                // Debug lines go to fine, which the logger drops unless its level is set to FINE
                // or lower.
                ccLog.fine(eventValue);
            } else {
                ccLog.severe(eventValue);
            }
        }else if ('M' == moudleChar) {
            char levelChar = eventValue.charAt(4);
            if ('I' == levelChar) {
                mpLog.info(eventValue);
            }else if ('W' == levelChar) {
                mpLog.warning(eventValue);
            }else if ('E' == levelChar) {
                mpLog.severe(eventValue);
            }else if ('D' == levelChar) {
                mpLog.fine(eventValue);
            }else {
                mpLog.severe(eventValue);
            }
        } else if ('U' == moudleChar) {
            // For example, "U12I..." has 'I' at index 3, so it is logged with uiLog.info.
            char levelChar = eventValue.charAt(3);
            if ('I' == levelChar) {
                uiLog.info(eventValue);
            }else if ('D' == levelChar) {
                uiLog.fine(eventValue);
            }else if ('E' == levelChar) {
                uiLog.severe(eventValue);
            }else if ('W' == levelChar) {
                uiLog.warning(eventValue);
            }else {
                uiLog.severe(eventValue);
            }
        } else {
            System.out.println("Module Not support!!");
        }
    }
}

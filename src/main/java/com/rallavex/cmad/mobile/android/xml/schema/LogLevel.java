package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Log level of the call-control and media engines, written by constant name (LOG_DEBUG is the
 * most verbose, LOG_FATAL the least).
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum LogLevel {

    LOG_DEBUG("LOG_DEBUG"),
    LOG_INFO("LOG_INFO"),
    LOG_WARNING("LOG_WARNING"),
    LOG_ERROR("LOG_ERROR"),
    LOG_FATAL("LOG_FATAL");

    private final String value;

    LogLevel(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact constant-name match. Null or an unknown name throws rather than mapping to a default.
     */
    public static LogLevel fromValue(String v) {
        return valueOf(v);
    }

}

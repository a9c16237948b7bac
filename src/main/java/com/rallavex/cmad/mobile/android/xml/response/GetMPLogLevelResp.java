/*
 * Binds the GetMPLogLevelResp element in the response namespace, nesting an optional LogLevel
 * child mapped by the schema LogLevel type.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetMPLogLevelResp")
public class GetMPLogLevelResp {

    /**
     * The explicit name matches the capitalized LogLevel tag rather than the field name; an absent
     * element means null.
     */
    @Element(required = false, name = "LogLevel")
    private LogLevel logLevel;


    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLogLevel() {
        return this.logLevel;
    }

    public GetMPLogLevelResp() {

    }

}

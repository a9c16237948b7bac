/*
 * Wraps a LogLevel in a namespaced SetControlLogLevelReq root for Simple XML.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "SetControlLogLevelReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
public class SetControlLogLevelReq {

	/**
	 * Uses the same LogLevel element as SetMPLogLevelReq, so only the root name tells which
	 * request it is.
	 */
	@Element(name = "LogLevel", required = false)
	private LogLevel logLevel;

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}
}

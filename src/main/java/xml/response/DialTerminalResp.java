/*
 * Binds the DialTerminalResp element and exposes its optional terminalId child text through a
 * getter.
 */
package xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Default
@Root(name = "DialTerminalResp")
public final class DialTerminalResp {

	/**
	 * Optional, so a response without a terminalId child still parses and getTerminalId returns
	 * null.
	 */
	@Element(required = false)
	private String terminalId;

	public String getTerminalId() {
		return terminalId;
	}
}

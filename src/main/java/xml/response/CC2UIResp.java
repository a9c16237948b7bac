/*
 * Binds the CC2UIResp element, reading its optional resp child text into a private field that
 * clearResp resets.
 */
package xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Notice: <resp></resp>
 * 
 */

@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Default
@Root(name = "CC2UIResp")
public final class CC2UIResp {

	/**
	 * Optional, so a response without a resp child parses and leaves this null.
	 */
	@Element(required = false)
	private String resp;

	public void clearResp()
	{
		this.resp = null;
	}
}

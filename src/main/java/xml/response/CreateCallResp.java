/*
 * Binds the CreateCallResp element and exposes its optional callId child text through a getter.
 */
package xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Default
@Root(name = "CreateCallResp")
public final class CreateCallResp {

	/**
	 * Optional, so a response without a callId child still parses and getCallId returns null.
	 */
	@Element(required = false)
	private String callId;
	
	public String getCallId()
	{
		return this.callId;
	}
}

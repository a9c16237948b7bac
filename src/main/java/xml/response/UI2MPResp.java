/*
 * Binds the UI2MPResp element in the response namespace, holding its optional resp child text in a
 * private field.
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
@Root(name = "UI2MPResp")
public final class UI2MPResp {
	/**
	 * Optional, so a missing resp child leaves this field null.
	 */
	@Element(required = false)
	private String resp;
}

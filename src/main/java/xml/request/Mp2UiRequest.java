/*
 * Maps an MP2UIReq element holding one optional req string; with no accessor, the field is touched
 * only by serialization.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="MP2UIReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class Mp2UiRequest
{
   @Element(required=false)
   private String req;
}

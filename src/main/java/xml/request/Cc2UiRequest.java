/*
 * Read-side wrapper for a CC2UIReq element whose single optional req string is returned by getReq,
 * or null when absent.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="CC2UIReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class Cc2UiRequest
{
   @Element(required=false)
   private String req;

   public final String getReq()
   {
      return this.req;
   }
}

/*
 * Maps a NicChangedReq element carrying a new IP address as text; getStrNewIpAddr returns it as
 * received, or null when absent.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="NicChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class NicChangedRequest
{
   @Element(required=false)
   private String strNewIpAddr;

   public final String getStrNewIpAddr()
   {
      return this.strNewIpAddr;
   }
}

/*
 * Maps a ChannelStatusChangedReq element carrying a terminal ID and an SvcVideoChannelParam child;
 * only the channel parameter has a getter.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "ChannelStatusChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public final class ChannelStatusChangedRequest
{
   /**
    * With no name override the tag defaults to the field name, so it is terminalID with that exact
    * casing.
    */
   @Element(required = false)
   private String terminalID;

   @Element(name = "SvcVideoChannelParam", required = false)
   private SvcVideoChannelParam svcVideoChannelParam;

   public final SvcVideoChannelParam getSvcVideoChannelParam()
   {
      return this.svcVideoChannelParam;
   }
}

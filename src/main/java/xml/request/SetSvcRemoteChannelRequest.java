/*
 * Outgoing SetSvcRemoteChannelReq message: callers set the terminal id, channel number, layout
 * style and a list of forcedSsrcs strings before Simple XML serializes it.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetSvcRemoteChannelReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetSvcRemoteChannelRequest
{
   @Element(required=false)
   private String terminalId;

   @Element(required=false)
   private int channelNumber;

   @Element(name="LayoutStyle", required=false)
   private LayoutStyle layoutStyle;

   /**
    * Because the list is inline, each string becomes its own forcedSsrcs element directly under
    * the root, and a null list writes none.
    */
   @ElementList(entry="forcedSsrcs", inline=true, required=false)
   private List<String> forcedSsrcs;


   public final void setChannelNumber(int num)
   {
      this.channelNumber = num;
   }

   /**
    * Accepts a raw ArrayList and stores that same list, so later changes by the caller show up in
    * the serialized output.
    */
   public final void setForcedSsrcs(ArrayList ssrcs)
   {
      this.forcedSsrcs = ssrcs;
   }

   public final void setLayoutStyle(LayoutStyle style)
   {
      this.layoutStyle = style;
   }

   public final void setTerminalId(String terminalId)
   {
      this.terminalId = terminalId;
   }

}

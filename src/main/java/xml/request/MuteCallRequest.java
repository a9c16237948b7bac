/*
 * Outgoing MuteCallReq message pairing a mute flag with the terminal it targets; callers set both
 * before serialization.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="MuteCallReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class MuteCallRequest
{
   /**
    * Because it is primitive, muted is written even if setMuted is never called, as false.
    */
   @Element(required=false)
   private boolean muted;

   @Element(required=false)
   private String terminalId;


   public final void setMuted(boolean muted)
   {
      this.muted = muted;
   }

   public final void setTerminalId(String terminalId)
   {
      this.terminalId = terminalId;
   }
}

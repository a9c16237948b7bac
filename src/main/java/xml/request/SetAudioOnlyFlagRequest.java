/*
 * Maps a SetAudioOnlyFlagReq element with an audio-only flag and a terminal id; only the flag is
 * exposed, through getFlag.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetAudioOnlyFlagReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetAudioOnlyFlagRequest
{
   /**
    * An absent element leaves the flag false.
    */
   @Element(required=false)
   private boolean flag;

   @Element(required=false)
   private String terminalId;

   public final boolean getFlag()
   {
      return flag;
   }

}

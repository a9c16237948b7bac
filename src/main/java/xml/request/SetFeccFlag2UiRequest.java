/*
 * Maps a SetFeccFlag2UIReq element with a bFlag boolean and a terminal id; getBFlag returns the
 * flag, which is false when the element is absent.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetFeccFlag2UIReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetFeccFlag2UiRequest
{
   @Element(required=false)
   private boolean bFlag;

   @Element(required=false)
   private String terminalId;

   public final boolean getBFlag()
   {
      return this.bFlag;
   }
}

/*
 * Outgoing LogoutProvisionServerReq message with one boolean isKickedOff element; its only
 * mutator, clearKickedOff, sets it to false.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="LogoutProvisionServerReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class LogoutProvisionServerRequest
{
   /**
    * A boolean is always written, as false by default.
    */
   @Element(required=false)
   private boolean isKickedOff;

   public final void clearKickedOff()
   {
      this.isKickedOff = false;
   }
}

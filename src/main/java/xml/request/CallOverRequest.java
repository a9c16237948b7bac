/*
 * Builds a CallOverReq element for serialization; the caller sets the call identifier, and a
 * callId left null is omitted from the output.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="CallOverReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class CallOverRequest
{
   @Element(required=false)
   private String callId;

   public final void setCallId(String callId)
   {
      this.callId = callId;
   }
}

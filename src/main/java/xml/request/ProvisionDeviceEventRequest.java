/*
 * Outgoing ProvisionDeviceEventReq message built by setters: an event type, free-text event info
 * and the configured server, each written by Simple XML as a child element.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ProvisionEventType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="ProvisionDeviceEventReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class ProvisionDeviceEventRequest
{
   /**
    * The explicit name gives the capitalized ProvisionEventType tag, while the two string fields
    * keep their field names as tags.
    */
   @Element(name="ProvisionEventType", required=false)
   private ProvisionEventType provisionEventType;

   @Element(required=false)
   private String eventInfo;

   @Element(required=false)
   private String configuredServer;


   public final void setConfiguredServer(String configuredServer)
   {
      this.configuredServer = configuredServer;
   }

   public final void setEventInfo(String eventInfo)
   {
      this.eventInfo = eventInfo;
   }

   public final void setProvisionEventType(ProvisionEventType provisionEventType)
   {
      this.provisionEventType = provisionEventType;
   }
}

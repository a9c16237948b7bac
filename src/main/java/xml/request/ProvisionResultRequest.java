/*
 * Read-side mapping of a ProvisionResultReq element whose single optional ProvisionSetting child
 * is returned by getProvisionSetting, or null when the element is absent from the message.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ProvisionSetting;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name="ProvisionResultReq")
public final class ProvisionResultRequest
{
   @Element(name="ProvisionSetting", required=false)
   private ProvisionSetting provisionSetting;


   public final ProvisionSetting getProvisionSetting()
   {
      return this.provisionSetting;
   }
}

package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.PPCIPError;
import com.rallavex.cmad.mobile.android.xml.schema.PPCIPStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Has no accessors. The fields are read and written by the serializer.
 */
@Root(name="PPCIPStatusChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class PpcipStatusChangedRequest
{
   @Element(name="PPCIPStatus", required=false)
   private PPCIPStatus oldStatus;

   @Element(name="PPCIPStatus", required=false)
   private PPCIPStatus newStatus;

   /**
    * errInfo is written under the PPCIPError element name rather than its field name.
    */
   @Element(name="PPCIPError", required=false)
   private PPCIPError errInfo;
}

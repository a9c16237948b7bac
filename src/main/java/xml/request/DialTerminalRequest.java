/*
 * Outgoing DialTerminalReq message: callers fill the call id, rate, call type, address, address
 * type and call mode through setters, then Simple XML writes each field as a child element.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.AddressType;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "DialTerminalReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public final class DialTerminalRequest
{
   @Element(required = false)
   private String callId;

   /**
    * Rate is a primitive int, so it is always written, as 0 when setRate is never called.
    */
   @Element(required = false)
   private int rate;

   @Element(name="CallType", required=false)
   private CallType callType;

   /**
    * Address has no name override, so its tag is the lower-case field name, unlike its enum-typed
    * siblings.
    */
   @Element(required=false)
   private String address;

   @Element(name="AddressType", required=false)
   private AddressType addressType;

   @Element(name="CallMode", required=false)
   private CallMode callMode;


   public final void setAddress(String address)
   {
      this.address = address;
   }

   public final void setAddressType(AddressType addressType)
   {
      this.addressType = addressType;
   }

   public final void setCallId(String callId)
   {
      this.callId = callId;
   }

   public final void setCallMode(CallMode mode)
   {
      this.callMode = mode;
   }

   public final void setCallType(CallType callType)
   {
      this.callType = callType;
   }

   public final void setRate(int rate)
   {
      this.rate = rate;
   }
}

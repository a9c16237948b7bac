/*
 * Read-side mapping of a RegStateChangedReq element that reports a registration state, an optional
 * failure reason, a registration id and a call type; getters expose all but the id.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.CallType;
import com.rallavex.cmad.mobile.android.xml.schema.RegFailReason;
import com.rallavex.cmad.mobile.android.xml.schema.RegState;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="RegStateChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class RegStateChangedRequest
{
   /**
    * Each field is optional, so a message lacking RegFailReason makes getRegFailReason return
    * null.
    */
   @Element(name="RegState", required=false)
   private RegState regState;

   @Element(name="RegFailReason", required=false)
   private RegFailReason regFailReason;

   /**
    * The regId field has no getter, so it is filled during deserialization but not read through
    * this class.
    */
   @Element(required=false)
   private String regId;

   @Element(name="CallType", required=false)
   private CallType callType;

   /**
    * @return The call type.
    */
   public final CallType getCallType()
   {
      return this.callType;
   }

   /**
    * @return The registration fail reason.
    */
   public final RegFailReason getRegFailReason()
   {
      return this.regFailReason;
   }

   /**
    * @return The registration state.
    */
   public final RegState getRegState()
   {
      return this.regState;
   }
}

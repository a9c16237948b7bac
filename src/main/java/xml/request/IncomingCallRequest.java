/*
 * Deserialized form of an IncomingCallReq element that bundles a Call with its TerminalInfo; each
 * getter returns null when its child element is missing.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.Call;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="IncomingCallReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class IncomingCallRequest
{
   /**
    * Explicit names keep the capitalized schema tags Call and TerminalInfo rather than the field
    * names.
    */
   @Element(name="Call", required=false)
   private Call call;

   @Element(name="TerminalInfo", required=false)
   private TerminalInfo terminalInfo;

   public final Call getCall()
   {
      return this.call;
   }

   public final TerminalInfo getTerminalInfo()
   {
      return this.terminalInfo;
   }
}

/*
 * Outgoing SetWindowStateReq message naming a window by WindowId and the WindowState to apply;
 * both are set through setters and serialized as child elements.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.WindowId;
import com.rallavex.cmad.mobile.android.xml.schema.WindowState;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "SetWindowStateReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetWindowStateRequest
{
   /**
    * The two setters are independent, so leaving either unset omits that element rather than
    * failing.
    */
   @Element(name = "WindowId", required = false)
   private WindowId windowId;

   @Element(name = "WindowState", required = false)
   private WindowState windowState;


   public final void setWindowId(WindowId windowId)
   {
      this.windowId = windowId;
   }

   public final void setWindowState(WindowState windowState)
   {
      this.windowState = windowState;
   }
}

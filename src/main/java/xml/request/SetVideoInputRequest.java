/*
 * Outgoing SetVideoInputReq message wrapping one VideoInputDevice child, supplied through
 * setVideoInputDevice before the object is serialized.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetVideoInputReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetVideoInputRequest
{
   /**
    * Because the element is optional, a null device yields a request with no VideoInputDevice
    * element.
    */
   @Element(name="VideoInputDevice", required=false)
   private VideoInputDevice videoInputDevice;

   public final void setVideoInputDevice(VideoInputDevice videoInputDevice)
   {
      this.videoInputDevice = videoInputDevice;
   }
}

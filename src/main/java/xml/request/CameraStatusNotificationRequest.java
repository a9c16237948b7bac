/*
 * Maps a CameraStatusNotificationReq element with a camera name and an integer status; neither
 * field has an accessor, so both are reached only through serialization.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name="CameraStatusNotificationReq")
public final class CameraStatusNotificationRequest
{
   @Element(required=false)
   private String cameraName;

   @Element(required=false)
   private int status;
}

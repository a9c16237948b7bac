/*
 * Maps a SoftwareUpdateNotifyReq element wrapping one optional SoftwareUpdateMessage child; the
 * field has no accessor, so it is reached only through serialization.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SoftwareUpdateMessage;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SoftwareUpdateNotifyReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SoftwareUpdateNotifyRequest
{
   @Element(name="SoftwareUpdateMessage", required=false)
   private SoftwareUpdateMessage softwareUpdateMessage;
}

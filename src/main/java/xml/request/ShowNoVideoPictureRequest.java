/*
 * Maps a ShowNoVideoPictureReq element carrying one optional terminal id, which has no accessor
 * and is reached only through serialization.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="ShowNoVideoPictureReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class ShowNoVideoPictureRequest
{
   @Element(required=false)
   private String terminalId;
}

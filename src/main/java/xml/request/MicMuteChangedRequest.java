/*
 * Maps a MicMuteChangedReq element with one boolean isMute flag that has no accessor and stays
 * false when the element is absent.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="MicMuteChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class MicMuteChangedRequest
{
   @Element(required=false)
   private boolean isMute;
}

/*
 * Outgoing SetVolumeReq message with a single integer volume set by setVolume; as a primitive it
 * is written as 0 if never set.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetVolumeReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetVolumeRequest
{
   @Element(required=false)
   private int volume;

   public final void setVolume(int volume)
   {
      this.volume = volume;
   }
}

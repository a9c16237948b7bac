/*
 * Maps a ButtonClickReq XML element in the request namespace that carries one optional ComponentId
 * child, bound through the Simple XML framework.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="ButtonClickReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class ButtonClickRequest
{
   @Element(name="ComponentId", required=false)
   private ComponentId componentId;
}

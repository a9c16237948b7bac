/*
 * Maps an OnMonitorInputsChangedReq element holding zero or more Monitor entries.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.Monitor;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="OnMonitorInputsChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class OnMonitorInputsChangedRequest
{
   /**
    * Inline means each Monitor element sits directly under the root, with no wrapping list
    * element.
    */
   @ElementList(entry="Monitor", inline=true, required=false)
   private List<Monitor> monitor;
}

/*
 * Maps a PPCIPStatusChangedReq element made of a sequence of PPCIPStatus entries and an optional
 * PPCIPError; neither is exposed by an accessor here.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.PPCIPError;
import com.rallavex.cmad.mobile.android.xml.schema.PPCIPStatus;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="PPCIPStatusChangedReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class PpcipStatusChangedRequest
{
   /**
    * The old and the new status are both PPCIPStatus elements, the old one first.
    */
   @ElementList(entry="PPCIPStatus", inline=true, required=false)
   private List<PPCIPStatus> statuses;

   /**
    * Because the status list is inline, this PPCIPError element is a sibling of the PPCIPStatus
    * entries directly under the root.
    */
   @Element(name="PPCIPError", required=false)
   private PPCIPError errInfo;
}

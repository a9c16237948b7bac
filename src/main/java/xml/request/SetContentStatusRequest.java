/*
 * Maps a SetContentStatusReq element describing a content status for a terminal, with width,
 * height and a reason; only getContentStatus exposes any of it.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ContentStatus;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetContentStatusReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetContentStatusRequest
{
   @Element(name="ContentStatus", required=false)
   private ContentStatus contentStatus;

   @Element(required=false)
   private String terminalId;

   /**
    * Width and height are primitive ints, so missing elements read as 0 rather than null.
    */
   @Element(required=false)
   private int width;

   @Element(required=false)
   private int height;

   @Element(required=false)
   private String reason;

   /**
    * Gets ContentStatus object.
    * @return ContentStatus object.
    */
   public final ContentStatus getContentStatus()
   {
      return contentStatus;
   }
}

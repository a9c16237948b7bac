package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.DirectoryContact;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceErrorCode;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="ContactsResultNotifyReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class ContactsResultNotifyRequest
{
   /**
    * Inline list: each DirectoryContact sits directly under the root. When no entries are present,
    * the field may stay null rather than become an empty list.
    */
   @ElementList(entry="DirectoryContact", inline=true, required=false)
   private List<DirectoryContact> directoryContact;

   @Element(required=false)
   private String pattern;

   /**
    * The field name errCode is not used in the XML. The element is named
    * DirectoryServiceErrorCode.
    */
   @Element(name="DirectoryServiceErrorCode", required=false)
   private DirectoryServiceErrorCode errCode;

   /**
    * Gets directory contacts.
    * @return The list of directory contacts.
    */
   public final List<DirectoryContact> getDirectoryContact()
   {
      return directoryContact;
   }

   /**
    * Gets directory service error code.
    * @return The directory service error code.
    */
   public final DirectoryServiceErrorCode getErrCode()
   {
      return errCode;
   }

   /**
    * Gets the pattern string.
    * @return The pattern string.
    */
   public final String getPattern()
   {
      return pattern;
   }
}

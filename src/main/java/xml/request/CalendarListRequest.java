/*
 * Holds a parsed CalendarListReq element with an optional calendar list string, reason and status
 * code; these are exposed only through getters, so instances are filled by deserialization.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="CalendarListReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class CalendarListRequest
{
   @Element(required=false)
   private String calendarList;

   @Element(required=false)
   private String reason;

   /**
    * An absent statusCode element leaves the int at 0.
    */
   @Element(required=false)
   private int statusCode;

   public final String getCalendarList()
   {
      return this.calendarList;
   }

   public final String getReason()
   {
      return this.reason;
   }

   public final int getStatusCode()
   {
      return statusCode;
   }
}

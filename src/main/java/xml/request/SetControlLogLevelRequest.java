/*
 * Outgoing SetControlLogLevelReq message carrying one LogLevel child, set with setLogLevel before
 * serialization.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "SetControlLogLevelReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetControlLogLevelRequest
{
   /**
    * If left null, the LogLevel element is omitted because it is optional.
    */
   @Element(name = "LogLevel", required = false)
   private LogLevel logLevel;

   public final void setLogLevel(LogLevel logLevel)
   {
      this.logLevel = logLevel;
   }
}

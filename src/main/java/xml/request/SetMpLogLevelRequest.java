/*
 * Outgoing SetMPLogLevelReq message with one LogLevel child, set with setLogLevel; it has the same
 * shape as the control log-level request but a different root element name.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SetMPLogLevelReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SetMpLogLevelRequest
{
   @Element(name="LogLevel", required=false)
   private LogLevel logLevel;


   public final void setLogLevel(LogLevel logLevel)
   {
      this.logLevel = logLevel;
   }
}

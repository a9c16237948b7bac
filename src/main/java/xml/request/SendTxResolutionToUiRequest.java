/*
 * Maps a SendTXResolutionToUIReq element pairing a resolution string with a terminal id; neither
 * field has an accessor, so both are reached only through serialization.
 */
package xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="SendTXResolutionToUIReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class SendTxResolutionToUiRequest
{
   @Element(required=false)
   private String resolution;

   @Element(required=false)
   private String terminalId;
}

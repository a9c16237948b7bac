/*
 * Outgoing LDAPInitReq message that wraps a single LdapConfig child; set it with setLdapConfig
 * before serializing, or the element is left out.
 */
package xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LdapConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name="LDAPInitReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public final class LdapInitRequest
{
   @Element(name="LdapConfig", required=false)
   private LdapConfig ldapConfig;


   public final void setLdapConfig(LdapConfig ldapConfig)
   {
      this.ldapConfig = ldapConfig;
   }
}

/*
 * Wraps an LdapConfig object as the LDAPInitReq XML element, nesting that object's own XML mapping
 * under an LdapConfig child.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.LdapConfig;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="LDAPInitReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class LDAPInitReq {

	/**
	 * May be null after reading when the child is missing.
	 */
	@Element(name="LdapConfig",required=false)
	private LdapConfig ldapConfig;

	public void setLdapConfig(LdapConfig ldapConfig) {
		this.ldapConfig = ldapConfig;
	}

	public LdapConfig getLdapConfig() {
		return ldapConfig;
	}
	
}

/*
 * Binds the field-less CancelGetContactsResp root element in the response namespace; a parsed
 * instance holds no data.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "CancelGetContactsResp")
public class CancelGetContactsResp {

    public CancelGetContactsResp() {

    }

}

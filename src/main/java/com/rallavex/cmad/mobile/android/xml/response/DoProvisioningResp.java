/*
 * Binds the DoProvisioningResp element in the response namespace, nesting an optional ProvisionMsg
 * child that Simple XML maps through that schema class.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.ProvisionMsg;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "DoProvisioningResp")
public class DoProvisioningResp {

    /**
     * The explicit name matches the capitalized ProvisionMsg tag rather than the field name; an
     * absent element leaves null.
     */
    @Element(required = false, name = "ProvisionMsg")
    private ProvisionMsg provisionMsg;


    public void setProvisionMsg(ProvisionMsg provisionMsg) {
        this.provisionMsg = provisionMsg;
    }

    public ProvisionMsg getProvisionMsg() {
        return this.provisionMsg;
    }

    public DoProvisioningResp() {

    }

}

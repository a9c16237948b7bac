/*
 * Carries one RegType inside an UninitStackReq root element, which Simple XML reads and writes in
 * the request namespace.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.RegType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Uninit stack request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "UninitStackReq")
public class UninitStackReq {

    /**
     * Optional, so getRegType returns null when the element was not sent.
     */
    @Element(name = "RegType", required = false)
    private RegType regType;

    public void setRegType(RegType regType) {
        this.regType = regType;
    }

    public RegType getRegType() {
        return regType;
    }
}

/*
 * Reads the GetTerminalInfoResp element and exposes its nested TerminalInfo child through
 * getTerminalInfo.
 */
package com.rallavex.cmad.mobile.android.xml.response;

import com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/response")
@Root(name = "GetTerminalInfoResp")
public class GetTerminalInfoResp {

    /**
     * The child element is named TerminalInfo, capitalized unlike the field; when it is absent the
     * read still succeeds and getTerminalInfo returns null.
     */
    @Element(required = false, name = "TerminalInfo")
    private TerminalInfo terminalInfo;

    public TerminalInfo getTerminalInfo() {
        return this.terminalInfo;
    }

    public GetTerminalInfoResp() {

    }

}

package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SUTLiteRejectCallReq request class.
 */
@Root(name="SUTLiteRejectCallReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Default
public class SUTLiteRejectCallReq {
    /**
     * The element name SUTLiteId is set explicitly, the same as in SUTLiteMessageNotifyReq.
     */
    @Element(name="SUTLiteId", required=false)
    private String sutLiteId;

    /**
     * destUri is written as given, with no format check; null leaves it out.
     */
    @Element(required=false)
    private String destUri;

    /**
     * @param sutLiteId the sutLiteId to set
     */
    public void setSutLiteId(String sutLiteId) {
        this.sutLiteId = sutLiteId;
    }

    /**
     * @return the sutLiteId
     */
    public String getSutLiteId() {
        return sutLiteId;
    }

    /**
     * @param destUri the destUri to set
     */
    public void setDestUri(String destUri) {
        this.destUri = destUri;
    }

    /**
     * @return the destUri
     */
    public String getDestUri() {
        return destUri;
    }
}

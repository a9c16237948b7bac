package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SUTLiteMessageType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SUTLiteMessageNotifyReq request class.
 */
@Root(name = "SUTLiteMessageNotifyReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class SUTLiteMessageNotifyReq {
    /**
     * The XML name is SUTLiteMessageType; the field name type does not appear in the XML.
     */
    @Element(name = "SUTLiteMessageType", required = false)
    private SUTLiteMessageType type;

    /**
     * Written as SUTLiteId, the same as in SUTLiteRejectCallReq, rather than under the field name
     * sutLiteId.
     */
    @Element(name = "SUTLiteId", required = false)
    private String sutLiteId;

    /**
     * placeId and message take their field names as element names; either may be null and is then
     * left out.
     */
    @Element(required = false)
    private String placeId;

    @Element(required = false)
    private String message;

    /**
     * @param type
     *            the type to set
     */
    public void setType(SUTLiteMessageType type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public SUTLiteMessageType getType() {
        return type;
    }

    /**
     * @param sutLiteId
     *            the sutLiteId to set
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
     * @param placeId
     *            the placeId to set
     */
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    /**
     * @return the placeId
     */
    public String getPlaceId() {
        return placeId;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }
}

package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Call state of one terminal. Every element is optional, so object fields may be null and
 * primitive fields fall back to false or 0.
 */
@Root(name = "TerminalInfo")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class TerminalInfo {

    @Element(required=false)
    private String terminalId;
    @Element(required=false)
    private String srcDisplayName;
    @Element(required=false)
    private String destDisplayName;
    /**
     * The tag name is given explicitly because the enum children use capitalised tags. Without it
     * the field name would be used, expecting a lowercase callType tag.
     */
    @Element(name="CallType", required=false)
    private CallType callType;
    @Element(required=false)
    private String ipAddress;
    @Element(required=false)
    private String h323Alias;
    @Element(required=false)
    private String e164Number;
    @Element(required=false)
    private String sipAddress;
    /**
     * Same capitalised tag. The text must match a TerminalStatus constant name exactly.
     */
    @Element(name="TerminalStatus", required=false)
    private TerminalStatus terminalStatus;
    @Element(name="DisconnectCause", required=false)
    private DisconnectCause disconnectCause;
    /**
     * An absent element reads as false, the same as an explicit false.
     */
    @Element(required=false)
    private boolean muted;
    /**
     * A missing element leaves 0, so a zero rate may mean the rate was never reported. No unit is
     * fixed here.
     */
    @Element(required=false)
    private int callRate;
    /**
     * Serialised under the tag isEarlyMedia, which is taken from the field name, so renaming the
     * field changes the wire format.
     */
    @Element(required=false)
    private boolean isEarlyMedia;
    /**
     * ConfType and CallMode also use explicit capitalised tag names, which must stay in step with
     * the XML.
     */
    @Element(name = "ConfType", required=false)
    private ConfType confType;
    @Element(name = "CallMode", required=false)
    private CallMode callMode;
    /**
     * placeId and regId keep their lowercase field-name tags, unlike the enum fields above.
     */
    @Element(required=false)
    private String placeId;
    @Element(required=false)
    private String regId;
    
    
    
    
    /**
     * Sets the value of the terminalId property.
     * 
     */
    public void setTerminalId(String value) {
        this.terminalId = value;
    }

    /**
     * Gets the value of the terminalId property.
     * 
     */
    public String getTerminalId() {
        return terminalId;
    }

    /**
     * Sets the value of the srcDisplayName property.
     * 
     */
    public void setSrcDisplayName(String value) {
        this.srcDisplayName = value;
    }

    /**
     * Gets the value of the srcDisplayName property.
     * 
     */
    public String getSrcDisplayName() {
        return srcDisplayName;
    }

    /**
     * Sets the value of the destDisplayName property.
     * 
     */
    public void setDestDisplayName(String value) {
        this.destDisplayName = value;
    }

    /**
     * Gets the value of the destDisplayName property.
     * 
     */
    public String getDestDisplayName() {
        return destDisplayName;
    }

    /**
     * Sets the value of the callType property.
     * 
     */
    public void setCallType(CallType value) {
        this.callType = value;
    }

    /**
     * Gets the value of the callType property.
     * 
     */
    public CallType getCallType() {
        return callType;
    }

    /**
     * Sets the value of the ipAddress property.
     * 
     */
    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    /**
     * Gets the value of the ipAddress property.
     * 
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Sets the value of the h323Alias property.
     * 
     */
    public void setH323Alias(String value) {
        this.h323Alias = value;
    }

    /**
     * Gets the value of the h323Alias property.
     * 
     */
    public String getH323Alias() {
        return h323Alias;
    }

    /**
     * Sets the value of the e164Number property.
     * 
     */
    public void setE164Number(String value) {
        this.e164Number = value;
    }

    /**
     * Gets the value of the e164Number property.
     * 
     */
    public String getE164Number() {
        return e164Number;
    }

    /**
     * Stores the string as given. No address format is checked.
     */
    public void setSipAddress(String value) {
        this.sipAddress = value;
    }

    public String getSipAddress() {
        return sipAddress;
    }
    
    /**
     * Sets the value of the terminalStatus property.
     * 
     */
    public void setTerminalStatus(TerminalStatus value) {
        this.terminalStatus = value;
    }

    /**
     * Gets the value of the terminalStatus property.
     * 
     */
    public TerminalStatus getTerminalStatus() {
        return terminalStatus;
    }

    /**
     * Sets the value of the disconnectCause property.
     * 
     */
    public void setDisconnectCause(DisconnectCause value) {
        this.disconnectCause = value;
    }

    /**
     * Gets the value of the disconnectCause property.
     * 
     */
    public DisconnectCause getDisconnectCause() {
        return disconnectCause;
    }

    /**
     * Sets the value of the muted property.
     * 
     */
    public void setMuted(boolean value) {
        this.muted = value;
    }

    /**
     * Gets the value of the muted property.
     * 
     */
    public boolean getMuted() {
        return muted;
    }

    /**
     * Sets the value of the callRate property.
     * 
     */
    public void setCallRate(int value) {
        this.callRate = value;
    }

    /**
     * Gets the value of the callRate property.
     * 
     */
    public int getCallRate() {
        return callRate;
    }

    /**
     * Sets the value of the isEarlyMedia property.
     * 
     */
    public void setIsEarlyMedia(boolean value) {
        this.isEarlyMedia = value;
    }

    /**
     * Gets the value of the isEarlyMedia property.
     * 
     */
    public boolean getIsEarlyMedia() {
        return isEarlyMedia;
    }
    
    /**
     * Null when the ConfType element is absent.
     */
    public void setConfType(ConfType value) {
        this.confType = value;
    }

    public ConfType getConfType() {
        return confType;
    }
    
    public void setCallMode(CallMode value) {
        this.callMode = value;
    }

    public CallMode getCallMode() {
        return callMode;
    }
    
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }
    
    public void setRegId(String value) {
        this.regId = value;
    }

    public String getRegId() {
        return regId;
    }

}

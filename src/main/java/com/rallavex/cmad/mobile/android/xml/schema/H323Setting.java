/*
 * Holds H.323 calling settings as a Simple framework XML record that mixes on/off switches,
 * numeric ports and call rates, and text identifiers. Accessors pass values through unchanged with
 * no validation. Because most fields are primitives, a missing element reads as false or 0 instead
 * of null, and these fields are always present when the object is written.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "H323Setting")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public class H323Setting {

    /**
     * When absent from the XML this stays false, so a record that omits enableCall reads the same
     * as one that sets it to false.
     */
    @Element(required = false)
    private boolean enableCall;

    @Element(required = false)
    private boolean enableRegistration;

    @Element(required = false)
    private String gkAddress;

    /**
     * The two listening ports are plain ints with no range check; a missing element leaves 0, and
     * the setters accept any int, including negatives or values above 65535.
     */
    @Element(required = false)
    private int h323ClientListeningUDPPort;

    @Element(required = false)
    private int h323ClientListeningTCPPort;

    @Element(required = false)
    private String h323Name;

    @Element(required = false)
    private String h323Extension;

    @Element(required = false)
    private boolean h460FireWallTraversal;

    /**
     * Call rates likewise default to 0 when absent; no unit is fixed here, and inbound and
     * outbound are set independently.
     */
    @Element(required = false)
    private int inboundCallRate;

    @Element(required = false)
    private int outBoundCallRate;

    /**
     * Builds an instance with every boolean false, every int 0 and both strings null, which is
     * also what an empty H323Setting element yields.
     */
    public H323Setting() {
    }

    public void setEnableCall(boolean enableCall) {
        this.enableCall = enableCall;
    }

    public boolean getEnableCall() {
        return enableCall;
    }

    public void setEnableRegistration(boolean enableRegistration) {
        this.enableRegistration = enableRegistration;
    }

    public boolean getEnableRegistration() {
        return enableRegistration;
    }

    public void setGkAddress(String gkAddress) {
        this.gkAddress = gkAddress;
    }

    public String getGkAddress() {
        return gkAddress;
    }

    public void setH323ClientListeningUDPPort(int h323ClientListeningUDPPort) {
        this.h323ClientListeningUDPPort = h323ClientListeningUDPPort;
    }

    public int getH323ClientListeningUDPPort() {
        return h323ClientListeningUDPPort;
    }

    public void setH323ClientListeningTCPPort(int h323ClientListeningTCPPort)
    {
        this.h323ClientListeningTCPPort = h323ClientListeningTCPPort;
    }

    public int getH323ClientListeningTCPPort() {
        return h323ClientListeningTCPPort;
    }

    public void setH323Name(String h323Name) {
        this.h323Name = h323Name;
    }

    public String getH323Name() {
        return h323Name;
    }

    public void setH323Extension(String h323Extension) {
        this.h323Extension = h323Extension;
    }

    public String getH323Extension() {
        return h323Extension;
    }

    public void setH460FireWallTraversal(boolean h460FireWallTraversal) {
        this.h460FireWallTraversal = h460FireWallTraversal;
    }

    public boolean getH460FireWallTraversal() {
        return h460FireWallTraversal;
    }

    public void setInboundCallRate(int inboundCallRate) {
        this.inboundCallRate = inboundCallRate;
    }

    public int getInboundCallRate() {
        return inboundCallRate;
    }

    public void setOutBoundCallRate(int outBoundCallRate) {
        this.outBoundCallRate = outBoundCallRate;
    }

    public int getOutBoundCallRate() {
        return outBoundCallRate;
    }

}

/*
 * Carries one provisioning result for the ProvisionSetting XML element: a status, a server type,
 * text values such as expire time, update interval, system name and license mode, an AES
 * encryption type, and ten nested setting blocks such as CallSetting, SIPSetting and QoSSetting.
 * Simple XML fills and reads the private fields directly, and the getter and setter pairs serve
 * application code without checking anything. Every element is optional, so a reader must expect
 * null for any field the XML leaves out.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "ProvisionSetting")
public class ProvisionSetting {

    /**
     * Serialized under the element name ProvisionStatus instead of the field name, so renaming the
     * field does not change the XML.
     */
    @Element(name = "ProvisionStatus", required = false)
    private ProvisionStatus          statusCode;
    /**
     * Element name is ServerType. When the element is absent this stays null, not
     * ServerType.UNKNOWN, so callers see null and UNKNOWN as two separate cases.
     */
    @Element(name = "ServerType", required = false)
    private ServerType               serverType;
    /**
     * Expire time and the update interval below stay raw text. Their format and unit are left to
     * whoever reads them.
     */
    @Element(required = false)
    private String                   expireTime;
    @Element(required = false)
    private String                   softwareUpdateInterval;
    @Element(required = false)
    private String                   systemName;
    /**
     * License mode is free text rather than an enum, so any string is accepted on read.
     */
    @Element(required = false)
    private String                   licenseMode;
    /**
     * Serialized as AESEncryptionType, not as aesEncryption.
     */
    @Element(name = "AESEncryptionType", required = false)
    private AESEncryptionType        aesEncryption;
    /**
     * Each nested block from here down is optional on its own. A document can hold any subset of
     * them, and every absent block is null.
     */
    @Element(name = "CallSetting", required = false)
    private CallSetting              callSetting;
    @Element(name = "H323Setting", required = false)
    private H323Setting              h323Setting;
    @Element(name = "SIPSetting", required = false)
    private SIPSetting               sipSetting;
    @Element(name = "LDAPSetting", required = false)
    private LDAPSetting              ldapSetting;
    @Element(name = "XMPPSetting", required = false)
    private XMPPSetting              xmppSetting;
    @Element(name = "CDRSetting", required = false)
    private CDRSetting               cdrSetting;
    /**
     * The element name QoSSetting matches the root name declared on QoSSetting, so the nested and
     * standalone forms use the same tag.
     */
    @Element(name = "QoSSetting", required = false)
    private QoSSetting               qoSSetting;
    @Element(name = "TunnelingSetting", required = false)
    private TunnelingSetting         tunnelingSetting;
    @Element(name = "CalendarSetting", required = false)
    private CalendarSetting          calendarSetting;
    @Element(name = "CCESetting", required = false)
    private CCESetting               cceSetting;


    /**
     * Accessors only store or return references and neither copy nor validate anything. A caller
     * that changes a nested object returned here changes this setting too.
     */
    public void setStatusCode(ProvisionStatus statusCode) {
        this.statusCode = statusCode;
    }

    public ProvisionStatus getStatusCode() {
        return statusCode;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public ServerType getServerType() {
        return serverType;
    }
    
    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setSoftwareUpdateInterval(String softwareUpdateInterval) {
        this.softwareUpdateInterval = softwareUpdateInterval;
    }

    public String getSoftwareUpdateInterval() {
        return softwareUpdateInterval;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setAesEncryption(AESEncryptionType aesEncryption) {
        this.aesEncryption = aesEncryption;
    }

    public AESEncryptionType getAesEncryption() {
        return aesEncryption;
    }

    public void setCallSetting(CallSetting callSetting) {
        this.callSetting = callSetting;
    }

    public CallSetting getCallSetting() {
        return callSetting;
    }

    public void setH323Setting(H323Setting h323Setting) {
        this.h323Setting = h323Setting;
    }

    public H323Setting getH323Setting() {
        return h323Setting;
    }

    public void setSipSetting(SIPSetting sipSetting) {
        this.sipSetting = sipSetting;
    }

    public SIPSetting getSipSetting() {
        return sipSetting;
    }

    public void setLdapSetting(LDAPSetting ldapSetting) {
        this.ldapSetting = ldapSetting;
    }

    public LDAPSetting getLdapSetting() {
        return ldapSetting;
    }

    public void setXmppSetting(XMPPSetting xmppSetting) {
        this.xmppSetting = xmppSetting;
    }

    public XMPPSetting getXmppSetting() {
        return xmppSetting;
    }

    public void setCdrSetting(CDRSetting cdrSetting) {
        this.cdrSetting = cdrSetting;
    }

    public CDRSetting getCdrSetting() {
        return cdrSetting;
    }
    
    public void setQoSSetting(QoSSetting qoSSetting) {
        this.qoSSetting = qoSSetting;
    }

    public QoSSetting getQoSSetting() {
        return qoSSetting;
    }    

    public void setTunnelingSetting(TunnelingSetting tunnelingSetting) {
        this.tunnelingSetting = tunnelingSetting;
    }

    public TunnelingSetting getTunnelingSetting() {
        return tunnelingSetting;
    }

    public void setCalendarSetting(CalendarSetting calendarSetting) {
        this.calendarSetting = calendarSetting;
    }

    public CalendarSetting getCalendarSetting() {
        return calendarSetting;
    }
    
    public void setCceSetting(CCESetting cceSetting) {
        this.cceSetting = cceSetting;
    }

    public CCESetting getCceSetting() {
        return cceSetting;
    }

    
    public void setLicenseMode(String licenseMode) {
        this.licenseMode = licenseMode;
    }

    public String getLicenseMode() {
        return licenseMode;
    }

}

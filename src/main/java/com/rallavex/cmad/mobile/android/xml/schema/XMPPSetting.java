package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * XMPP directory and instant messaging settings. Every element is optional and each boolean reads
 * false when its element is absent, so a missing flag comes back as false.
 */
@Root(name = "XMPPSetting")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Default
public class XMPPSetting {

    @Element(required=false)
    private boolean enableXMPPDirectory;
    /**
     * Null when absent. No URI format check is made.
     */
    @Element(required=false)
    private String uri;
    /**
     * Plain text. The JID is not parsed or checked here.
     */
    @Element(required=false)
    private String jid;
    @Element(required=false)
    private boolean allowIM;
    /**
     * An absent verifyCert yields false, the same as an explicit false. Nothing here can tell the
     * two apart.
     */
    @Element(required=false)
    private boolean verifyCert;
    @Element(required=false)
    private boolean autoAcceptInvitation;
    @Element(required=false)
    private boolean allowIMStorage;
    
    
    /**
     * Sets the value of the enableXMPPDirectory property.
     * 
     */
    public void setEnableXMPPDirectory(boolean value) {
        this.enableXMPPDirectory = value;
    }

    /**
     * Gets the value of the enableXMPPDirectory property.
     * 
     */
    public boolean getEnableXMPPDirectory() {
        return enableXMPPDirectory;
    }

    /**
     * Sets the value of the uri property.
     * 
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Gets the value of the uri property.
     * 
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the value of the jid property.
     * 
     */
    public void setJid(String value) {
        this.jid = value;
    }

    /**
     * Gets the value of the jid property.
     * 
     */
    public String getJid() {
        return jid;
    }

    /**
     * Sets the value of the allowIM property.
     * 
     */
    public void setAllowIM(boolean value) {
        this.allowIM = value;
    }

    /**
     * Gets the value of the allowIM property.
     * 
     */
    public boolean getAllowIM() {
        return allowIM;
    }

    /**
     * Sets the value of the verifyCert property.
     * 
     */
    public void setVerifyCert(boolean value) {
        this.verifyCert = value;
    }

    /**
     * Gets the value of the verifyCert property.
     * 
     */
    public boolean getVerifyCert() {
        return verifyCert;
    }

    public void setAutoAcceptInvitation(boolean value) {
        this.autoAcceptInvitation = value;
    }

    public boolean getAutoAcceptInvitation() {
        return autoAcceptInvitation;
    }
    
    public void setAllowIMStorage(boolean value) {
        this.allowIMStorage = value;
    }

    public boolean getAllowIMStorage() {
        return allowIMStorage;
    }

}

package com.rallavex.cmad.call.data;

import java.io.Serializable;

/**
 * One device of a directory contact, the UI side of the schema LdapDevice (TypeConvertorX2L
 * copies its fields in constructor order). The fields are public and final, read directly by the
 * directory result list; any of them may be null.
 */
public class DirectoryContactDevice implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String resourceName;
    public final String commonUniqueId;
    public final String ipAddr;
    public final String e164Ext;
    public final String h323Alias;
    public final String h323URL;
    public final String sipURL;

    public DirectoryContactDevice(String resourceName, String commonUniqueId, String ipAddr,
            String e164Ext, String h323Alias, String h323URL, String sipURL) {
        this.resourceName = resourceName;
        this.commonUniqueId = commonUniqueId;
        this.ipAddr = ipAddr;
        this.e164Ext = e164Ext;
        this.h323Alias = h323Alias;
        this.h323URL = h323URL;
        this.sipURL = sipURL;
    }

    @Override
    public String toString() {
        return DirectoryContactDevice.class.getSimpleName()
                + "[resourceName=" + resourceName
                + ",commonUniqueId=" + commonUniqueId
                + ",ipAddr=" + ipAddr
                + ",e164Ext=" + e164Ext
                + ",h323Alias=" + h323Alias
                + ",h323URL=" + h323URL
                + ",sipURL=" + sipURL + "]";
    }
}

/*
 * Holds one directory entry that the Simple framework reads from or writes to XML, under the
 * namespace given on the class. Two groups of optional text fields sit side by side, those
 * prefixed gab and those prefixed ldap, so one object can carry either kind of record while the
 * other group stays null. The only structured member is a list of LdapDevice entries. Each getter
 * and setter stores or returns its value unchanged, so the class keeps no rules of its own and
 * callers decide which fields matter.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name = "DirectoryContact")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
public class DirectoryContact {

    /**
     * Every element here is marked not required, so a document that lacks it still parses and the
     * field stays null; on write, a null field is left out of the output.
     */
    @Element(required = false)
    private String gabSystemName;

    @Element(required = false)
    private String gabipAddr;

    @Element(required = false)
    private String gabe164Ext;

    @Element(required = false)
    private String ldapUserName;

    @Element(required = false)
    private String ldapTitle;

    @Element(required = false)
    private String ldapLocation;

    @Element(required = false)
    private String ldapPhoneNum;

    @Element(required = false)
    private String ldapEmail;

    @Element(required = false)
    private String ldapAccount;

    @Element(required = false)
    private String ldapDomain;

    @Element(required = false)
    private String ldapFirstName;

    @Element(required = false)
    private String ldapLastName;

    @Element(required = false)
    private String ldapDept;

    @Element(required = false)
    private String ldapGuid;

    @Element(required = false)
    private String ldapXmppJid;

    /**
     * ldapIsGroup is kept as text rather than a boolean, so callers must compare or parse the
     * string themselves; nothing here checks its content.
     */
    @Element(required = false)
    private String ldapIsGroup;

    @Element(required = false)
    private String ldapGroupName;

    @Element(required = false)
    private String ldapGroupID;

    @Element(required = false)
    private String ldapDeviceURI;

    /**
     * Because of inline, each device appears as a sibling LdapDevice element directly inside
     * DirectoryContact, with no wrapping list element; because it is optional, a contact with no
     * such elements leaves this list null rather than empty, so readers must check for null before
     * iterating.
     */
    @ElementList(entry = "LdapDevice", inline = true, required = false)
    private List<LdapDevice> ldapDevice;

    /**
     * Simple builds the object through this no-argument constructor and then sets each field it
     * finds in the XML.
     */
    public DirectoryContact() {

    }

    public void setGabSystemName(String gabSystemName) {
        this.gabSystemName = gabSystemName;
    }

    public String getGabSystemName() {
        return gabSystemName;
    }

    public void setGabipAddr(String gabipAddr) {
        this.gabipAddr = gabipAddr;
    }

    public String getGabipAddr() {
        return gabipAddr;
    }

    public void setGabe164Ext(String gabe164Ext) {
        this.gabe164Ext = gabe164Ext;
    }

    public String getGabe164Ext() {
        return gabe164Ext;
    }

    public void setLdapUserName(String ldapUserName) {
        this.ldapUserName = ldapUserName;
    }

    public String getLdapUserName() {
        return ldapUserName;
    }

    public void setLdapTitle(String ldapTitle) {
        this.ldapTitle = ldapTitle;
    }

    public String getLdapTitle() {
        return ldapTitle;
    }

    public void setLdapLocation(String ldapLocation) {
        this.ldapLocation = ldapLocation;
    }

    public String getLdapLocation() {
        return ldapLocation;
    }

    public void setLdapPhoneNum(String ldapPhoneNum) {
        this.ldapPhoneNum = ldapPhoneNum;
    }

    public String getLdapPhoneNum() {
        return ldapPhoneNum;
    }

    public void setLdapEmail(String ldapEmail) {
        this.ldapEmail = ldapEmail;
    }

    public String getLdapEmail() {
        return ldapEmail;
    }

    public void setLdapAccount(String ldapAccount) {
        this.ldapAccount = ldapAccount;
    }

    public String getLdapAccount() {
        return ldapAccount;
    }

    public void setLdapDomain(String ldapDomain) {
        this.ldapDomain = ldapDomain;
    }

    public String getLdapDomain() {
        return ldapDomain;
    }

    public void setLdapFirstName(String ldapFirstName) {
        this.ldapFirstName = ldapFirstName;
    }

    public String getLdapFirstName() {
        return ldapFirstName;
    }

    public void setLdapLastName(String ldapLastName) {
        this.ldapLastName = ldapLastName;
    }

    public String getLdapLastName() {
        return ldapLastName;
    }

    public void setLdapDept(String ldapDept) {
        this.ldapDept = ldapDept;
    }

    public String getLdapDept() {
        return ldapDept;
    }

    public void setLdapGuid(String ldapGuid) {
        this.ldapGuid = ldapGuid;
    }

    public String getLdapGuid() {
        return ldapGuid;
    }

    public void setLdapXmppJid(String ldapXmppJid) {
        this.ldapXmppJid = ldapXmppJid;
    }

    public String getLdapXmppJid() {
        return ldapXmppJid;
    }

    public void setLdapIsGroup(String ldapIsGroup) {
        this.ldapIsGroup = ldapIsGroup;
    }

    public String getLdapIsGroup() {
        return ldapIsGroup;
    }

    public void setLdapGroupName(String ldapGroupName) {
        this.ldapGroupName = ldapGroupName;
    }

    public String getLdapGroupName() {
        return ldapGroupName;
    }

    public void setLdapGroupID(String ldapGroupID) {
        this.ldapGroupID = ldapGroupID;
    }

    public String getLdapGroupID() {
        return ldapGroupID;
    }

    public void setLdapDeviceURI(String ldapDeviceURI) {
        this.ldapDeviceURI = ldapDeviceURI;
    }

    public String getLdapDeviceURI() {
        return ldapDeviceURI;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * contact; passing null makes the device elements disappear on write.
     */
    public void setLdapDevice(List<LdapDevice> ldapDevice) {
        this.ldapDevice = ldapDevice;
    }

    /**
     * Returns the held list itself, not a copy, and may return null when no LdapDevice elements
     * were read.
     */
    public List<LdapDevice> getLdapDevice() {
        return ldapDevice;
    }

}

package com.rallavex.cmad.call.data;

import android.database.Cursor;

import java.util.regex.Pattern;

/**
 * One row of the local contacts table, as the contact screens show, edit and save it. A contact
 * that has no row yet has id 0.
 */
public class LocalContact {

    /**
     * The blank contact that the add buttons open in the editor. Screens compare it by identity, so
     * it must never be changed.
     */
    public static final LocalContact EMPTY_CONTACT = new LocalContact();

    public long id;
    public String displayName;
    public String title;
    public String phone;
    public String email;
    public String location;
    public String deviceName;
    public String commonUniqueId;
    public String ipAddress;
    public String h323Extension;
    public String h323Name;
    public String h323Url;
    public String sipUrl;

    public LocalContact() {
    }

    /**
     * A contact made from a recent call, to be saved from the call log. It takes the name and the
     * H.323 and IP addresses; the SIP URL is left to the caller, which copies it only for outgoing
     * SIP calls.
     */
    public LocalContact(CallRecord record) {
        this.displayName = record.displayName;
        this.ipAddress = record.ipAddress;
        this.h323Extension = record.h323Extension;
        this.h323Name = record.h323Name;
        this.h323Url = record.h323URL;
    }

    /**
     * Reads the cursor's current row of the local contacts table.
     */
    public static LocalContact parse(Cursor c) {
        LocalContact contact = new LocalContact();
        contact.id = c.getLong(c.getColumnIndex("_id"));
        contact.displayName = c.getString(c.getColumnIndex("display_name"));
        contact.title = c.getString(c.getColumnIndex("title"));
        contact.phone = c.getString(c.getColumnIndex("phone"));
        contact.email = c.getString(c.getColumnIndex("email"));
        contact.location = c.getString(c.getColumnIndex("location"));
        contact.deviceName = c.getString(c.getColumnIndex("device_name"));
        contact.commonUniqueId = c.getString(c.getColumnIndex("common_unique_id"));
        contact.ipAddress = c.getString(c.getColumnIndex("ip"));
        contact.h323Extension = c.getString(c.getColumnIndex("h_323_extension"));
        contact.h323Name = c.getString(c.getColumnIndex("h_323_name"));
        contact.h323Url = c.getString(c.getColumnIndex("h_323_url"));
        contact.sipUrl = c.getString(c.getColumnIndex("sip_url"));
        return contact;
    }

    /**
     * True for digits with at least one non-zero digit, optionally followed by "##" and digits:
     * "1001" and "0101##22" pass, "000" and null do not.
     */
    public static boolean regcompH323Extention(String text) {
        return matches(text, "^([0-9]*[1-9][0-9]*)$")
                || matches(text, "^([0-9]*[1-9][0-9]*)##[0-9]+$");
    }

    /**
     * True for a plain IPv4 address, or one followed by "##" and digits ("10.0.0.1##22"); false
     * for null.
     */
    public static boolean regcompIPAddr(String text) {
        return matches(text,
                "^(([0-9]|[1-9][0-9]|1[0-9][0-9]|2([0-4][0-9]|5[0-5]))\\.){3}([0-9]|[1-9][0-9]|1[0-9][0-9]|2([0-4][0-9]|5[0-5]))$")
                || matches(text,
                        "^(([0-9]|[1-9][0-9]|1[0-9][0-9]|2([0-4][0-9]|5[0-5]))\\.){3}([0-9]|[1-9][0-9]|1[0-9][0-9]|2([0-4][0-9]|5[0-5]))##[0-9]+$");
    }

    private static boolean matches(String text, String regex) {
        return text != null && Pattern.matches(regex, text);
    }
}

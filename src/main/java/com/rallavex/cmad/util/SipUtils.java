package com.rallavex.cmad.util;

public class SipUtils {

    public static String getQualifiedSIPUserName(String sipUserName) {
        // Strips "sip:" prefixes case-insensitively and repeatedly: "SIP:sip:user@host" becomes
        // "user@host". Null stays null.
        while (null != sipUserName) {
            String temp = sipUserName.toLowerCase();
            if (temp.startsWith("sip:")) {
                //the user name is started with sip: , remove it
                sipUserName = sipUserName.substring(4);
            } else {
                break;
            }
        }
        return sipUserName;
    }
}

package com.rallavex.cmad.call.data;

import com.rallavex.cmad.mobile.android.util.StringUtils;

public class CallUtil {

    /**
     * The kind of a dialled address: every SIP call dials a SIP URL; an H.323 call dials an IP
     * address, an E.164 number, an H.323 URL or else an H.323 alias.
     */
    public static CallAddressType addressTypeCheck(String address, CallType callType) {
        if (callType == CallType.SIP) {
            return CallAddressType.SIPURL;
        }
        if (StringUtils.isIpv4Address(address)) {
            return CallAddressType.IPADDRESS;
        }
        if (StringUtils.isE164(address)) {
            return CallAddressType.E164NUMBER;
        }
        if (StringUtils.isH323Url(address)) {
            return CallAddressType.H323URL;
        }
        return CallAddressType.H323ALIAS;
    }
}

/*
 * Holds the address fields of one call and picks the text a recent-call list shows for it. The
 * fields are fixed at construction. getComputedRecentCallDisplayName walks a fallback order that
 * depends on whether callType equals the SIP constant's string form.
 */
package com.rallavex.cmad.mobile.android.calllog;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.mobile.android.util.StringUtils;

public class AddressInfoOfCall {
    public final String displayName;
    public final String h323Name;
    public final String h323Extension;
    public final String sipUrl;
    public final String callType;
    public final String ip;

    public AddressInfoOfCall(String displayName, String h323Name, String h323Extension, String sipUrl, String callType, String ip) {
        super();
        this.displayName = displayName;
        this.h323Name = h323Name;
        this.h323Extension = h323Extension;
        this.sipUrl = sipUrl;
        this.callType = callType;
        this.ip=ip;
    }

    public boolean isSipCall() {
        return CallType.SIP.toString().equals(callType);
    }

    /**
     * Falls back field by field, treating null and empty alike through StringUtils.isEmpty:
     * displayName first, then sipUrl for SIP, or h323Extension before h323Name for any other
     * callType (null included), and ip last. Example: a non-SIP call with empty displayName and
     * extension and h323Name "room1" yields "room1". ip is returned even when it is itself empty.
     */
    public String getComputedRecentCallDisplayName() {
        String result= "";
        if (!StringUtils.isEmpty(displayName)) {
            result = displayName;
        }else{
            if (isSipCall()) {
                if (!StringUtils.isEmpty(sipUrl)) {
                    result = sipUrl;
                }else{
                    result= ip;
                }
            }else{
                if (!StringUtils.isEmpty(h323Extension)) {
                    result = h323Extension;
                }else{
                    if (!StringUtils.isEmpty(h323Name)) {
                        result = h323Name;
                    }else{
                        result = ip;
                    }
                }
            }
        }
        return result;
    }

    public boolean isDisplayNameEmpty() {
        return StringUtils.isEmpty(displayName);
    }
}

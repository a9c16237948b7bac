/*
 * Holds a single day count inside a TrialNotificationReq root element.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Trial notification request data.
 *
 */
@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "TrialNotificationReq")
public class TrialNotificationReq {
    
    /**
     * Plain int with no range check here; a missing days element reads back as 0.
     */
    @Element(required=false)
    private int days;

    public void setDays(int days) {
        this.days = days;
    }

    public int getDays() {
        return days;
    }
}

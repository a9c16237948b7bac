/*
 * Reports a mute change as a SystemMuteStatusChangedReq root element, naming a SystemMuteDevice
 * and whether it is muted.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.SystemMuteDevice;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
@Root(name = "SystemMuteStatusChangedReq")
public class SystemMuteStatusChangedReq {
    
    /**
     * Optional element named SystemMuteDevice, so it may read back null.
     */
    @Element(name = "SystemMuteDevice", required = false)
    private SystemMuteDevice systemMuteDevice;
    
    /**
     * This is a primitive boolean, so a request read without a muted element reports false, the
     * same as an explicit false.
     */
    @Element(required = false)
    private boolean muted;

    public void setSystemMuteDevice(SystemMuteDevice systemMuteDevice) {
        this.systemMuteDevice = systemMuteDevice;
    }

    public SystemMuteDevice getSystemMuteDevice() {
        return systemMuteDevice;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean getMuted() {
        return muted;
    }
}

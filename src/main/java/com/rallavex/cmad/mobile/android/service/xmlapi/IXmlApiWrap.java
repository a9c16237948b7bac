/*
 * Declares what XmlApiService needs from the XML API layer: starting the MPCC load, getting the
 * call and media control stubs, and registering the two notification receivers.
 */
package com.rallavex.cmad.mobile.android.service.xmlapi;

import com.rallavex.cmad.mobile.android.service.CallNotification;
import com.rallavex.cmad.mobile.android.service.MediaNotification;
import com.rallavex.cmad.mobile.android.service.stub.CallControlStub;
import com.rallavex.cmad.mobile.android.service.stub.MediaControlStub;

/**
 * XmlApiWrap interface which provide xmlapi related stuff
 */
public interface IXmlApiWrap {
	/**
	 * XmlApiService's load task ignores the returned boolean.
	 */
	public boolean startMPCC();
	public CallControlStub getCallControlStub();
	public MediaControlStub getMediaControlStub();
	public void setMediaNotificaton(MediaNotification mediaNotification);
	public void setCallNotification(CallNotification callNotification);
}

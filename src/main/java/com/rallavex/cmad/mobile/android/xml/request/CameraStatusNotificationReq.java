/*
 * Maps a CameraStatusNotificationReq element to a camera name and an integer status. Both children
 * are optional.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * This class is used to parse the CameraStatusNotificationReq element of the xml
 */
@Root(name = "CameraStatusNotificationReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class CameraStatusNotificationReq {
	
	/**
	 * Stays null if the request has no cameraName element.
	 */
	@Element(required = false)
	private String cameraName;
	
	/**
	 * An absent status leaves this at the int default 0, which cannot be told apart from a sent 0.
	 */
	@Element( required = false)
	private int status;
	
	public void setCameraName( String cameraName) {
		this.cameraName = cameraName;
	}
	
	public String getCameraName() {
		return cameraName;
	}
	
	public void setStatus( int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}

/*
 * Holds the provisioned HTTP proxy and tunnel parameters for call signaling and media as plain
 * fields with getters and setters, and carries them across Android process boundaries. Two boolean
 * switches, httpConnectEnable and httpTunnelEnable, sit beside groups of server, port and
 * credential strings. The class never checks one value against another and validates nothing.
 * Parcelling goes through Java serialization: writeToParcel writes the whole object as one
 * Serializable and CREATOR reads it back with a cast, so the field list and serialVersionUID
 * together define the transferred form.
 */
package com.rallavex.cmad.call.data.prov;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class HttpProxyTunnelSetting implements Serializable, Parcelable{

	/**
	 * Fixed stream version. Changing it makes any object serialized under the current value fail
	 * to deserialize with InvalidClassException, including one parcelled by a process built with
	 * the old value.
	 */
	private static final long serialVersionUID = 2805585918738399305L;
	private boolean httpConnectEnable;
	private String sipHTTPProxyServer;
	/**
	 * Ports here and in the other groups are kept as strings, so no number format or range is
	 * enforced. A caller that parses them must handle null, empty or non-numeric text.
	 */
	private String sipHTTPProxyPort;
	private String sipHTTPUserName;
	private String sipHTTPPassword;
	
	private String iceHTTPProxyServer;
	private String iceHTTPProxyPort;
	private String iceHTTPUserName;
	private String iceHTTPPassword;
	
	private boolean httpTunnelEnable;
	private String sipHttpTunnelProxy;
    private String sipHttpTunnelPort;
    
    private String mediaHttpTunnelProxy;
    private String mediaHttpTunnelPort;
    
    private String mediaHttpConnectProxy;
	private String mediaHttpConnectPort;
	private String mediaHttpConnectUserName;
	private String mediaHttpConnectPassword;
	/**
	 * This field and tcpBFCPForced are raw strings with no parsing here, so any allowed values are
	 * decided by whoever reads them.
	 */
	private String rtpMode;
	private String tcpBFCPForced;
	
	public boolean isHttpConnectEnable() {
		return httpConnectEnable;
	}
	public void setHttpConnectEnable(boolean httpConnectEnable) {
		this.httpConnectEnable = httpConnectEnable;
	}
	public String getSipHTTPProxyServer() {
		return sipHTTPProxyServer;
	}
	public void setSipHTTPProxyServer(String sipHTTPProxyServer) {
		this.sipHTTPProxyServer = sipHTTPProxyServer;
	}
	public String getSipHTTPProxyPort() {
		return sipHTTPProxyPort;
	}
	public void setSipHTTPProxyPort(String sipHTTPProxyPort) {
		this.sipHTTPProxyPort = sipHTTPProxyPort;
	}
	public String getSipHTTPUserName() {
		return sipHTTPUserName;
	}
	public void setSipHTTPUserName(String sipHTTPUserName) {
		this.sipHTTPUserName = sipHTTPUserName;
	}
	public String getSipHTTPPassword() {
		return sipHTTPPassword;
	}
	public void setSipHTTPPassword(String sipHTTPPassword) {
		this.sipHTTPPassword = sipHTTPPassword;
	}

	public String getIceHTTPProxyServer() {
		return iceHTTPProxyServer;
	}
	public void setIceHTTPProxyServer(String iceHTTPProxyServer) {
		this.iceHTTPProxyServer = iceHTTPProxyServer;
	}
	public String getIceHTTPProxyPort() {
		return iceHTTPProxyPort;
	}
	public void setIceHTTPProxyPort(String iceHTTPProxyPort) {
		this.iceHTTPProxyPort = iceHTTPProxyPort;
	}
	public String getIceHTTPUserName() {
		return iceHTTPUserName;
	}
	public void setIceHTTPUserName(String iceHTTPUserName) {
		this.iceHTTPUserName = iceHTTPUserName;
	}
	public String getIceHTTPPassword() {
		return iceHTTPPassword;
	}
	public void setIceHTTPPassword(String iceHTTPPassword) {
		this.iceHTTPPassword = iceHTTPPassword;
	}
	
	public boolean isHttpTunnelEnable() {
		return httpTunnelEnable;
	}
	public void setHttpTunnelEnable(boolean httpTunnelEnable) {
		this.httpTunnelEnable = httpTunnelEnable;
	}
	
	public String getSipHttpTunnelProxy() {
		return sipHttpTunnelProxy;
	}
	public void setSipHttpTunnelProxy(String sipHttpTunnelProxy) {
		this.sipHttpTunnelProxy = sipHttpTunnelProxy;
	}
	public String getSipHttpTunnelPort() {
		return sipHttpTunnelPort;
	}
	public void setSipHttpTunnelPort(String sipHttpTunnelPort) {
		this.sipHttpTunnelPort = sipHttpTunnelPort;
	}
	
	
	public String getMediaHttpTunnelProxy() {
		return mediaHttpTunnelProxy;
	}
	public void setMediaHttpTunnelProxy(String mediaHttpTunnelProxy) {
		this.mediaHttpTunnelProxy = mediaHttpTunnelProxy;
	}
	public String getMediaHttpTunnelPort() {
		return mediaHttpTunnelPort;
	}
	public void setMediaHttpTunnelPort(String mediaHttpTunnelPort) {
		this.mediaHttpTunnelPort = mediaHttpTunnelPort;
	}
	
	public String getMediaHttpConnectProxy() {
		return mediaHttpConnectProxy;
	}
	public void setMediaHttpConnectProxy(String mediaHttpConnectProxy) {
		this.mediaHttpConnectProxy = mediaHttpConnectProxy;
	}
	public String getMediaHttpConnectPort() {
		return mediaHttpConnectPort;
	}
	public void setMediaHttpConnectPort(String mediaHttpConnectPort) {
		this.mediaHttpConnectPort = mediaHttpConnectPort;
	}
	public String getMediaHttpConnectUserName() {
		return mediaHttpConnectUserName;
	}
	public void setMediaHttpConnectUserName(String mediaHttpConnectUserName) {
		this.mediaHttpConnectUserName = mediaHttpConnectUserName;
	}
	public String getMediaHttpConnectPassword() {
		return mediaHttpConnectPassword;
	}
	public void setMediaHttpConnectPassword(String mediaHttpConnectPassword) {
		this.mediaHttpConnectPassword = mediaHttpConnectPassword;
	}
	public String getRtpMode() {
		return rtpMode;
	}
	public void setRtpMode(String rtpMode) {
		this.rtpMode = rtpMode;
	}
	public String getTcpBFCPForced() {
		return tcpBFCPForced;
	}
	public void setTcpBFCPForced(String tcpBFCPForced) {
		this.tcpBFCPForced = tcpBFCPForced;
	}
	/**
	 * Writes the entire object, every credential string included, as a single serialized blob and
	 * ignores flags. Any field added later must itself be serializable, or writing fails at
	 * runtime.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
		
	}
	
	/**
	 * Defers to Object.equals, so two instances are equal only when they are the same object, even
	 * if every field matches. hashCode is likewise inherited. ProvisionSetting's equals and
	 * hashCode therefore see two separately built but identical tunnel settings as different.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
	
	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Required by the Parcelable contract. createFromParcel must mirror writeToParcel by reading
	 * exactly one Serializable.
	 */
	public static final Parcelable.Creator<HttpProxyTunnelSetting> CREATOR = new Parcelable.Creator<HttpProxyTunnelSetting>() {

		public HttpProxyTunnelSetting[] newArray(int size) {
			return new HttpProxyTunnelSetting[size];
		}

		public HttpProxyTunnelSetting createFromParcel(Parcel source) {
			// The cast throws ClassCastException if the next value in the parcel is a different
			// serialized type.
			return (HttpProxyTunnelSetting) source.readSerializable();
		}
	};

}

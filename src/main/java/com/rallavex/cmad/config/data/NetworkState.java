/*
 * Serializable pair of a network type string and an IP address string; available reports whether
 * NetworkUtil judges the address to be valid.
 */
package com.rallavex.cmad.config.data;

import com.rallavex.cmad.util.NetworkUtil;

import java.io.Serializable;

public class NetworkState implements Serializable {

	private static final long serialVersionUID = -3601385862129475642L;

	private String mType;
	private String mIpaddr;

	public NetworkState(String type, String ip) {
		mType = type;
		mIpaddr = ip;
	}

	public String getType() {
		return mType;
	}
	
	public String getIpAddr() {
		return mIpaddr;
	}

	@Override
	public String toString() {
		// Starts from Object's text (class name and hash code), then appends the type and the ip
		// inside braces.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("{").append("type: ").append(mType).append(",");
		sb.append(" ip: ").append(mIpaddr).append("}");
		return sb.toString();
	}
	
	public boolean available() {
		return !NetworkUtil.invalidIp(mIpaddr);
	}
}

/*
 * The two registration protocols, whose toString gives the display names "H.323" and "SIP" rather
 * than the constant names.
 */
package com.rallavex.cmad.config.data;

public enum RegType {
	H323, SIP;

	private static final String STR_H323 = "H.323";
	private static final String STR_SIP = "SIP";
	
	@Override
	public String toString(){
        switch (this) {
        case H323:
            return STR_H323;
        case SIP:
            return STR_SIP;
        }
        return super.toString();
	}
}

/*
 * Lists the transport choices for SIP, with SIPSetting defaulting to UDP.
 */
package com.rallavex.cmad.call.data.prov;

public enum TransportProtocol {
	TCP,
	UDP,
	TLS,
	TPTCP// TPT protocol 
}

/*
 * Supplies a fixed default configuration: almost every getter returns a constant, and only the
 * account identifier and display name hold state that their setters change. getH323Setting and
 * getLDAPSetting are assembled from this class's own getters. getSIPSetting takes its two flags
 * from the getters but writes blank server and credential values with TLS transport. The CDR and
 * HTTP proxy tunnel settings come back disabled with every field blank. Each composite getter
 * builds a new object on every call.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LDAPAuthenticationType;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.call.data.prov.TransportProtocol;

public class BirdSetting implements Setting {

	/**
	 * Both stored values start as empty strings, so their getters return "" rather than null until
	 * set.
	 */
	private String accountIdentifier="";
	private String m_strDisplayName="";
	@Override
	public boolean getDefaultAutoStart() {
		return false;
	}

	@Override
	public boolean getDefaultPopNotification() {
		return false;
	}

	@Override
	public boolean isChatEnable() {
		return false;
	}

	@Override
	public boolean isSpecifyGatekeeper() {
		return false;
	}

	@Override
	public boolean isEnableGK() {
		// Feeds setEnableCall in getH323Setting, so H.323 calling is on while no gatekeeper is
		// specified and its address is blank.
		return true;
	}

	@Override
	public String getGKAddress() {
		return "";
	}

	@Override
	public String getH323Name() {
		return "";
	}

	@Override
	public String getH323Extension() {
		return "";
	}
	
	@Override
	public boolean isEnableSIP() {
		// Feeds setEnableCall in getSIPSetting; registration stays off through isRegisterSIP.
		return true;
	}

	@Override
	public boolean isRegisterSIP() {
		return false;
	}

	@Override
	public String getSIPRegistarServer() {
		return "";
	}

	@Override
	public String getProxyServer() {
		return "";
	}

	@Override
	public String getSIPUserName() {
		return "";
	}

	@Override
	public boolean isEnableLDAPRegistration() {
		return false;
	}

	@Override
	public String getLDAPServer() {
		return "";
	}

	@Override
	public String getSystemName() {
		return "";
	}
	
	@Override
	public String getAccountIdentifier() 
	{
		return accountIdentifier;
	}

	@Override
	public void setAccountIdentifier(String strID) 
	{
		accountIdentifier=strID;
	}

	@Override
	public H323Setting getH323Setting() {
		// A new object on each call, so a caller that changes it does not affect later calls.
		H323Setting h323Set=new H323Setting();
		h323Set.setEnableCall(this.isEnableGK());
		h323Set.setGKSpecified(this.isSpecifyGatekeeper());
		h323Set.setGkAddress(this.getGKAddress());
		h323Set.setH323Name(this.getH323Name());
		h323Set.setH323Ext(this.getH323Extension());
		return h323Set;
	}

	@Override
	public SIPSetting getSIPSetting() {
		SIPSetting siptemp=new SIPSetting();
		siptemp.setEnableCall(this.isEnableSIP());
		siptemp.setEnableRegistration(this.isRegisterSIP());
		// Literal blanks are written here instead of the getProxyServer and getSIPRegistarServer
		// results, which are also empty.
		siptemp.setProxyServer("");
		siptemp.setRegistrarServer("");
		siptemp.setDomain("");
		siptemp.setUserName("");
		siptemp.setAuthorizationName("");
		siptemp.setSipPassword("");
		// TLS is the only non-blank transport value in the SIP defaults.
		siptemp.setTransProtocol(TransportProtocol.TLS);
		return siptemp;
	}

	@Override
	public LDAPSetting getLDAPSetting() {
		LDAPSetting ldaptemp=new LDAPSetting();
		ldaptemp.setEnableRegistration(isEnableLDAPRegistration());
		// NTLM with SSL off; the server address comes from getLDAPServer, which is empty.
		ldaptemp.setAuthenticationType(LDAPAuthenticationType.NTLM);
		ldaptemp.setBaseDN("");
		ldaptemp.setbUsingSSL(false);
		ldaptemp.setServerAddress(getLDAPServer());
		ldaptemp.setDeviceDN("");
		ldaptemp.setUserName("");
		ldaptemp.setPassword("");
		return ldaptemp;
	}

	@Override
	public boolean isSVCEnabled() {
		return false;
	}

	@Override
	public AESEncryptionType getMediaEncryptionType() {
		
		return AESEncryptionType.AUTO;
	}

	@Override
	public void setDisplayName(String name) {
		m_strDisplayName=name;
	}

	@Override
	public String getDisplayName() {
		return m_strDisplayName;
	}
	
	@Override
	public CDRSetting getCDRSetting() {
		// CDR reporting is off, with no server, transport or credentials.
		CDRSetting cdr=new CDRSetting();
		cdr.setEnableCDR(false);
		cdr.setCdrServer("");
		cdr.setCdrServerAddress("");
		cdr.setTransport("");
		cdr.setUseADLoginCredentials(false);
		cdr.setCdrUserName("");
		cdr.setCdrPassword("");		
		return cdr;
	}

	@Override
	public HttpProxyTunnelSetting getHttpProxyTunnelSetting() {
		// HTTP connect and tunnelling are both off; every proxy host, port and credential, ports
		// included, is an empty string.
		HttpProxyTunnelSetting hpts=new HttpProxyTunnelSetting();
		hpts.setHttpConnectEnable(false);
		hpts.setHttpTunnelEnable(false);

		hpts.setSipHTTPProxyServer("");
		hpts.setSipHTTPProxyPort("");
		hpts.setSipHTTPUserName("");
		hpts.setSipHTTPPassword("");
		
		hpts.setIceHTTPProxyServer("");
		hpts.setIceHTTPProxyPort("");
		hpts.setIceHTTPUserName("");
		hpts.setIceHTTPPassword("");
		
		hpts.setSipHttpTunnelProxy("");	
		hpts.setSipHttpTunnelPort("");
		
		hpts.setMediaHttpConnectProxy("");
		hpts.setMediaHttpConnectPort("");
		hpts.setMediaHttpConnectUserName("");
		hpts.setMediaHttpConnectPassword("");
		hpts.setMediaHttpTunnelProxy("");
		hpts.setMediaHttpTunnelPort("");
		hpts.setTcpBFCPForced("");
		hpts.setRtpMode("");
		return hpts;
	}



}

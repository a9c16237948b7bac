/*
 * Supplies the settings for a launched call from one static CloudAxisInfo that every instance
 * shares, and falls back to fixed defaults while it is null. setCallInfo stores that info, and
 * each getter reads it at the moment it is called, so results follow whatever was set last, while
 * objects returned earlier keep the values copied into them when they were built. The H.323, SIP
 * and LDAP builders fill their objects from this class's own simple getters, most of which return
 * constants such as true, false or empty strings. For the SIP transport it may ask
 * StandAloneSetting when encryption is off.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.call.data.EncryptionMode;
import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.HttpProxyTunnelSetting;
import com.rallavex.cmad.call.data.prov.LDAPAuthenticationType;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.call.data.prov.TransportProtocol;
import com.rallavex.cmad.mobile.android.callstate.CloudAxisInfo;

public class LaunchSetting implements Setting {

    /**
     * Static, so one call info serves every instance; null means none has been set or it was
     * cleared.
     */
    private static CloudAxisInfo callInfo;

    @Override
	public AESEncryptionType getMediaEncryptionType() {
		// Maps the call's encryption mode to a media AES type: OFF gives OFF, REQUIRED gives ON,
		// any other mode gives AUTO, and without call info the result stays AUTO.
		AESEncryptionType encryptionMode=AESEncryptionType.AUTO;
		if(callInfo!=null){
			switch(callInfo.getEncryptionMode()){
			case OFF:
				encryptionMode=AESEncryptionType.OFF;
				break;
			case REQUIRED:
				encryptionMode=AESEncryptionType.ON;
				break;
			default:
				encryptionMode=AESEncryptionType.AUTO;
				break;
			}
		}
		return encryptionMode;
	}

	@Override
    public H323Setting getH323Setting() {
        // Filled from the getters below, so with their current constants calls are enabled, no
        // gatekeeper is specified, and the address, name and extension are empty.
        H323Setting h323Setting=new H323Setting();
        h323Setting.setEnableCall(isEnableGK());
        h323Setting.setGKSpecified(isSpecifyGatekeeper());
		h323Setting.setGkAddress(getGKAddress());
        h323Setting.setH323Name(getH323Name());
        h323Setting.setH323Ext(getH323Extension());
        return h323Setting;
    }

    @Override
    public SIPSetting getSIPSetting() {
        SIPSetting sipSetting=new SIPSetting();
        sipSetting.setEnableCall(isEnableSIP());
        sipSetting.setEnableRegistration(isRegisterSIP());
        // Proxy server and domain are set to empty text directly here, not through getProxyServer,
        // which also returns empty.
        sipSetting.setProxyServer("");
        sipSetting.setRegistrarServer(getSIPRegistarServer());
        sipSetting.setDomain("");
        sipSetting.setUserName(getSIPUserName());
		// Authorization credentials come from the invitee fields of the call info, and are empty
		// strings without it.
		String userName="";
		String password="";
		if(callInfo!=null){
			userName=callInfo.getInviteeAuthUserName();
			password=callInfo.getInviteeAuthPassword();
		}
		sipSetting.setAuthorizationName(userName);
		sipSetting.setSipPassword(password);
		// TLS is the default; only an explicit OFF encryption mode switches to the transport that
		// StandAloneSetting's SIP setting reports, so REQUIRED or any other mode keeps TLS.
		TransportProtocol protocol=TransportProtocol.TLS;
		if(callInfo!=null)	{
			if(callInfo.getEncryptionMode()==EncryptionMode.OFF)
				protocol=new StandAloneSetting().getSIPSetting().getTransProtocol();
		}
        sipSetting.setTransProtocol(protocol);
        return sipSetting;
    }

    @Override
    public HttpProxyTunnelSetting getHttpProxyTunnelSetting() {
        HttpProxyTunnelSetting httpProxyTunnelSetting=new HttpProxyTunnelSetting();
		if(callInfo!=null)
		{
			// A single proxy server, port and credential set feeds the SIP, ICE and media HTTP
			// CONNECT fields, while the tunnel server and port feed both the SIP and the media
			// tunnel fields.
			httpProxyTunnelSetting.setHttpConnectEnable(callInfo.isHttpConnectEnable());
			httpProxyTunnelSetting.setHttpTunnelEnable(callInfo.isHttpTunnelEnable());
			httpProxyTunnelSetting.setSipHTTPProxyServer(callInfo.getProxyServer());
			httpProxyTunnelSetting.setSipHTTPProxyPort(callInfo.getProxyPort());
			httpProxyTunnelSetting.setSipHTTPUserName(callInfo.getProxyUsername());
			httpProxyTunnelSetting.setSipHTTPPassword(callInfo.getProxyPassword());
			httpProxyTunnelSetting.setIceHTTPProxyServer(callInfo.getProxyServer());
			httpProxyTunnelSetting.setIceHTTPProxyPort(callInfo.getProxyPort());
			httpProxyTunnelSetting.setIceHTTPUserName(callInfo.getProxyUsername());
			httpProxyTunnelSetting.setIceHTTPPassword(callInfo.getProxyPassword());
			httpProxyTunnelSetting.setSipHttpTunnelProxy(callInfo.getTunnelServer());
			httpProxyTunnelSetting.setSipHttpTunnelPort(callInfo.getTunnelPort());
			httpProxyTunnelSetting.setMediaHttpConnectProxy(callInfo.getProxyServer());
			httpProxyTunnelSetting.setMediaHttpConnectPort(callInfo.getProxyPort());
			httpProxyTunnelSetting.setMediaHttpConnectUserName(callInfo.getProxyUsername());
			httpProxyTunnelSetting.setMediaHttpConnectPassword(callInfo.getProxyPassword());
			httpProxyTunnelSetting.setMediaHttpTunnelProxy(callInfo.getTunnelServer());
			httpProxyTunnelSetting.setMediaHttpTunnelPort(callInfo.getTunnelPort());
			httpProxyTunnelSetting.setTcpBFCPForced(callInfo.getTcpBFCPForced());
			httpProxyTunnelSetting.setRtpMode(callInfo.getRtpMode());
		}
		else
		{
			// Without call info, both HTTP connect and tunnel are disabled and every text field,
			// ports included, is left empty.
			httpProxyTunnelSetting.setHttpConnectEnable(false);
			httpProxyTunnelSetting.setHttpTunnelEnable(false);
			httpProxyTunnelSetting.setSipHTTPProxyServer("");
			httpProxyTunnelSetting.setSipHTTPProxyPort("");
			httpProxyTunnelSetting.setSipHTTPUserName("");
			httpProxyTunnelSetting.setSipHTTPPassword("");
			httpProxyTunnelSetting.setIceHTTPProxyServer("");
			httpProxyTunnelSetting.setIceHTTPProxyPort("");
			httpProxyTunnelSetting.setIceHTTPUserName("");
			httpProxyTunnelSetting.setIceHTTPPassword("");
			httpProxyTunnelSetting.setSipHttpTunnelProxy("");
			httpProxyTunnelSetting.setSipHttpTunnelPort("");
			httpProxyTunnelSetting.setMediaHttpConnectProxy("");
			httpProxyTunnelSetting.setMediaHttpConnectPort("");				
			httpProxyTunnelSetting.setMediaHttpConnectUserName("");
			httpProxyTunnelSetting.setMediaHttpConnectPassword("");
			httpProxyTunnelSetting.setMediaHttpTunnelProxy("");
			httpProxyTunnelSetting.setMediaHttpTunnelPort("");
			httpProxyTunnelSetting.setTcpBFCPForced("");
			httpProxyTunnelSetting.setRtpMode("");
		}
        return httpProxyTunnelSetting;
    }

    @Override
    public LDAPSetting getLDAPSetting() {
        // Registration stays off through isEnableLDAPRegistration; NTLM and no SSL are fixed, and
        // the addresses and credentials are empty.
        LDAPSetting ldapSetting=new LDAPSetting();
        ldapSetting.setEnableRegistration(isEnableLDAPRegistration());
		ldapSetting.setAuthenticationType(LDAPAuthenticationType.NTLM);
		ldapSetting.setBaseDN("");
		ldapSetting.setbUsingSSL(false);
		ldapSetting.setServerAddress(getLDAPServer());
        ldapSetting.setDeviceDN("");
        ldapSetting.setUserName("");
        ldapSetting.setPassword("");
        return ldapSetting;
    }

	@Override
	public boolean isSVCEnabled() {
		// Without call info, enabled, as a new call info is.
		return callInfo == null || callInfo.getIsSVCEnabled();
	}

	@Override
    public boolean isEnableSIP() {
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
       // The SIP user name is the invitee address, or empty without call info.
       return callInfo== null?"":callInfo.getInviteeAddress();
    }

    @Override
    public boolean isEnableGK() {
        return true;
    }
    
    @Override
    public boolean isSpecifyGatekeeper() {
        return false;
    }

    @Override
    public String getGKAddress() {
        return "";
    }

    @Override
    public String getH323Extension() {
        return "";
    }

    @Override
    public String getH323Name() {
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
	public CDRSetting getCDRSetting() {
		// CDR reporting is always disabled, with every text field empty and AD login credentials
		// unused.
		CDRSetting cdsSetting=new CDRSetting();
		cdsSetting.setEnableCDR(false);
		cdsSetting.setCdrServer("");
		cdsSetting.setCdrServerAddress("");
		cdsSetting.setTransport("");
		cdsSetting.setUseADLoginCredentials(false);
		cdsSetting.setCdrUserName("");
		cdsSetting.setCdrPassword("");
		return cdsSetting;
	}

	@Override
	public String getAccountIdentifier() {
		return "";
	}

	@Override
	public void setAccountIdentifier(String accountName) {
	}

	@Override
	public String getDisplayName() {
		return callInfo== null?"":callInfo.getDisplayName();
	}

	@Override
	public void setDisplayName(String displayName) {
	}

	public static CloudAxisInfo getCallInfo() {
		return callInfo;
	}

	/**
	 * Replacing or clearing the info changes the next getter result of every instance, not just
	 * one.
	 */
	public static void setCallInfo(CloudAxisInfo callInfo) {
		LaunchSetting.callInfo = callInfo;
	}

	@Override
	public boolean getDefaultAutoStart() {
		return true;
	}

	@Override
	public boolean getDefaultPopNotification() {
		return true;
	}

	@Override
	public boolean isChatEnable() {
		return false;
	}

	@Override
	public String getSystemName() {
		return "";
	}
}

/*
 * Turns gatekeeper registration changes and LDAP register results into provisioning events and
 * passes each one to the call controller wrapper from MainService. H323 and SIP states are
 * reported only when the matching setting is on. Each channel remembers the last event text it
 * sent, so a repeated state produces no second event. The three remembered values persist across
 * calls to both callbacks and are reset together by clearOldStatuses, after which the next event
 * of every kind is sent again.
 */
package com.rallavex.cmad.mobile.android.prov;

import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.prov.LDAPRegisterEventListener;
import com.rallavex.cmad.call.data.prov.ProvisionEventType;
import com.rallavex.cmad.call.events.LDAPRegisterEvent;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatusListener;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.ProvisionDeviceParams;

import java.util.logging.Logger;

public class StatusChangeCMAListener implements GateKeeperStatusListener,
		LDAPRegisterEventListener {

	public static final Logger logger = Logger
			.getLogger(StatusChangeCMAListener.class.getName());

	/**
	 * Last H323 event text sent, or null; only a REGISTERED or REGISTERFAILED state ever sets it.
	 */
	private String preH323Type;
	private String preSIPType;
	private String lastimeLDAPType = null;

	@Override
	public void onChange(GateKeeperStatus gkStatus) {
		CallControllerWrapper cw = MainService.getInstance().getCallControllerWrapper();
		ProvisionEventType eventType = null;
		String eventInfo = null;
		String configuredServer = null;
		if (gkStatus.getCallType() == CallType.H323
				&& SettingUtil.isSpecifyGatekeeper()) {
			eventType = ProvisionEventType.TYPE_GK;
			if (gkStatus.getH323RegState() == RegState.REGISTERED) {
				eventInfo = "GK_REGISTERED";
			} else if (gkStatus.getH323RegState() == RegState.REGISTERFAILED) {
				eventInfo = "GK_UNREGISTERED";
			}
			// Example: REGISTERED, REGISTERED, REGISTERFAILED sends GK_REGISTERED and then
			// GK_UNREGISTERED, because the second call returns here on matching preH323Type; any
			// other state also returns here and leaves the remembered value unchanged.
			if (eventInfo == null) {
				return;
			} else if (eventInfo.equals(preH323Type)) {
				return;
			}
			configuredServer = SettingUtil.getGKAddress();
			// Stored only after the duplicate check passes, so the next identical state is
			// suppressed; the SIP branch below follows the same rule with preSIPType.
			preH323Type = eventInfo;
		} else if (gkStatus.getCallType() == CallType.SIP
				&& SettingUtil.isRegisterSIP()) {
			eventType = ProvisionEventType.TYPE_SIP;
			if (gkStatus.getSipRegState() == RegState.REGISTERED) {
				eventInfo = "SIP_REGISTERED";
			} else if (gkStatus.getSipRegState() == RegState.REGISTERFAILED) {
				eventInfo = "SIP_UNREGISTERED";
			}
			if (eventInfo == null) {
				return;
			} else if (eventInfo.equals(preSIPType)) {
				return;
			}
			configuredServer = SettingUtil.getSIPRegistarServer();
			preSIPType = eventInfo;
		}
		if (eventInfo != null) {
			// An unset server setting is sent as an empty string rather than null.
			if (configuredServer == null) {
				configuredServer = "";
			}
			logger.info("ProvisionEventType: " + eventType + ", eventInfo:"
					+ eventInfo + ", configuredServer:" + configuredServer);
			ProvisionDeviceParams param = new ProvisionDeviceParams(
					eventType.name(), eventInfo, configuredServer);
			cw.ProvisionDeviceEvent(param);
		} else {
			logger.info("Ignored ProvisionEventType: " + eventType + ", h323:"
					+ gkStatus.getH323RegState() + ", sip:"
					+ gkStatus.getSipRegState());
		}
	}

	@Override
	public void onLDAPRegisterEvent(LDAPRegisterEvent event) {
		if (event == null) {
			return;
		}
		String eventInfo = null;
		switch (event.getErrorCode()) {
		case SUCCESS:
			eventInfo = "LDAP_STATUS_OK";
			break;
		case CONNECTION_ERROR:
			eventInfo = "LDAP_CONNECT_FAILED";
			break;
		// Authentication, time-limit and size-limit errors share one text, so a switch among them
		// sends no new event.
		case AUTHENTICATE_ERROR:
		case TIMELIMIT_EXCEEDED:
		case SIZELIMIT_EXCEEDED:
			eventInfo = "LDAP_INIT_FAILED";
			break;
		case UNDEFINED_ERROR:
			eventInfo = "LDAP_UNSPECIFIED_ERROR";
			break;
		// Any other code sends nothing and keeps the remembered LDAP value.
		default:
			eventInfo = null;
			break;
		}
		if (eventInfo != null && !eventInfo.equals(lastimeLDAPType)) {
			String configuredServer = SettingUtil.getLDAPServer();
			logger.info("ProvisionEventType: TYPE_LDAP"
					+ ", eventInfo:" + eventInfo + ", configuredServer:"
					+ configuredServer);
			ProvisionDeviceParams param = new ProvisionDeviceParams(
					ProvisionEventType.TYPE_LDAP.name(), eventInfo,
					configuredServer);
			MainService.getInstance().getCallControllerWrapper().ProvisionDeviceEvent(param);
			lastimeLDAPType = eventInfo;
		}
	}

	/**
	 * Forgets all three last-sent values so the next H323, SIP and LDAP results are each sent even
	 * if unchanged.
	 */
	public void clearOldStatuses(){
		preH323Type = null;
		preSIPType = null;
		lastimeLDAPType = null;
	}
}

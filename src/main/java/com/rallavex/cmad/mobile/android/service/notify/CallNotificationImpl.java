/*
 * Converts native call-stack notifications, which arrive as XML schema types or as delimited
 * strings, into CMADEvent objects and hands each one, with a numeric id, to the subclass's
 * processEvent. Most callbacks decode their arguments through the TypeConvertorX2L singleton and
 * dispatch straight away, and several are deliberately empty. TerminalStatusChanged keeps the
 * per-instance lastTerminalStatus between calls and uses it to decide which terminal reports
 * become events. Any disconnect of the current call also makes it close the call window and end
 * the call through MainService. CC2UI parses "key=value;key=value" strings into discovery,
 * domain-probe or navigation-bar events.
 */
package com.rallavex.cmad.mobile.android.service.notify;

import com.rallavex.cmad.call.data.CallInfo;
import com.rallavex.cmad.call.data.RegistrationFailReason;
import com.rallavex.cmad.call.data.RegistryState;
import com.rallavex.cmad.call.data.TerminalStatus;
import com.rallavex.cmad.call.events.AudioOnlyFlagChangedEvent;
import com.rallavex.cmad.call.events.AutoDiscoveryStatusEvent;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.CalendarRetrievalEvent;
import com.rallavex.cmad.call.events.CallControl2UIEvent;
import com.rallavex.cmad.call.events.DirectoryContactResult;
import com.rallavex.cmad.call.events.DirectoryServiceEvent;
import com.rallavex.cmad.call.events.FarSiteMuteStatusChangedEvent;
import com.rallavex.cmad.call.events.IncomingCallEvent;
import com.rallavex.cmad.call.events.LDAPRegisterEvent;
import com.rallavex.cmad.call.events.NicChangedEvent;
import com.rallavex.cmad.call.events.ProvisionStatusChangedEvent;
import com.rallavex.cmad.call.events.RegStateChangedEvent;
import com.rallavex.cmad.call.events.RoomDeviceDiscoverEvent;
import com.rallavex.cmad.call.events.RoomDeviceEvent;
import com.rallavex.cmad.call.events.ServerDomainStatusEvent;
import com.rallavex.cmad.call.events.SetContentStatusEvent;
import com.rallavex.cmad.call.events.SetFeccFlag2UIEvent;
import com.rallavex.cmad.call.events.ShowNoVideoPictureEvent;
import com.rallavex.cmad.call.events.TerminalStatusChangedEvent;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.callstate.Session;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.service.CallNotification;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.HangupTerminalParams;
import com.rallavex.cmad.mobile.android.xml.schema.Call;
import com.rallavex.cmad.mobile.android.xml.schema.CallMode;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;
import com.rallavex.cmad.mobile.android.xml.schema.ContentStatus;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryContact;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryGroup;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceErrorCode;
import com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceOperationType;
import com.rallavex.cmad.mobile.android.xml.schema.DisconnectCause;
import com.rallavex.cmad.mobile.android.xml.schema.IceInfo;
import com.rallavex.cmad.mobile.android.xml.schema.IceStatus;
import com.rallavex.cmad.mobile.android.xml.schema.PPCIPError;
import com.rallavex.cmad.mobile.android.xml.schema.PPCIPStatus;
import com.rallavex.cmad.mobile.android.xml.schema.ProvisionSetting;
import com.rallavex.cmad.mobile.android.xml.schema.RegFailReason;
import com.rallavex.cmad.mobile.android.xml.schema.RegState;
import com.rallavex.cmad.mobile.android.xml.schema.RequireConfPasswordCause;
import com.rallavex.cmad.mobile.android.xml.schema.RoomDevice;
import com.rallavex.cmad.mobile.android.xml.schema.SUTLiteMessageType;
import com.rallavex.cmad.mobile.android.xml.schema.SoftwareUpdateMessage;
import com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo;
import com.rallavex.cmad.util.Base64;
import com.rallavex.cmad.util.TypeConvertorX2L;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Subclasses supply only processEvent. The ids this class passes to it are 0 to 6, 10, 11, 20, 21,
 * 1000 to 1004, 2000, 3000 and 4000, and some of these numbers reach the same method from
 * unrelated callbacks.
 */
public abstract class CallNotificationImpl implements CallNotification {

	private final static Logger LOGGER = Logger
			.getLogger(CallNotificationImpl.class.getName());

	/**
	 * Previous terminal state of the current call, read and written only by TerminalStatusChanged.
	 * Between calls this class leaves it at IDLE, CONNECTED, OFFERING or RINGBACK, because a
	 * DISCONNECTED value is set to IDLE again before that method returns.
	 */
	private TerminalStatus lastTerminalStatus = TerminalStatus.IDLE;

	@Override
	public void DirectoryServiceNotify(DirectoryServiceOperationType op, DirectoryServiceErrorCode errorCode) {
		// Both schema enums are mapped to their application counterparts, and the event is
		// dispatched as id 1003.
		processEvent(
				1003,
				new LDAPRegisterEvent("LDAPRegisterEvent", 
						TypeConvertorX2L.getInstance().decodeDirectoryServiceOperationType(op), 
						TypeConvertorX2L.getInstance().decodeDirectoryServiceErrorCode(errorCode)));
	}
	
	@Override
	public void FarSiteMuteStatusChanged(String callId, boolean muted) {
		// The callId is not put into the event, so the id 5 event carries only the muted flag.
		processEvent(5,
				new FarSiteMuteStatusChangedEvent("FarSiteMuteStatusChanged", muted));
	}
	
	@Override
	public void IncomingCall(Call call, TerminalInfo info) {
		// The controller is fetched before any work because it is needed to hang up a refused
		// call.
		CallControllerWrapper _controller = MainService.getInstance()
						.getCallControllerWrapper();
		com.rallavex.cmad.call.data.TerminalInfo terminalInfo = TypeConvertorX2L.getInstance().decodeTerminalInfo(info);
		CallInfo callInfo = TypeConvertorX2L.getInstance().decodeCallInfo(call);
		// MainService decides whether the incoming call can become the current call. When it
		// returns false, the call is hung up by its call id and terminal id, but the IncomingCall
		// event is still dispatched below.
		boolean isCreate=MainService.getInstance().createIncomingCallAndSetInfo(terminalInfo.getCallType(),
				terminalInfo.getCallRate(), terminalInfo, callInfo);
		if(!isCreate){
			LOGGER.severe("In a call or video call disabled, reject the call");
			_controller.hangupTerminal(new HangupTerminalParams(callInfo.getCallId(),
					terminalInfo.getTerminalId()));
		}
		// This dispatch as id 0 happens whether or not the call was accepted above.
		processEvent(0,
				new IncomingCallEvent("IncomingCall", callInfo, terminalInfo));
	}

	@Override
	public void RegStateChanged(CallType type, RegState state,
			RegFailReason reason, String account) {
		com.rallavex.cmad.call.data.CallType decodedCallType = TypeConvertorX2L.getInstance().decodeCallType(type);
		RegistryState decodedRegisterState = TypeConvertorX2L.getInstance().decodeRegState(state);
		// The result is dispatched as id 1002, and the account argument is not used.
		processEvent(
				1002,
				new RegStateChangedEvent("RegStateChangedEvent", decodedCallType, decodedRegisterState, 
						RegistrationFailReason.valueOf(reason)));
	}

	@Override
	public void SetAudioOnlyFlag(String callid, boolean status) {
		LOGGER.info("Set audio only flag notification");
		// The callid is dropped, and only the status reaches the id 2 event.
		processEvent(
				2,
				new AudioOnlyFlagChangedEvent("AudioOnlyFlagChanged", status));
	}

	@Override
	public void SetContentStatus(String CallId, ContentStatus status, int symetricCapability,
			int asymmetricCapability) {
		LOGGER.info("Set content status notification");
		// Only the content status is decoded and sent as id 3; the call id and both capability
		// values are ignored.
		processEvent(
				3,
				new SetContentStatusEvent("contentStatusChanged", TypeConvertorX2L
						.getInstance().decodeContentStatusType(status)));
		
	}

	@Override
	public void ShowNoVideoPicture(String Status) {
		LOGGER.info("Show no video picture notification");
		// The Status argument is ignored, and the event always carries a null payload.
		processEvent(
				4,
				new ShowNoVideoPictureEvent("shownovideopicture", null));
		
	}

	/**
	 * Works as a transition table keyed by lastTerminalStatus, and emits an event only on these
	 * transitions: from IDLE to CONNECTED, DISCONNECTED, OFFERING or RINGBACK; from CONNECTED to
	 * CONNECTED or DISCONNECTED; from OFFERING to CONNECTED or DISCONNECTED; from RINGBACK to
	 * CONNECTED, DISCONNECTED or RINGBACK. Example: IDLE then RINGBACK emits "RingBack", then
	 * CONNECTED emits "Connected", then DISCONNECTED emits "Disconnected" and the tail resets the
	 * state to IDLE.
	 */
	@Override
	public void TerminalStatusChanged(Call call, TerminalInfo info,
			com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus status, DisconnectCause cause) {
		LOGGER.info("Terminal status changed notification");
		CMADEvent event = null;
		// status must not be null because it is dereferenced here; call and its call id are also
		// dereferenced below.
		LOGGER.info("received terminal changed: " + status.value());
		// A call that is not the current one (refused while busy) is only released; the current
		// call's window, state and session stay as they are.
		Session current = MainService.getInstance().getCurrentSession();
		// Reports for another call return early without touching lastTerminalStatus, so they
		// cannot disturb the transition table of the current call.
		if (current != null && current.isActive() && !call.getCallId().equals(current.getCallInfo().getCallId())) {
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {
				// Only this call is released. The call window is not closed, because it belongs to
				// the current call.
				MainService.getInstance().getCallControllerWrapper().callOver(call.getCallId());
			}
			return;
		}
		// Starting from IDLE, the states DIALTONE, INIT, PROCEEDING, TRANSFERING and
		// WAITADDRESSACK produce no event and leave the state at IDLE.
		if (lastTerminalStatus == TerminalStatus.IDLE) {
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.IDLE) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.IDLE;
				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.CONNECTED) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.CONNECTED;
				event = new TerminalStatusChangedEvent(
						"Connected",
						TypeConvertorX2L.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DIALTONE) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.DISCONNECTED;
				event = new TerminalStatusChangedEvent(
						"Disconnected",
						TypeConvertorX2L.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.INIT) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.OFFERING) {
				event = new TerminalStatusChangedEvent(
						"Offering", TypeConvertorX2L
								.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));
				// After this, a repeated OFFERING is not re-sent, because the OFFERING branch
				// below ignores it.
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.OFFERING;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.PROCEEDING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.RINGBACK) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.RINGBACK;
				event = new TerminalStatusChangedEvent(
						"RingBack",
						TypeConvertorX2L.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.TRANSFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.WAITADDRESSACK) {

				event = null;

			}
			
		} else if (lastTerminalStatus == TerminalStatus.CONNECTED) {
			
			// From CONNECTED, only a repeated CONNECTED, which is re-sent without a state change,
			// and DISCONNECTED produce events.
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.IDLE) {
				// do nothing
				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.CONNECTED) {

				event = new TerminalStatusChangedEvent(
						"Connected", TypeConvertorX2L
								.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DIALTONE) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.DISCONNECTED;
				event = new TerminalStatusChangedEvent(
						"Disconnected", TypeConvertorX2L
								.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.INIT) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.OFFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.RINGBACK) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.TRANSFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.PROCEEDING) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.WAITADDRESSACK) {

				event = null;

			}
			
		} else if (lastTerminalStatus == TerminalStatus.DISCONNECTED) {
			
			// Every report is ignored here. As the field note explains, this state does not
			// survive a single call, because the DISCONNECTED tail below resets it to IDLE.
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.IDLE) {
				// do nothing
				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.CONNECTED) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DIALTONE) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.INIT) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.OFFERING) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.RINGBACK) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.TRANSFERING) {

				event = null;

			} 
		
		} else if (lastTerminalStatus == TerminalStatus.OFFERING) {
			
			// An answered or dropped outgoing offer moves on; all other reports, including a
			// repeated OFFERING, are dropped.
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.IDLE) {
				// do nothing
				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.CONNECTED) {

				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.CONNECTED;
				event = new TerminalStatusChangedEvent(
						"Connected", TypeConvertorX2L
								.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DIALTONE) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.DISCONNECTED;
				event = new TerminalStatusChangedEvent(
						"Disconnected", TypeConvertorX2L
								.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));
			
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.INIT) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.OFFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.RINGBACK) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.TRANSFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.PROCEEDING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.WAITADDRESSACK) {

				event = null;

			}
			
		} else if (lastTerminalStatus == TerminalStatus.PENDING) {
			// Nothing in this class assigns PENDING, so every report in this branch produces no
			// event.
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.IDLE) {
				// do nothing
				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.CONNECTED) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DIALTONE) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.INIT) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.OFFERING) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.RINGBACK) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.TRANSFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.PROCEEDING) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.WAITADDRESSACK) {

				event = null;

			}

		} else if (lastTerminalStatus == TerminalStatus.RINGBACK) {
			// Unlike OFFERING, a repeated RINGBACK is emitted again.
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.IDLE) {
				// do nothing
				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.CONNECTED) {

				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.CONNECTED;
				event = new TerminalStatusChangedEvent(
						"Connected", TypeConvertorX2L
								.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DIALTONE) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.DISCONNECTED;
				event = new TerminalStatusChangedEvent(
						"Disconnected", TypeConvertorX2L
								.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.INIT) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.OFFERING) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.RINGBACK) {
				lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.RINGBACK;
				event = new TerminalStatusChangedEvent(
						"RingBack",
						TypeConvertorX2L.getInstance().decodeCallInfo(call),
						TypeConvertorX2L.getInstance().decodeTerminalInfo(info));

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.TRANSFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.PROCEEDING) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.WAITADDRESSACK) {

				event = null;

			}

		} else if (lastTerminalStatus == TerminalStatus.INCOMING) {
			// Nothing in this class assigns INCOMING, so every report in this branch produces no
			// event.
			if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.IDLE) {
				// do nothing
				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.CONNECTED) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DIALTONE) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.INIT) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.OFFERING) {

				event = null;
			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.RINGBACK) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.TRANSFERING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.PROCEEDING) {

				event = null;

			} else if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.WAITADDRESSACK) {

				event = null;

			}
		}

		// Any DISCONNECTED report of the current call closes the call window and ends the call,
		// whatever the earlier state and even when no event was built above. This runs before the
		// event is dispatched, and call must be non-null here.
		if (status == com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus.DISCONNECTED) {
			MainService.getInstance().getMediaControllerWrapper()
					.closeCallWindow();
			MainService.getInstance().getCallControllerWrapper()
					.callOver(call.getCallId());
			// Resetting to IDLE means the next call's first report is evaluated by the IDLE
			// branch.
			lastTerminalStatus = com.rallavex.cmad.call.data.TerminalStatus.IDLE;
		}
		if (event != null) {
			// The event is dispatched as id 1, after the disconnect cleanup above.
			processEvent(1, event);
		}

	}

	@Override
	public void SetFeccFlag2UI(String CallId, boolean status) {
		LOGGER.info("Set FECC flag notification");
		// The CallId is ignored, and only the flag reaches the id 6 event.
		processEvent(
				6,
				new SetFeccFlag2UIEvent("feccFlagChanged", status));
		
	}

	@Override
	public void NicChanged(String nicState) {
		// The raw NIC state string is forwarded as id 1004 without any decoding.
		processEvent(1004, new NicChangedEvent(nicState));
	}

	@Override
	public void ContactsResultNotify(DirectoryServiceErrorCode errorCode, String filter, List<DirectoryContact> contacts) {
		// The log shows the filter in its still-encoded form.
		LOGGER.info("Contact result (errorCode=" + errorCode + ",pattern=" + filter + ",contacts=" + contacts + ")");
		com.rallavex.cmad.call.data.DirectoryServiceErrorCode decodedErrorCode = TypeConvertorX2L.getInstance().decodeDirectoryServiceErrorCode(errorCode);
		List<com.rallavex.cmad.call.data.DirectoryContact> decodedContacts = TypeConvertorX2L.getInstance().decodeDirectoryContacts(contacts);
		
		// The filter is passed through Base64.decode before it goes into the result, and the event
		// is dispatched as id 1001.
		processEvent(
				1001,
				new DirectoryServiceEvent(
						"LDAP_Fetch_Contacts_Resp",
								new DirectoryContactResult(decodedErrorCode, Base64.decode(filter), decodedContacts)));
		
	}

	@Override
	public void ProvisionResult(ProvisionSetting setting) {
		// The decoded setting is attached after construction, and the event is dispatched as id
		// 1000.
		ProvisionStatusChangedEvent event = new ProvisionStatusChangedEvent(
				"ProvisionStatusChanged");
		event.setSetting(TypeConvertorX2L.getInstance().decodeProvSetting(
				setting));
		processEvent(1000, event);
	}

	/**
	 * Group results are dropped, and no event is produced.
	 */
	@Override
	public void GroupsResultNotify(DirectoryServiceErrorCode errorCode, List<DirectoryGroup> groups) {
	}

	@Override
	public void RoomDeviceArrayUpdate(List<RoomDevice> roomDevices) {
		// A null or empty input list gives an event with a null list rather than an empty one, so
		// listeners must handle null. For example, an empty list leads to
		// RoomDeviceDiscoverEvent(null).
		List<com.rallavex.cmad.call.data.RoomDevice> returnValue = null;
		if(roomDevices != null && !roomDevices.isEmpty()){
			returnValue = new ArrayList<com.rallavex.cmad.call.data.RoomDevice>(roomDevices.size());
			for(RoomDevice roomDevice : roomDevices){
				// This decode is a static call on TypeConvertorX2L, unlike the instance calls used
				// elsewhere.
				returnValue.add(TypeConvertorX2L.decodeRoomDevice(roomDevice));
			}
		}
		processEvent(
				3000,
				new RoomDeviceDiscoverEvent(returnValue));
	}

	@Override
	public void RoomDeviceNotify(String type, String value) {
		LOGGER.info("type: " + type + " value: " + value);
		// Both strings are passed through unchanged as id 2000.
		processEvent(2000, new RoomDeviceEvent(type, value));
	}

	@Override
	public void CalendarList(int type, String calenderList, String callPassword) {
		// calenderList must not be null. The "Passcode" check only changes the log line: such
		// lists are left out of the log, and dispatch is the same in both cases.
		if (calenderList.contains("Passcode")) {
			LOGGER.info("Morgan - Clendar resp:" + type + " reason:" + callPassword);

		} else {
			LOGGER.info("Morgan - Clendar resp:" + type + " " + calenderList
					+ " reason:" + callPassword);

		}
		// 4000 is used both as the dispatch id and as the first field of the event.
		processEvent(4000, new CalendarRetrievalEvent(
				4000, calenderList, type, callPassword));
	}
	
    /**
     * Bandwidth limits are ignored.
     */
    @Override
    public void BandwidthLimitation(String callId, String maxSpeed) {
    }   
    
    /**
     * SUT-lite messages are ignored.
     */
    @Override
    public void SUTLiteMessageNotify(SUTLiteMessageType type, String arg1, String arg2, String arg3) {
    }    
           
    /**
     * Software update messages are ignored.
     */
    @Override
    public void SoftwareUpdateNotify(SoftwareUpdateMessage message) {
    }
       
    @Override
    public String CC2UI(String message) {
    	// A missing MessageType yields "", which falls through to the navigation-bar parser. A
    	// null message throws inside getValueByItemName.
    	String messageType = this.getValueByItemName(message, "MessageType");
    	if(messageType.equals("autoDiscoveryStatus")){
    		String userId = this.getValueByItemName(message, "userID");
        	String status = this.getValueByItemName(message, "status");				
        	String cause = this.getValueByItemName(message, "cause");
        	
        	// Discovery status is dispatched as id 20 with the userID, status and cause values;
        	// any of these is "" when absent.
        	processEvent(20,
    				new AutoDiscoveryStatusEvent("AUTO_DISCOVERY_STAT_EVENT",
    						userId, status, cause));
    	}else if((messageType.equals("ProbeEvent"))){
    		String status = this.getValueByItemName(message, "status");
    		String defaultDomain = this.getValueByItemName(message, "defaultDomain");
    		String rememberPassword = this.getValueByItemName(message, "rememberPassword");
    		// An absent or empty rememberPassword counts as true. Otherwise only a
    		// case-insensitive "true" gives true: "false" gives false, "" gives true, and "no"
    		// gives false.
    		boolean isEnableSavePassword = Boolean.parseBoolean(rememberPassword.isEmpty()?"true":rememberPassword);
    		LOGGER.info("!!! isEnableSavePassword: " + isEnableSavePassword);
    		// When the server disallows saving and saving is on, the stored password is moved to
    		// the cache and saving is turned off. This runs before dispatch, so listeners see the
    		// updated setting.
    		if(!isEnableSavePassword && SettingUtil.isSavePasword()){
    			SettingUtil.setCMAPasswordCache(SettingUtil.getCMAPassword());
    			SettingUtil.setSavePassword(false);
    		}
    		
    		// The event is dispatched as id 21.
    		processEvent(21,
    				new ServerDomainStatusEvent("SERVER_DOMAIN_STATUS_EVENT", 
    						status, defaultDomain,
    						isEnableSavePassword));
    	}
    	// call control message for the navigation bar: "<key>=<callId>;MessageType=<type>;<key>=<status>"
    	else{
    		String callId = null;
        	String pannelStatus = null;
        	int messageType2 = -1;
        	
        	
    		// Fewer than three segments leave callId null, so nothing is dispatched. Any segments
    		// after the third are ignored.
    		String[] messages = message.split(";");
    		boolean validate = true; 
    		if(messages.length >= 3){

    			if(messages[0] != null){
    				// The key of the first segment is not checked. Only the text between the first
    				// and second '=' is taken, so "id=7=x" gives "7".
    				String[] values = messages[0].split("=");
    				if(values.length >= 2){
    					callId = values[1];
    				}else{
    					validate = false;
    				}
    			}else{
    				validate = false;
    			}
    			
    			if(messages[1] != null){
    				// The second segment must match exactly. RotationEvent maps to 11 and
    				// PortraitModeStatus maps to 10, and each number serves as both the dispatch
    				// id and the event's type.
    				if("MessageType=RotationEvent".equals(messages[1])){
    					messageType2 = 11;
    				}else if("MessageType=PortraitModeStatus".equals(messages[1])){
    					messageType2 = 10;
    				}else{
    					validate = false;
    				}
    			}else{
    				validate = false;
    			}
    			
    			if(messages[2] != null){
    				// The panel status is parsed like the call id, keeping only the text between
    				// the first and second '='.
    				String[] values = messages[2].split("=");
    				if(values.length >= 2){
    					pannelStatus = values[1];
    				}else{
    					validate = false;
    				}
    			}else{
    				validate = false;
    			}
    					
    					
    		}
    		
        	// For example, "callId=7;MessageType=RotationEvent;status=open" leads to
        	// processEvent(11, ...) with panel status "open" and call id "7". Any failed check
        	// sends nothing.
        	if(validate && messageType2 != -1 && pannelStatus != null && callId != null){
        		processEvent(messageType2,
        				new CallControl2UIEvent(messageType2,
        						pannelStatus, callId));
        	}
    	}
    	
    	

    	// All branches return null.
    	return null;
    }
	    
			
	
   
	/**
	 * Returns the value of the first ';'-separated segment whose key, the text before its first
	 * '=', equals itemName, and returns "" when nothing matches. Every segment must contain '=',
	 * since the key is cut at indexOf("="). The value keeps any later '=': "a=b=c" yields "b=c"
	 * for key "a".
	 */
	private String getValueByItemName(String message, String itemName) {
		if(message.isEmpty()){
			return "";
		}
		if(!message.contains("=")){
			return "";
		}
		String[] values = message.split(";");
		if(values.length > 0){
			for(String value : values){
				if(value.substring(0, value.indexOf("=")).equals(itemName)){
					return value.substring(value.indexOf("=")+1);
				}
			}
		}
		return "";
	}

	/**
	 * Call mode upgrades, conference password requests and TX resolution reports are ignored, and
	 * no event is produced.
	 */
	@Override
	public void UpgradeCallMode(String callId, String type, CallMode mode) {
	}
	
	@Override
	public void RequireConfPassword(String callId,
			RequireConfPasswordCause cause) {
	}

	@Override
	public void SendTXResolutionToUI(String callId, String value) {
	}
	
	/**
	 * PPCIP and ICE status reports are ignored.
	 */
	@Override
	public void PPCIPStatusChanged(PPCIPStatus status, PPCIPStatus lastStatus,
			PPCIPError error) {
	}
	
	@Override
	public void IceStatusReport(String arg0, String arg1, IceStatus arg2,
			IceInfo arg3) {
	}

	/**
	 * Receives the id chosen by each callback together with the built event. A callback with a
	 * null event in TerminalStatusChanged does not call it.
	 */
	protected abstract void processEvent(int eventId, CMADEvent event);
}

/*
 * Dispatches XML call notification requests to a CallNotification handler and writes an XML reply
 * for each one. The single shared instance must be given a handler through setControl before
 * process is called. For each request, process finds the message type by searching the raw text
 * for a request class name. It then unmarshals the text with SimpleXmlUtil into that class, calls
 * the matching handler method with the request's fields, and marshals a response tagged with the
 * caller's id onto the given stream. Only the CC2UI branch puts a handler result into its reply;
 * every other branch sends a freshly constructed response with nothing set here.
 */
package com.rallavex.cmad.mobile.android.service.skeleton;

import com.rallavex.cmad.mobile.android.service.CallNotification;
import com.rallavex.cmad.mobile.android.util.SimpleXmlUtil;
import com.rallavex.cmad.mobile.android.xml.request.BandwidthLimitationReq;
import com.rallavex.cmad.mobile.android.xml.request.CC2UIReq;
import com.rallavex.cmad.mobile.android.xml.request.CalendarListReq;
import com.rallavex.cmad.mobile.android.xml.request.ContactsResultNotifyReq;
import com.rallavex.cmad.mobile.android.xml.request.DirectoryServiceNotifyReq;
import com.rallavex.cmad.mobile.android.xml.request.FarSiteMuteStatusChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.GroupsResultNotifyReq;
import com.rallavex.cmad.mobile.android.xml.request.IceStatusReportReq;
import com.rallavex.cmad.mobile.android.xml.request.IncomingCallReq;
import com.rallavex.cmad.mobile.android.xml.request.NicChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.PPCIPStatusChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.ProvisionResultReq;
import com.rallavex.cmad.mobile.android.xml.request.RegStateChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.RequireConfPasswordReq;
import com.rallavex.cmad.mobile.android.xml.request.RoomDeviceArrayUpdateReq;
import com.rallavex.cmad.mobile.android.xml.request.RoomDeviceNotifyReq;
import com.rallavex.cmad.mobile.android.xml.request.SUTLiteMessageNotifyReq;
import com.rallavex.cmad.mobile.android.xml.request.SendTXResolutionToUIReq;
import com.rallavex.cmad.mobile.android.xml.request.SetAudioOnlyFlagReq;
import com.rallavex.cmad.mobile.android.xml.request.SetContentStatusReq;
import com.rallavex.cmad.mobile.android.xml.request.SetFeccFlag2UIReq;
import com.rallavex.cmad.mobile.android.xml.request.ShowNoVideoPictureReq;
import com.rallavex.cmad.mobile.android.xml.request.SoftwareUpdateNotifyReq;
import com.rallavex.cmad.mobile.android.xml.request.TerminalStatusChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.UpgradeCallModeReq;
import com.rallavex.cmad.mobile.android.xml.response.BandwidthLimitationResp;
import com.rallavex.cmad.mobile.android.xml.response.CC2UIResp;
import com.rallavex.cmad.mobile.android.xml.response.CalendarListResp;
import com.rallavex.cmad.mobile.android.xml.response.ContactsResultNotifyResp;
import com.rallavex.cmad.mobile.android.xml.response.DirectoryServiceNotifyResp;
import com.rallavex.cmad.mobile.android.xml.response.FarSiteMuteStatusChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.GroupsResultNotifyResp;
import com.rallavex.cmad.mobile.android.xml.response.IceStatusReportResp;
import com.rallavex.cmad.mobile.android.xml.response.IncomingCallResp;
import com.rallavex.cmad.mobile.android.xml.response.NicChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.PPCIPStatusChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.ProvisionResultResp;
import com.rallavex.cmad.mobile.android.xml.response.RegStateChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.RequireConfPasswordResp;
import com.rallavex.cmad.mobile.android.xml.response.RoomDeviceArrayUpdateResp;
import com.rallavex.cmad.mobile.android.xml.response.RoomDeviceNotifyResp;
import com.rallavex.cmad.mobile.android.xml.response.SUTLiteMessageNotifyResp;
import com.rallavex.cmad.mobile.android.xml.response.SendTXResolutionToUIResp;
import com.rallavex.cmad.mobile.android.xml.response.SetAudioOnlyFlagResp;
import com.rallavex.cmad.mobile.android.xml.response.SetContentStatusResp;
import com.rallavex.cmad.mobile.android.xml.response.SetFeccFlag2UIResp;
import com.rallavex.cmad.mobile.android.xml.response.ShowNoVideoPictureResp;
import com.rallavex.cmad.mobile.android.xml.response.SoftwareUpdateNotifyResp;
import com.rallavex.cmad.mobile.android.xml.response.TerminalStatusChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.UpgradeCallModeResp;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

public class CallNotificationRequestProcessor {
	
	private static final Logger log = Logger.getLogger(CallNotificationRequestProcessor.class
			.getName());
	
	/**
	 * This handler serves every dispatched request. It stays null until setControl is called, and
	 * process uses it without a check. A request arriving earlier therefore throws a
	 * NullPointerException after unmarshalling and before any reply is written.
	 */
	private CallNotification control;
	
	private static CallNotificationRequestProcessor instance;
	
	/**
	 * Lazy singleton. The method is synchronized so that two threads calling at first use cannot
	 * each create an instance; only this creation step is guarded, not process or setControl.
	 */
	public static synchronized CallNotificationRequestProcessor getInstance() {
		if (instance == null) {
			instance = new CallNotificationRequestProcessor();
		}
		return instance;
	}
	
	/**
	 * The constructor is private, so getInstance is the only way to get the processor.
	 */
	private CallNotificationRequestProcessor() {
	
	}
	
	/**
	 * xmlReq must be non-null, because indexOf is called on it directly. The branch is chosen by
	 * substring, not by parsing: the first name in the chain found anywhere in the text wins. For
	 * example, a CC2UI request whose payload text contains BandwidthLimitationReq goes to the
	 * bandwidth branch. Text matching no name falls through every branch and nothing is written to
	 * os, so the caller gets no reply. An IOException from marshalling propagates after the
	 * handler has already run.
	 */
	public void process(String xmlReq, int id, OutputStream os)
			throws IOException {
		// Names are tested in ASCII order. None of the listed names is contained in another, so a
		// request whose text names only itself matches just its own branch.
		if (xmlReq.indexOf("BandwidthLimitationReq") > -1) {
			// The cast relies on unmarshal returning an instance of the class it is given. Every
			// branch repeats this pattern: unmarshal, call the handler, then marshal the reply.
			BandwidthLimitationReq req = (BandwidthLimitationReq) SimpleXmlUtil
					.unmarshal(BandwidthLimitationReq.class, xmlReq);
			// The response is marshalled only after the handler returns. A slow handler delays the
			// reply, and an exception from the handler leaves os unwritten.
			control.BandwidthLimitation(req.getStrTerminalId(), req.getLimitationMode());
			SimpleXmlUtil.marshal(new BandwidthLimitationResp(), id, os);
		} else if (xmlReq.indexOf("CC2UIReq") > -1) {
			CC2UIReq req = (CC2UIReq) SimpleXmlUtil
					.unmarshal(CC2UIReq.class, xmlReq);
			// The handler's return value is the only one in this chain that reaches the wire: it
			// is copied into CC2UIResp before marshalling.
			String result = control.CC2UI(req.getReq());
			CC2UIResp resp = new CC2UIResp();
			resp.setResp(result);
			SimpleXmlUtil.marshal(resp, id, os);
		} else if (xmlReq.indexOf("CalendarListReq") > -1) {
			CalendarListReq req = (CalendarListReq) SimpleXmlUtil
					.unmarshal(CalendarListReq.class, xmlReq);
			control.CalendarList(req.getStatusCode(), req.getCalendarList(), req.getReason());
			SimpleXmlUtil.marshal(new CalendarListResp(), id, os);
		} else if (xmlReq.indexOf("ContactsResultNotifyReq") > -1) {
			ContactsResultNotifyReq req = (ContactsResultNotifyReq) SimpleXmlUtil
					.unmarshal(ContactsResultNotifyReq.class, xmlReq);
			control.ContactsResultNotify(req.getErrCode(), req.getPattern(), req.getDirectoryContact());
			SimpleXmlUtil.marshal(new ContactsResultNotifyResp(), id, os);
		} else if (xmlReq.indexOf("DirectoryServiceNotifyReq") > -1) {
			DirectoryServiceNotifyReq req = (DirectoryServiceNotifyReq) SimpleXmlUtil
					.unmarshal(DirectoryServiceNotifyReq.class, xmlReq);
			control.DirectoryServiceNotify(req.getDirectoryServiceOperationType(), req.getDirectoryServiceErrorCode());
			SimpleXmlUtil.marshal(new DirectoryServiceNotifyResp(), id, os);
		} else if (xmlReq.indexOf("FarSiteMuteStatusChangedReq") > -1) {
			FarSiteMuteStatusChangedReq req = (FarSiteMuteStatusChangedReq) SimpleXmlUtil
					.unmarshal(FarSiteMuteStatusChangedReq.class, xmlReq);
			control.FarSiteMuteStatusChanged(req.getTerminalId(), req.getMuted());
			SimpleXmlUtil.marshal(new FarSiteMuteStatusChangedResp(), id, os);
		} else if (xmlReq.indexOf("GroupsResultNotifyReq") > -1) {
			GroupsResultNotifyReq req = (GroupsResultNotifyReq) SimpleXmlUtil
					.unmarshal(GroupsResultNotifyReq.class, xmlReq);
			control.GroupsResultNotify(req.getErrCode(), req.getDirectoryGroup());
			SimpleXmlUtil.marshal(new GroupsResultNotifyResp(), id, os);
		} else if (xmlReq.indexOf("IceStatusReportReq") > -1) {
			IceStatusReportReq req = (IceStatusReportReq) SimpleXmlUtil
					.unmarshal(IceStatusReportReq.class, xmlReq);
			control.IceStatusReport(req.getRegID(), req.getTerminalID(), req.getIceStatus(), req.getIceInfo());
			SimpleXmlUtil.marshal(new IceStatusReportResp(), id, os);
		} else if (xmlReq.indexOf("IncomingCallReq") > -1) {
			IncomingCallReq req = (IncomingCallReq) SimpleXmlUtil
					.unmarshal(IncomingCallReq.class, xmlReq);
			control.IncomingCall(req.getCall(), req.getTerminalInfo());
			SimpleXmlUtil.marshal(new IncomingCallResp(), id, os);
		} else if (xmlReq.indexOf("NicChangedReq") > -1) {
			NicChangedReq req = (NicChangedReq) SimpleXmlUtil
					.unmarshal(NicChangedReq.class, xmlReq);
			control.NicChanged(req.getStrNewIpAddr());
			SimpleXmlUtil.marshal(new NicChangedResp(), id, os);
		} else if (xmlReq.indexOf("PPCIPStatusChangedReq") > -1) {
			PPCIPStatusChangedReq req = (PPCIPStatusChangedReq) SimpleXmlUtil
					.unmarshal(PPCIPStatusChangedReq.class, xmlReq);
			control.PPCIPStatusChanged(req.getOldStatus(), req.getNewStatus(), req.getErrInfo());
			SimpleXmlUtil.marshal(new PPCIPStatusChangedResp(), id, os);
		} else if (xmlReq.indexOf("ProvisionResultReq") > -1) {
			ProvisionResultReq req = (ProvisionResultReq) SimpleXmlUtil
					.unmarshal(ProvisionResultReq.class, xmlReq);
			control.ProvisionResult(req.getProvisionSetting());
			SimpleXmlUtil.marshal(new ProvisionResultResp(), id, os);
		} else if (xmlReq.indexOf("RegStateChangedReq") > -1) {
			RegStateChangedReq req = (RegStateChangedReq) SimpleXmlUtil
					.unmarshal(RegStateChangedReq.class, xmlReq);
			control.RegStateChanged(req.getCallType(), req.getRegState(), req.getRegFailReason(), req.getRegId());
			SimpleXmlUtil.marshal(new RegStateChangedResp(), id, os);
		} else if (xmlReq.indexOf("RequireConfPasswordReq") > -1) {
			RequireConfPasswordReq req = (RequireConfPasswordReq) SimpleXmlUtil
					.unmarshal(RequireConfPasswordReq.class, xmlReq);
			control.RequireConfPassword(req.getTerminalId(), req.getCause());
			SimpleXmlUtil.marshal(new RequireConfPasswordResp(), id, os);
		} else if (xmlReq.indexOf("RoomDeviceArrayUpdateReq") > -1) {
			// RoomDeviceArrayUpdateReq and RoomDeviceNotifyReq share a prefix, but neither
			// contains the other, so their relative order here does not change routing.
			RoomDeviceArrayUpdateReq req = (RoomDeviceArrayUpdateReq) SimpleXmlUtil
					.unmarshal(RoomDeviceArrayUpdateReq.class, xmlReq);
			control.RoomDeviceArrayUpdate(req.getRoomDevice());
			SimpleXmlUtil.marshal(new RoomDeviceArrayUpdateResp(), id, os);
		} else if (xmlReq.indexOf("RoomDeviceNotifyReq") > -1) {
			RoomDeviceNotifyReq req = (RoomDeviceNotifyReq) SimpleXmlUtil
					.unmarshal(RoomDeviceNotifyReq.class, xmlReq);
			control.RoomDeviceNotify(req.getType(), req.getValue());
			SimpleXmlUtil.marshal(new RoomDeviceNotifyResp(), id, os);
		} else if (xmlReq.indexOf("SUTLiteMessageNotifyReq") > -1) {
			SUTLiteMessageNotifyReq req = (SUTLiteMessageNotifyReq) SimpleXmlUtil
					.unmarshal(SUTLiteMessageNotifyReq.class, xmlReq);
			control.SUTLiteMessageNotify(req.getType(), req.getSutLiteId(), req.getPlaceId(), req.getMessage());
			SimpleXmlUtil.marshal(new SUTLiteMessageNotifyResp(), id, os);
		} else if (xmlReq.indexOf("SendTXResolutionToUIReq") > -1) {
			SendTXResolutionToUIReq req = (SendTXResolutionToUIReq) SimpleXmlUtil
					.unmarshal(SendTXResolutionToUIReq.class, xmlReq);
			control.SendTXResolutionToUI(req.getTerminalId(), req.getResolution());
			SimpleXmlUtil.marshal(new SendTXResolutionToUIResp(), id, os);
		} else if (xmlReq.indexOf("SetAudioOnlyFlagReq") > -1) {
			SetAudioOnlyFlagReq req = (SetAudioOnlyFlagReq) SimpleXmlUtil
					.unmarshal(SetAudioOnlyFlagReq.class, xmlReq);
			control.SetAudioOnlyFlag(req.getTerminalId(), req.getFlag());
			SimpleXmlUtil.marshal(new SetAudioOnlyFlagResp(), id, os);
		} else if (xmlReq.indexOf("SetContentStatusReq") > -1) {
			SetContentStatusReq req = (SetContentStatusReq) SimpleXmlUtil
					.unmarshal(SetContentStatusReq.class, xmlReq);
			// Content status, width and height reach the handler in a single call, so the handler
			// sees the new size together with the status.
			control.SetContentStatus(req.getTerminalId(), req.getContentStatus(), req.getWidth(), req.getHeight());
			SimpleXmlUtil.marshal(new SetContentStatusResp(), id, os);
		} else if (xmlReq.indexOf("SetFeccFlag2UIReq") > -1) {
			SetFeccFlag2UIReq req = (SetFeccFlag2UIReq) SimpleXmlUtil
					.unmarshal(SetFeccFlag2UIReq.class, xmlReq);
			control.SetFeccFlag2UI(req.getTerminalId(), req.getBFlag());
			SimpleXmlUtil.marshal(new SetFeccFlag2UIResp(), id, os);
		} else if (xmlReq.indexOf("ShowNoVideoPictureReq") > -1) {
			ShowNoVideoPictureReq req = (ShowNoVideoPictureReq) SimpleXmlUtil
					.unmarshal(ShowNoVideoPictureReq.class, xmlReq);
			// The terminal id is the only field this branch reads from the request.
			control.ShowNoVideoPicture(req.getTerminalId());
			SimpleXmlUtil.marshal(new ShowNoVideoPictureResp(), id, os);
		} else if (xmlReq.indexOf("SoftwareUpdateNotifyReq") > -1) {
			SoftwareUpdateNotifyReq req = (SoftwareUpdateNotifyReq) SimpleXmlUtil
					.unmarshal(SoftwareUpdateNotifyReq.class, xmlReq);
			control.SoftwareUpdateNotify(req.getSoftwareUpdateMessage());
			SimpleXmlUtil.marshal(new SoftwareUpdateNotifyResp(), id, os);
		} else if (xmlReq.indexOf("TerminalStatusChangedReq") > -1) {
			TerminalStatusChangedReq req = (TerminalStatusChangedReq) SimpleXmlUtil
					.unmarshal(TerminalStatusChangedReq.class, xmlReq);
			control.TerminalStatusChanged(req.getCall(), req.getTerminalInfo(), req.getTerminalStatus(), req.getDisconnectCause());
			SimpleXmlUtil.marshal(new TerminalStatusChangedResp(), id, os);
		} else if (xmlReq.indexOf("UpgradeCallModeReq") > -1) {
			UpgradeCallModeReq req = (UpgradeCallModeReq) SimpleXmlUtil
					.unmarshal(UpgradeCallModeReq.class, xmlReq);
			control.UpgradeCallMode(req.getCallId(), req.getTerminalId(), req.getCallMode());
			// This is the last branch. A name added after it is reached only when no earlier name
			// appears anywhere in the text.
			SimpleXmlUtil.marshal(new UpgradeCallModeResp(), id, os);
		} 


	
	}
	
	/**
	 * Call this before the first process. Because the processor is one shared instance, a later
	 * call swaps the handler for every caller.
	 */
	public void setControl(CallNotification control) {
		this.control = control;
	}

}

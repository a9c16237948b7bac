/*
 * Turns one request text into a call on a MediaNotification handler and writes a reply. process
 * picks the request type by searching the text for each type name in a fixed order, unmarshals it
 * with SimpleXmlUtil into the matching request class, passes its fields to the handler set by
 * setControl, and marshals a response tagged with the caller's id to the output stream. All
 * callers share one lazily built instance, so a handler set once serves every later request until
 * replaced.
 */
package com.rallavex.cmad.mobile.android.service.skeleton;

import com.rallavex.cmad.mobile.android.service.MediaNotification;
import com.rallavex.cmad.mobile.android.util.SimpleXmlUtil;
import com.rallavex.cmad.mobile.android.xml.request.AECStatusChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.AppContentClosedReq;
import com.rallavex.cmad.mobile.android.xml.request.AppContentLayeredStatusChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.AudioInputChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.AudioOutputChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.ButtonClickReq;
import com.rallavex.cmad.mobile.android.xml.request.CallWindowCloseReq;
import com.rallavex.cmad.mobile.android.xml.request.CallWindowMinimizeReq;
import com.rallavex.cmad.mobile.android.xml.request.CameraStatusNotificationReq;
import com.rallavex.cmad.mobile.android.xml.request.ChannelStatusChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.EnterActiveStatusReq;
import com.rallavex.cmad.mobile.android.xml.request.FarSiteMuteChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.MP2UIReq;
import com.rallavex.cmad.mobile.android.xml.request.MicMuteChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.MpResetReq;
import com.rallavex.cmad.mobile.android.xml.request.OnMonitorInputsChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.ResolutionChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.SVCRefreshActiveSpeakerReq;
import com.rallavex.cmad.mobile.android.xml.request.SVCRefreshLayoutReq;
import com.rallavex.cmad.mobile.android.xml.request.SystemDisplaySettingChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.SystemMuteStatusChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.TalkingIndicateReq;
import com.rallavex.cmad.mobile.android.xml.request.TrialNotificationReq;
import com.rallavex.cmad.mobile.android.xml.request.VideoInputChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.VideoRenderInfoChangedReq;
import com.rallavex.cmad.mobile.android.xml.request.VolumeChangeReq;
import com.rallavex.cmad.mobile.android.xml.response.AECStatusChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.AppContentClosedResp;
import com.rallavex.cmad.mobile.android.xml.response.AppContentLayeredStatusChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.AudioInputChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.AudioOutputChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.ButtonClickResp;
import com.rallavex.cmad.mobile.android.xml.response.CallWindowCloseResp;
import com.rallavex.cmad.mobile.android.xml.response.CallWindowMinimizeResp;
import com.rallavex.cmad.mobile.android.xml.response.CameraStatusNotificationResp;
import com.rallavex.cmad.mobile.android.xml.response.ChannelStatusChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.EnterActiveStatusResp;
import com.rallavex.cmad.mobile.android.xml.response.FarSiteMuteChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.MP2UIResp;
import com.rallavex.cmad.mobile.android.xml.response.MicMuteChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.MpResetResp;
import com.rallavex.cmad.mobile.android.xml.response.OnMonitorInputsChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.ResolutionChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.SVCRefreshActiveSpeakerResp;
import com.rallavex.cmad.mobile.android.xml.response.SVCRefreshLayoutResp;
import com.rallavex.cmad.mobile.android.xml.response.SystemDisplaySettingChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.SystemMuteStatusChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.TalkingIndicateResp;
import com.rallavex.cmad.mobile.android.xml.response.TrialNotificationResp;
import com.rallavex.cmad.mobile.android.xml.response.VideoInputChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.VideoRenderInfoChangedResp;
import com.rallavex.cmad.mobile.android.xml.response.VolumeChangeResp;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

public class MediaNotificationRequestProcessor {

	private final static Logger log = Logger
			.getLogger(MediaNotificationRequestProcessor.class.getName());
	/**
	 * Held by the single shared instance; setControl must run before process, because every
	 * matching branch calls it.
	 */
	private MediaNotification control;

	private static MediaNotificationRequestProcessor instance;

	/**
	 * Synchronized so two threads asking at once get the same object rather than two.
	 */
	public static synchronized MediaNotificationRequestProcessor getInstance() {
		if (instance == null)
			instance = new MediaNotificationRequestProcessor();
		return instance;
	}

	private MediaNotificationRequestProcessor() {

	}

	/**
	 * Branches are tested in the order written and the first hit returns, so a text containing
	 * several type names goes to the earliest; for example a body holding both "ButtonClickReq"
	 * and "VolumeChangeReq" is handled as ButtonClickReq. A text with none of the names matches no
	 * branch and nothing is written to out for that id.
	 */
	public void process(String inRequest, int id, OutputStream out)
			throws IOException {

		// indexOf finds the name anywhere in the text, in a tag or in element content, so the
		// check decides the type without looking at which element is the root; -1 means absent.
		if (inRequest.indexOf("AECStatusChangedReq") > -1) {

			// The cast relies on unmarshal returning an instance of the class passed in; a body
			// that fails to parse stops here, before the handler runs and before anything is
			// written.
			AECStatusChangedReq _req = (AECStatusChangedReq) SimpleXmlUtil
					.unmarshal(AECStatusChangedReq.class, inRequest);

			// The handler runs before the reply is built, so if it throws, the exception leaves
			// process and no response is written for this id.
			control.AECStatusChanged(_req.getStatusCode());

			// The response has no fields set; the id travels with it through marshal so the peer
			// can pair this reply with its request.
			SimpleXmlUtil.marshal(new AECStatusChangedResp(), id, out);

			// Each matched branch returns right after writing, so a request gets at most one
			// response.
			return;

		} else if (inRequest.indexOf("AppContentClosedReq") > -1) {

			AppContentClosedReq _req = (AppContentClosedReq) SimpleXmlUtil
					.unmarshal(AppContentClosedReq.class, inRequest);

			control.AppContentClosed();

			SimpleXmlUtil.marshal(new AppContentClosedResp(), id, out);

			return;

		} else if (inRequest.indexOf("AppContentLayeredStatusChangedReq") > -1) {

			AppContentLayeredStatusChangedReq _req = (AppContentLayeredStatusChangedReq) SimpleXmlUtil
					.unmarshal(AppContentLayeredStatusChangedReq.class,
							inRequest);

			control.AppContentLayeredStatusChanged(_req.getNewLayeredValue());

			SimpleXmlUtil.marshal(new AppContentLayeredStatusChangedResp(), id,
					out);

			return;

		} else if (inRequest.indexOf("AudioInputChangedReq") > -1) {

			AudioInputChangedReq _req = (AudioInputChangedReq) SimpleXmlUtil
					.unmarshal(AudioInputChangedReq.class, inRequest);

			// The device value is forwarded as parsed; any check of it is left to the handler.
			control.AudioInputChanged(_req.getAudioInputDevice());

			SimpleXmlUtil.marshal(new AudioInputChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("AudioOutputChangedReq") > -1) {

			AudioOutputChangedReq _req = (AudioOutputChangedReq) SimpleXmlUtil
					.unmarshal(AudioOutputChangedReq.class, inRequest);

			control.AudioOutputChanged(_req.getAudioOutputDevice());

			SimpleXmlUtil.marshal(new AudioOutputChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("ButtonClickReq") > -1) {

			ButtonClickReq _req = (ButtonClickReq) SimpleXmlUtil.unmarshal(
					ButtonClickReq.class, inRequest);

			control.ButtonClick(_req.getComponentId());

			SimpleXmlUtil.marshal(new ButtonClickResp(), id, out);

			return;

		} else if (inRequest.indexOf("CallWindowCloseReq") > -1) {

			CallWindowCloseReq _req = (CallWindowCloseReq) SimpleXmlUtil
					.unmarshal(CallWindowCloseReq.class, inRequest);

			// Like the other no-argument handlers, the reply is written only after this call
			// returns, so a peer waiting on this id waits for the handler's work.
			control.CallWindowClose();

			SimpleXmlUtil.marshal(new CallWindowCloseResp(), id, out);

			return;

		} else if (inRequest.indexOf("CallWindowMinimizeReq") > -1) {

			CallWindowMinimizeReq _req = (CallWindowMinimizeReq) SimpleXmlUtil
					.unmarshal(CallWindowMinimizeReq.class, inRequest);

			control.CallWindowMinimize();

			SimpleXmlUtil.marshal(new CallWindowMinimizeResp(), id, out);

			return;

		} else if (inRequest.indexOf("CameraStatusNotificationReq") > -1) {

			CameraStatusNotificationReq _req = (CameraStatusNotificationReq) SimpleXmlUtil
					.unmarshal(CameraStatusNotificationReq.class, inRequest);

			// Both values come from the same parsed request and go to the handler in one call,
			// camera name first, then status.
			control.CameraStatusNotification(_req.getCameraName(),
					_req.getStatus());

			SimpleXmlUtil.marshal(new CameraStatusNotificationResp(), id, out);

			return;

		} else if (inRequest.indexOf("ChannelStatusChangedReq") > -1) {

			ChannelStatusChangedReq _req = (ChannelStatusChangedReq) SimpleXmlUtil
					.unmarshal(ChannelStatusChangedReq.class, inRequest);

			// The channel parameter and the terminal id are handed over together, so the handler
			// sees them as one update.
			control.ChannelStatusChanged(_req.getSvcVideoChannelParam(),
					_req.getTerminalID());

			SimpleXmlUtil.marshal(new ChannelStatusChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("EnterActiveStatusReq") > -1) {

			EnterActiveStatusReq _req = (EnterActiveStatusReq) SimpleXmlUtil
					.unmarshal(EnterActiveStatusReq.class, inRequest);

			// The active flag is forwarded as parsed; this class keeps no state of its own about
			// it.
			control.EnterActiveStatus(_req.getIsActive());

			SimpleXmlUtil.marshal(new EnterActiveStatusResp(), id, out);

			return;

		} else if (inRequest.indexOf("FarSiteMuteChangedReq") > -1) {

			FarSiteMuteChangedReq _req = (FarSiteMuteChangedReq) SimpleXmlUtil
					.unmarshal(FarSiteMuteChangedReq.class, inRequest);

			// Terminal id first, then mute status, matching the handler's parameter order.
			control.FarSiteMuteChanged(_req.getTerminalId(), _req.getStatus());

			SimpleXmlUtil.marshal(new FarSiteMuteChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("MP2UIReq") > -1) {
			// The only branch whose reply carries data produced by the handler rather than an
			// empty acknowledgement.
			MP2UIReq _req = (MP2UIReq) SimpleXmlUtil.unmarshal(MP2UIReq.class,
					inRequest);

			// The request's inner string is passed through unchanged, and the string the handler
			// returns becomes the content of the response before it is marshalled with the id.
			String mp2UIResp = control.MP2UI(_req.getReq());
			MP2UIResp _resp = new MP2UIResp();
			_resp.setResp(mp2UIResp);
			SimpleXmlUtil.marshal(_resp, id, out);
			return;

		} else if (inRequest.indexOf("MicMuteChangedReq") > -1) {

			MicMuteChangedReq _req = (MicMuteChangedReq) SimpleXmlUtil
					.unmarshal(MicMuteChangedReq.class, inRequest);

			// The mute flag is forwarded as parsed, with no conversion here.
			control.MicMuteChanged(_req.getIsMute());

			SimpleXmlUtil.marshal(new MicMuteChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("MpResetReq") > -1) {

			MpResetReq _req = (MpResetReq) SimpleXmlUtil.unmarshal(
					MpResetReq.class, inRequest);

			control.MpReset();

			SimpleXmlUtil.marshal(new MpResetResp(), id, out);

			return;

		} else if (inRequest.indexOf("OnMonitorInputsChangedReq") > -1) {

			OnMonitorInputsChangedReq _req = (OnMonitorInputsChangedReq) SimpleXmlUtil
					.unmarshal(OnMonitorInputsChangedReq.class, inRequest);

			// The monitor value is handed over as parsed; nothing in this class inspects it.
			control.OnMonitorInputsChanged(_req.getMonitor());

			SimpleXmlUtil.marshal(new OnMonitorInputsChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("ResolutionChangedReq") > -1) {

			ResolutionChangedReq _req = (ResolutionChangedReq) SimpleXmlUtil
					.unmarshal(ResolutionChangedReq.class, inRequest);

			// All five values go to the handler in a single call; none is range-checked here, so
			// width and height reach it as parsed.
			control.ResolutionChanged(_req.getTerminalId(), _req.getWindowId(),
					_req.getSsrc(), _req.getWidth(), _req.getHeight());

			SimpleXmlUtil.marshal(new ResolutionChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("SVCRefreshActiveSpeakerReq") > -1) {

			SVCRefreshActiveSpeakerReq _req = (SVCRefreshActiveSpeakerReq) SimpleXmlUtil
					.unmarshal(SVCRefreshActiveSpeakerReq.class, inRequest);

			// SSRC, active flag and terminal id go over in one call so the handler gets a
			// consistent view of the speaker change.
			control.SVCRefreshActiveSpeaker(_req.getSsrc(), _req.getIsActive(),
					_req.getTerminalID());

			SimpleXmlUtil.marshal(new SVCRefreshActiveSpeakerResp(), id, out);

			return;

		} else if (inRequest.indexOf("SVCRefreshLayoutReq") > -1) {

			SVCRefreshLayoutReq _req = (SVCRefreshLayoutReq) SimpleXmlUtil
					.unmarshal(SVCRefreshLayoutReq.class, inRequest);

			// Five values in one call, mirroring the request's fields; the channel parameter is
			// the same getter used by the ChannelStatusChangedReq branch.
			control.SVCRefreshLayout(_req.getLayoutMode(), _req.getChanNum(),
					_req.getSpeakerSSRC(), _req.getSvcVideoChannelParam(),
					_req.getTerminalId());

			SimpleXmlUtil.marshal(new SVCRefreshLayoutResp(), id, out);

			return;

		} else if (inRequest.indexOf("SystemDisplaySettingChangedReq") > -1) {

			SystemDisplaySettingChangedReq _req = (SystemDisplaySettingChangedReq) SimpleXmlUtil
					.unmarshal(SystemDisplaySettingChangedReq.class, inRequest);

			// Width and height are forwarded as parsed; no check is made here that they are
			// positive.
			control.SystemDisplaySettingChanged(_req.getWidth(),
					_req.getHeight());

			SimpleXmlUtil.marshal(new SystemDisplaySettingChangedResp(), id,
					out);

			return;

		} else if (inRequest.indexOf("SystemMuteStatusChangedReq") > -1) {

			SystemMuteStatusChangedReq _req = (SystemMuteStatusChangedReq) SimpleXmlUtil
					.unmarshal(SystemMuteStatusChangedReq.class, inRequest);

			control.SystemMuteStatusChanged(_req.getSystemMuteDevice(),
					_req.getMuted());

			SimpleXmlUtil.marshal(new SystemMuteStatusChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("TalkingIndicateReq") > -1) {

			TalkingIndicateReq _req = (TalkingIndicateReq) SimpleXmlUtil
					.unmarshal(TalkingIndicateReq.class, inRequest);

			// Terminal id, talking flag and SSRC are passed in the handler's parameter order.
			control.TalkingIndicate(_req.getTerminalID(), _req.getIsTalking(),
					_req.getSsrc());

			SimpleXmlUtil.marshal(new TalkingIndicateResp(), id, out);

			return;

		} else if (inRequest.indexOf("TrialNotificationReq") > -1) {

			TrialNotificationReq _req = (TrialNotificationReq) SimpleXmlUtil
					.unmarshal(TrialNotificationReq.class, inRequest);

			// The day count is forwarded as parsed; this branch does not check its sign.
			control.TrialNotification(_req.getDays());

			SimpleXmlUtil.marshal(new TrialNotificationResp(), id, out);

			return;

		} else if (inRequest.indexOf("VideoInputChangedReq") > -1) {

			VideoInputChangedReq _req = (VideoInputChangedReq) SimpleXmlUtil
					.unmarshal(VideoInputChangedReq.class, inRequest);

			control.VideoInputChanged(_req.getVideoInputDevice());

			SimpleXmlUtil.marshal(new VideoInputChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("VideoRenderInfoChangedReq") > -1) {

			VideoRenderInfoChangedReq _req = (VideoRenderInfoChangedReq) SimpleXmlUtil
					.unmarshal(VideoRenderInfoChangedReq.class, inRequest);

			// Six values in one call, covering the render surface, its event and lock objects and
			// the identifiers; the order must match the handler's signature.
			control.VideoRenderInfoChanged(_req.getPSurface(),
					_req.getFrameReadyEvent(), _req.getLockObject(),
					_req.getWindowId(), _req.getSsrc(), _req.getTerminalId());

			SimpleXmlUtil.marshal(new VideoRenderInfoChangedResp(), id, out);

			return;

		} else if (inRequest.indexOf("VolumeChangeReq") > -1) {

			VolumeChangeReq _req = (VolumeChangeReq) SimpleXmlUtil.unmarshal(
					VolumeChangeReq.class, inRequest);

			// The last name checked: a text that also contains any earlier type name never reaches
			// this branch.
			control.VolumeChange(_req.getVolume());

			SimpleXmlUtil.marshal(new VolumeChangeResp(), id, out);

			return;

		}
	}

	/**
	 * Replaces the handler used by every later process call on the shared instance.
	 */
	public void setControl(MediaNotification control) {
		this.control = control;
	}

}

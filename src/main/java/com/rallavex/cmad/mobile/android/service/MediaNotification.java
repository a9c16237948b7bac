package com.rallavex.cmad.mobile.android.service;

import com.rallavex.cmad.mobile.android.xml.schema.AECStatus;
import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;
import com.rallavex.cmad.mobile.android.xml.schema.Monitor;
import com.rallavex.cmad.mobile.android.xml.schema.SvcLayoutModeType;
import com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam;
import com.rallavex.cmad.mobile.android.xml.schema.SystemMuteDevice;
import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.WindowId;

import java.util.List;

/**
 * The MP call back interface
 * 
 * 
 */

public interface MediaNotification {
	/**
	 * The notification for Video Resolution changed of local.
	 */
	public void ResolutionChanged(String callId, WindowId windowId, int wxh, int width, int height);

	/**
	 * The notifications for receive talking indication info
	 */
	public void TalkingIndicate(String callID, int talkingLevel, int muteState);
	/**
	 * The notifications for receive apps content layered info
	 */
	public void AppContentLayeredStatusChanged(boolean appContentLayered);
	/**
	 * The notifications for receive audio input device changed info
	 */
	public void AudioInputChanged(List<AudioInputDevice> nAudios);
	
	/**
	 * The notifications for receive audio output device changed info
	 */
	public void AudioOutputChanged(List<AudioOutputDevice> nAudios);
	
	/**
	 * The notifications for receive video input device changed info
	 */
	public void VideoInputChanged(List<VideoInputDevice> nAudios);
	
	/**
	 * The notifications for receive monitor inputs changed info
	 */
	public void OnMonitorInputsChanged(List<Monitor> monitors);
	/**
	 * The notifications of the apps window disappear.
	 */
	public void AppContentClosed();

	/**
	 * The notifications for the information of far site mute status
	 */
	public void FarSiteMuteChanged(String callId, int muteStatus);

	/**
	 * The notifications of the call windows triggered when receiving
	 * minimize-notification from UI.
	 */
	public void CallWindowMinimize();

	/**
	 * The notifications of the call windows triggered when receiving close-notification
	 * from UI.
	 */
	public void CallWindowClose();

	/**
	 * Takes no call ID, unlike the per-call notifications below, so the reset applies to no single
	 * call.
	 */
	public void MpReset();

	/**
	 * The callback of button clicked in call window.
	 */
	public void ButtonClick(ComponentId componentId);

	public void EnterActiveStatus(boolean isEnterBackgroundMode);

	/**
	 * For camera status change.
	 */
	public void CameraStatusNotification(String cameraName, int status);

	/**
	 * For audio rendering  volume change.
	 */
	public void VolumeChange(int leftVolume);

	/**
	 * The notifications triggered when the mute status of mic has been changed.
	 * 
	 */
	public void MicMuteChanged(boolean isMuted);

	/**
	 * The remaining trial time arrives as a whole number of days.
	 */
	public void TrialNotification(int daysRemaining);

	/**
	 * Takes XML text and is the only callback here that returns a value, a String handed back to
	 * the caller.
	 */
	public String MP2UI(String xmlInfo);

	/**
	 * Carries the active speaker ID and whether the layout changed, for the call named by callID.
	 */
	public void SVCRefreshActiveSpeaker(int nActiveSpeakerID,boolean isLayoutChanged,String callID);

	public void ChannelStatusChanged(SvcVideoChannelParam videoChannel,String callID);

	/**
	 * Every render detail arrives as a raw int, alongside the window and the call it belongs to.
	 */
	public void VideoRenderInfoChanged(int windowPour, int rotation, int videoWidth,WindowId nWindowId, int captureRate,String callID);

	public void AECStatusChanged(AECStatus aecStatus);

	/**
	 * videoChannelList is an int, not a list; the channel parameters themselves come in
	 * videoChannel.
	 */
	public void SVCRefreshLayout(SvcLayoutModeType layoutMode,	int videoChannelList, int videoActiveChannel,List<SvcVideoChannelParam> videoChannel, String callID);

	/**
	 * Carries the device whose mute changed, unlike MicMuteChanged, which reports only the mute
	 * flag.
	 */
	public void SystemMuteStatusChanged(SystemMuteDevice muteDevice,boolean isMuted);

	/**
	 * The display margins arrive as plain ints.
	 */
	public void SystemDisplaySettingChanged(int marginLeft, int marginRight);


}

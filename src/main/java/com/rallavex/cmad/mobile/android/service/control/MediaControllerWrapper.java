/*
 * Declares the media-processor commands the UI side issues: call window, video and audio devices,
 * speakers, far-end camera keys, layout, QoS, SVC channels and logging. Many members are
 * deprecated. Its ComponentId and WindowId come from com.rallavex.cmad.call.data, not from the
 * xml.schema types of the same name that MediaNotification uses. Values from one set can't be
 * passed to the other without conversion.
 */
package com.rallavex.cmad.mobile.android.service.control;

import com.rallavex.cmad.call.data.CallWindowMode;
import com.rallavex.cmad.call.data.ComponentId;
import com.rallavex.cmad.call.data.ComponentStatus;
import com.rallavex.cmad.call.data.FECCAction;
import com.rallavex.cmad.call.data.FECCKey;
import com.rallavex.cmad.call.data.QoSStruct;
import com.rallavex.cmad.call.data.SpeakerType;
import com.rallavex.cmad.call.data.ViewInfo;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.data.WindowState;
import com.rallavex.cmad.call.events.UI2MPEvent;
import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;

import java.util.List;

public interface MediaControllerWrapper {
	@Deprecated
	public void openCallWindow(CallWindowMode mode);

	public void closeCallWindow();

	public void setVideoInput(String videoInputDeviceID);
	@Deprecated
	public void getVideoInputs();
	@Deprecated
	public void getAudioInputs();
	@Deprecated
	public void getAudioOutputs();

	@Deprecated
	public void getCPUInfo();
	@Deprecated
	public void getNetworkStatus();
	@Deprecated
	public void getProvisioningServerAddress();
	@Deprecated
	public void setStatus(ComponentId componentID, ComponentStatus status);
	@Deprecated
	public void setValue(ComponentId componentID, int value);
	@Deprecated
	public void enableMicTest(boolean flag);
	@Deprecated
	public void getCurrentMicVolume();
	@Deprecated
	public void startLicenseModule();

	@Deprecated
	public void processUIEvent(UI2MPEvent e);

	/**
	 * Not deprecated, unlike setFullScreen, attachWindow and detachWindow.
	 */
	public void setWindowState(WindowId windowId, WindowState state);

	public void enableSpeaker(SpeakerType speakerType, boolean enable, int volume, boolean mute);
	@Deprecated
	public void setVolume(int volume);
	@Deprecated
	public void setFullScreen(WindowId windowID, boolean fullScreen);
	@Deprecated
	public void attachWindow(WindowId windowID, String callID);
	@Deprecated
	public void detachWindow(String callID, WindowId windowID);

	@Deprecated
	public void activeMonitorControl(int monitor);
	@Deprecated
	public void setPIPMode(boolean pip);

	/**
	 * This form names the call and pairs the key with an action. The single-argument overload
	 * below is deprecated.
	 */
	public void sendFECCKey(String callID, FECCKey fec, FECCAction feccAction);
	@Deprecated
	public void sendFECCKey(FECCKey fec);
	
	public void SetVideoLayout(List<ViewInfo> videoLayout);

	public void setQosEnable(boolean QosEnabled);
	/**
	 * Deprecated here while setLogLevel below is not, and CallControllerWrapper declares a
	 * getLogLevel that is not deprecated.
	 */
	@Deprecated
	public LogLevel getLogLevel();
	@Deprecated
	public void doActivate(String captureSize, String maxCall,
			String attail);
	@Deprecated
	public void setAudioOutput(AudioOutputDevice deviceName);
	@Deprecated
	public void setAudioInput(AudioInputDevice deviceName);

	/**
	 * params is a raw List, so the compiler doesn't check its element type.
	 */
	public void SetSvcRemoteChannel(String callID,
			LayoutStyle layoutmode, int activelevel, List params);

	public void setLogLevel(LogLevel level);

	public void SetQoSValue(QoSStruct stQos);

	public void GetSVCMediaStatistics(String callID);
}

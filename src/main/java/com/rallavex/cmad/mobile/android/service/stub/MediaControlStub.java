/*
 * Client side of a request/reply exchange with another process over an Android local socket.
 * getInstance builds one shared instance, and its constructor connects and starts a
 * MediaControlResponseListener thread on the socket. Each public request method then takes a fresh
 * id from IDGenerator, registers the expected response class for that id with the listener, and
 * writes the request as XML tagged with the id. It then waits on the listener's queue monitor
 * until getResponse yields the reply for that id. All callers share the socket, the listener and
 * its queue, and failures come back as null, -1 or a plain return.
 */
package com.rallavex.cmad.mobile.android.service.stub;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.rallavex.cmad.mobile.android.util.IDGenerator;
import com.rallavex.cmad.mobile.android.util.SimpleXmlUtil;
import com.rallavex.cmad.mobile.android.xml.request.ActiveMonitorControlReq;
import com.rallavex.cmad.mobile.android.xml.request.AttachWindowReq;
import com.rallavex.cmad.mobile.android.xml.request.CloseCallWindowReq;
import com.rallavex.cmad.mobile.android.xml.request.CloseContentFileReq;
import com.rallavex.cmad.mobile.android.xml.request.DetachWindowReq;
import com.rallavex.cmad.mobile.android.xml.request.DoActivateReq;
import com.rallavex.cmad.mobile.android.xml.request.DoProvisioningReq;
import com.rallavex.cmad.mobile.android.xml.request.EnableMicTestReq;
import com.rallavex.cmad.mobile.android.xml.request.EnableSpeakerReq;
import com.rallavex.cmad.mobile.android.xml.request.ExitMpReq;
import com.rallavex.cmad.mobile.android.xml.request.GetAudioInputsReq;
import com.rallavex.cmad.mobile.android.xml.request.GetAudioMeterLevelReq;
import com.rallavex.cmad.mobile.android.xml.request.GetAudioOutputsReq;
import com.rallavex.cmad.mobile.android.xml.request.GetCPUInfoReq;
import com.rallavex.cmad.mobile.android.xml.request.GetCameraPropertiesReq;
import com.rallavex.cmad.mobile.android.xml.request.GetCurrentMicVolumeReq;
import com.rallavex.cmad.mobile.android.xml.request.GetFileDurationReq;
import com.rallavex.cmad.mobile.android.xml.request.GetMPLogLevelReq;
import com.rallavex.cmad.mobile.android.xml.request.GetMonitorInputsReq;
import com.rallavex.cmad.mobile.android.xml.request.GetPlayPositionReq;
import com.rallavex.cmad.mobile.android.xml.request.GetProvisioningServerAddressReq;
import com.rallavex.cmad.mobile.android.xml.request.GetSVCMediaStatisticsReq;
import com.rallavex.cmad.mobile.android.xml.request.GetVideoInputsReq;
import com.rallavex.cmad.mobile.android.xml.request.OpenCallWindowReq;
import com.rallavex.cmad.mobile.android.xml.request.OpenContentFileReq;
import com.rallavex.cmad.mobile.android.xml.request.PlayWavFileReq;
import com.rallavex.cmad.mobile.android.xml.request.PlaybackActionReq;
import com.rallavex.cmad.mobile.android.xml.request.PopupCameraPropertyAdvancedSettingsReq;
import com.rallavex.cmad.mobile.android.xml.request.RecordActionReq;
import com.rallavex.cmad.mobile.android.xml.request.SendFECCKeyReq;
import com.rallavex.cmad.mobile.android.xml.request.SetAlertAudioOutputReq;
import com.rallavex.cmad.mobile.android.xml.request.SetAudioInputReq;
import com.rallavex.cmad.mobile.android.xml.request.SetAudioOutputReq;
import com.rallavex.cmad.mobile.android.xml.request.SetAudioPropertiesReq;
import com.rallavex.cmad.mobile.android.xml.request.SetCallParametersReq;
import com.rallavex.cmad.mobile.android.xml.request.SetCameraPropertiesReq;
import com.rallavex.cmad.mobile.android.xml.request.SetContentPageReq;
import com.rallavex.cmad.mobile.android.xml.request.SetContentViewReq;
import com.rallavex.cmad.mobile.android.xml.request.SetDBAEnableReq;
import com.rallavex.cmad.mobile.android.xml.request.SetFullScreenReq;
import com.rallavex.cmad.mobile.android.xml.request.SetMPLogLevelReq;
import com.rallavex.cmad.mobile.android.xml.request.SetMicphoneVolumeReq;
import com.rallavex.cmad.mobile.android.xml.request.SetMonitorSettingsReq;
import com.rallavex.cmad.mobile.android.xml.request.SetPIPModeReq;
import com.rallavex.cmad.mobile.android.xml.request.SetQoSValueReq;
import com.rallavex.cmad.mobile.android.xml.request.SetQosEnableReq;
import com.rallavex.cmad.mobile.android.xml.request.SetScreenSaverReq;
import com.rallavex.cmad.mobile.android.xml.request.SetStatusReq;
import com.rallavex.cmad.mobile.android.xml.request.SetSvcRemoteChannelReq;
import com.rallavex.cmad.mobile.android.xml.request.SetTextReq;
import com.rallavex.cmad.mobile.android.xml.request.SetValueReq;
import com.rallavex.cmad.mobile.android.xml.request.SetVideoInputReq;
import com.rallavex.cmad.mobile.android.xml.request.SetVideoLayoutReq;
import com.rallavex.cmad.mobile.android.xml.request.SetVolumeReq;
import com.rallavex.cmad.mobile.android.xml.request.SetWindowHandleReq;
import com.rallavex.cmad.mobile.android.xml.request.SetWindowStateReq;
import com.rallavex.cmad.mobile.android.xml.request.ShowCameraConfigurationReq;
import com.rallavex.cmad.mobile.android.xml.request.StartAudioStreamCallbackReq;
import com.rallavex.cmad.mobile.android.xml.request.StartLicenseModuleReq;
import com.rallavex.cmad.mobile.android.xml.request.StopAudioStreamCallbackReq;
import com.rallavex.cmad.mobile.android.xml.request.UI2MPReq;
import com.rallavex.cmad.mobile.android.xml.response.ActiveMonitorControlResp;
import com.rallavex.cmad.mobile.android.xml.response.AttachWindowResp;
import com.rallavex.cmad.mobile.android.xml.response.CloseCallWindowResp;
import com.rallavex.cmad.mobile.android.xml.response.CloseContentFileResp;
import com.rallavex.cmad.mobile.android.xml.response.DetachWindowResp;
import com.rallavex.cmad.mobile.android.xml.response.DoActivateResp;
import com.rallavex.cmad.mobile.android.xml.response.DoProvisioningResp;
import com.rallavex.cmad.mobile.android.xml.response.EnableMicTestResp;
import com.rallavex.cmad.mobile.android.xml.response.EnableSpeakerResp;
import com.rallavex.cmad.mobile.android.xml.response.ExitMpResp;
import com.rallavex.cmad.mobile.android.xml.response.GetAudioInputsResp;
import com.rallavex.cmad.mobile.android.xml.response.GetAudioMeterLevelResp;
import com.rallavex.cmad.mobile.android.xml.response.GetAudioOutputsResp;
import com.rallavex.cmad.mobile.android.xml.response.GetCPUInfoResp;
import com.rallavex.cmad.mobile.android.xml.response.GetCameraPropertiesResp;
import com.rallavex.cmad.mobile.android.xml.response.GetCurrentMicVolumeResp;
import com.rallavex.cmad.mobile.android.xml.response.GetFileDurationResp;
import com.rallavex.cmad.mobile.android.xml.response.GetMPLogLevelResp;
import com.rallavex.cmad.mobile.android.xml.response.GetMonitorInputsResp;
import com.rallavex.cmad.mobile.android.xml.response.GetPlayPositionResp;
import com.rallavex.cmad.mobile.android.xml.response.GetProvisioningServerAddressResp;
import com.rallavex.cmad.mobile.android.xml.response.GetSVCMediaStatisticsResp;
import com.rallavex.cmad.mobile.android.xml.response.GetVideoInputsResp;
import com.rallavex.cmad.mobile.android.xml.response.OpenCallWindowResp;
import com.rallavex.cmad.mobile.android.xml.response.OpenContentFileResp;
import com.rallavex.cmad.mobile.android.xml.response.PlayWavFileResp;
import com.rallavex.cmad.mobile.android.xml.response.PlaybackActionResp;
import com.rallavex.cmad.mobile.android.xml.response.PopupCameraPropertyAdvancedSettingsResp;
import com.rallavex.cmad.mobile.android.xml.response.RecordActionResp;
import com.rallavex.cmad.mobile.android.xml.response.SendFECCKeyResp;
import com.rallavex.cmad.mobile.android.xml.response.SetAlertAudioOutputResp;
import com.rallavex.cmad.mobile.android.xml.response.SetAudioInputResp;
import com.rallavex.cmad.mobile.android.xml.response.SetAudioOutputResp;
import com.rallavex.cmad.mobile.android.xml.response.SetAudioPropertiesResp;
import com.rallavex.cmad.mobile.android.xml.response.SetCallParametersResp;
import com.rallavex.cmad.mobile.android.xml.response.SetCameraPropertiesResp;
import com.rallavex.cmad.mobile.android.xml.response.SetContentPageResp;
import com.rallavex.cmad.mobile.android.xml.response.SetContentViewResp;
import com.rallavex.cmad.mobile.android.xml.response.SetDBAEnableResp;
import com.rallavex.cmad.mobile.android.xml.response.SetFullScreenResp;
import com.rallavex.cmad.mobile.android.xml.response.SetMPLogLevelResp;
import com.rallavex.cmad.mobile.android.xml.response.SetMicphoneVolumeResp;
import com.rallavex.cmad.mobile.android.xml.response.SetMonitorSettingsResp;
import com.rallavex.cmad.mobile.android.xml.response.SetPIPModeResp;
import com.rallavex.cmad.mobile.android.xml.response.SetQoSValueResp;
import com.rallavex.cmad.mobile.android.xml.response.SetQosEnableResp;
import com.rallavex.cmad.mobile.android.xml.response.SetScreenSaverResp;
import com.rallavex.cmad.mobile.android.xml.response.SetStatusResp;
import com.rallavex.cmad.mobile.android.xml.response.SetSvcRemoteChannelResp;
import com.rallavex.cmad.mobile.android.xml.response.SetTextResp;
import com.rallavex.cmad.mobile.android.xml.response.SetValueResp;
import com.rallavex.cmad.mobile.android.xml.response.SetVideoInputResp;
import com.rallavex.cmad.mobile.android.xml.response.SetVideoLayoutResp;
import com.rallavex.cmad.mobile.android.xml.response.SetVolumeResp;
import com.rallavex.cmad.mobile.android.xml.response.SetWindowHandleResp;
import com.rallavex.cmad.mobile.android.xml.response.SetWindowStateResp;
import com.rallavex.cmad.mobile.android.xml.response.ShowCameraConfigurationResp;
import com.rallavex.cmad.mobile.android.xml.response.StartAudioStreamCallbackResp;
import com.rallavex.cmad.mobile.android.xml.response.StartLicenseModuleResp;
import com.rallavex.cmad.mobile.android.xml.response.StopAudioStreamCallbackResp;
import com.rallavex.cmad.mobile.android.xml.response.UI2MPResp;
import com.rallavex.cmad.mobile.android.xml.schema.AudioInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.AudioOutputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.CallParameters;
import com.rallavex.cmad.mobile.android.xml.schema.CallWindowMode;
import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;
import com.rallavex.cmad.mobile.android.xml.schema.ComponentStatus;
import com.rallavex.cmad.mobile.android.xml.schema.ContentRect;
import com.rallavex.cmad.mobile.android.xml.schema.FECCAction;
import com.rallavex.cmad.mobile.android.xml.schema.FECCKey;
import com.rallavex.cmad.mobile.android.xml.schema.FileType;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutUnit;
import com.rallavex.cmad.mobile.android.xml.schema.LicenseStatus;
import com.rallavex.cmad.mobile.android.xml.schema.LogLevel;
import com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics;
import com.rallavex.cmad.mobile.android.xml.schema.Monitor;
import com.rallavex.cmad.mobile.android.xml.schema.MonitorSettings;
import com.rallavex.cmad.mobile.android.xml.schema.MonitorVideoAdjustment;
import com.rallavex.cmad.mobile.android.xml.schema.ProvisionMsg;
import com.rallavex.cmad.mobile.android.xml.schema.QoSStruct;
import com.rallavex.cmad.mobile.android.xml.schema.RecordAudioStreamCtrl;
import com.rallavex.cmad.mobile.android.xml.schema.RecordPlaybackAction;
import com.rallavex.cmad.mobile.android.xml.schema.SpeakerType;
import com.rallavex.cmad.mobile.android.xml.schema.StreamId;
import com.rallavex.cmad.mobile.android.xml.schema.VideoInputDevice;
import com.rallavex.cmad.mobile.android.xml.schema.WindowId;
import com.rallavex.cmad.mobile.android.xml.schema.WindowState;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaControlStub {
	private static final Logger log = Logger.getLogger(MediaControlStub.class.getName());
	/**
	 * Written by startUp and by setSocket; every request method writes to this socket's output
	 * stream. After a failed connect it still refers to the socket that startUp closed, so it is
	 * not null in that case.
	 */
	private LocalSocket socket;
	/**
	 * Created by getInstance, again only after a failed connect. Every later caller shares this
	 * connection and its listener thread.
	 */
	private static MediaControlStub instance;
	/**
	 * Static because startUp reads it during construction. It is written by the getInstance call
	 * that builds the instance.
	 */
	private static String mPort;
	/**
	 * Reads replies from the socket on its own thread. Its queue field is the monitor every
	 * request method waits on. It stays null when startUp fails before assigning it, and
	 * getInstance treats that as the sign to build a new instance.
	 */
	private MediaControlResponseListener listener;

	/**
	 * Private, so instances come only from getInstance. Building one does socket I/O at once,
	 * using whatever mPort holds at that moment.
	 */
	private MediaControlStub() {
		startUp();
	}

	/**
	 * Synchronized so that two first callers cannot each build an instance and open two sockets.
	 * The port only matters when an instance is built. Later calls get the existing instance
	 * whatever port they pass, unless its startUp failed (no listener): then a new instance
	 * connects to the given port.
	 */
	public synchronized static MediaControlStub getInstance(String port) {
		if (instance == null || instance.listener == null) {
			// mPort must be set before the constructor runs, because startUp reads it from there.
			// With the order swapped, the new instance would connect to the name from the previous
			// call, or to null on the first call.
			mPort = port;
			// A replaced instance is simply dropped. The new one opens its own LocalSocket, so
			// nothing from the failed attempt is reused.
			instance = new MediaControlStub();
		}
		return instance;
	}

	/**
	 * Connects, then starts the reply reader. Nothing is thrown to the caller: a failure only
	 * leaves a log entry and, if it happened before the listener was assigned, a null listener.
	 * Callers of getInstance can only see that through getSocket or through later requests
	 * failing.
	 */
	private void startUp() {
		try {
			socket = new LocalSocket();
			// The one-argument LocalSocketAddress constructor uses the abstract namespace, so
			// mPort is a socket name there, not a TCP port or a file path. For example, main's
			// "50001" is looked up as an abstract name.
			socket.connect(new LocalSocketAddress(mPort));
			// The listener is built only after connect returns, so a listener never exists for a
			// socket that failed to connect within this method.
			listener = new MediaControlResponseListener(socket);
			listener.start();
		} catch (Exception e) {
			log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
			// The socket is null here only if the LocalSocket constructor itself threw. In every
			// other failure it was created and must be closed to release its descriptor.
			if (socket != null) {
				try {
					socket.close();
				} catch (java.io.IOException closeEx) {
					// A failure while closing is logged at a lower level than the connect failure
					// and swallowed, so the original failure stays the one the caller's later
					// errors trace back to.
					log.log(Level.WARNING, "Catch Exception: " + closeEx, closeEx);
				}
			}
		}
	}

	/**
	 * Returns whatever socket requests are written to now, which after a failed startUp is the
	 * closed one.
	 */
	public LocalSocket getSocket() {
		return socket;
	}

	/**
	 * Replaces the socket that requests are written to, with a new listener reading its replies.
	 */
	public void setSocket(LocalSocket socket) {
		this.socket = socket;
		// The new listener reads from the same socket that requests now go to, so each reply
		// arrives at the thread that holds the id-to-class mappings registered from now on.
		listener = new MediaControlResponseListener(socket);
		// The listener is started before this method returns. Requests made after setSocket
		// therefore have a running reader for their replies.
		listener.start();
	}

	/**
	 * Sends a request with no fields and returns the license status from the reply. Every public
	 * request method below follows these same steps and differs only in its request and response
	 * classes, the fields it sets and what it returns. A null result means that any step failed,
	 * or that the reply's own status field was null; the caller cannot tell these apart.
	 */
	public LicenseStatus StartLicenseModule() {
	   try {
		  // These three checks only log and do not return. With a null socket or listener, the
		  // next dereference throws NullPointerException, and the catch below turns that into the
		  // null result.
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  // The id ties this request to its reply. If nextId returns 7, the listener maps 7 to
		  // StartLicenseModuleResp, the request goes out tagged 7, and the loop below keeps asking
		  // getResponse(7).
		  int msgid = IDGenerator.nextId();
		  StartLicenseModuleReq req = new StartLicenseModuleReq();
 		  // The mapping is registered before the request is written, so the listener already knows
 		  // which class to build when the reply for this id comes back, however quickly the other
 		  // side answers.
 		  listener.addMsgIdToClassMapping(msgid, StartLicenseModuleResp.class);
		  // The request and its id are written as XML straight onto the socket's stream.
		  // Concurrent callers share this stream, and nothing in this method holds a lock across
		  // marshal and flush.
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  // Flushing pushes out any bytes still buffered before the caller starts waiting, so the
		  // wait never starts on a request that has not actually left.
		  socket.getOutputStream().flush();
		  StartLicenseModuleResp resp = null;
		  // wait() requires the calling thread to own this monitor, or it throws
		  // IllegalMonitorStateException. Asking getResponse and then waiting within one hold of
		  // the monitor means no other holder of it can run between those two steps.
		  synchronized (listener.queue) {
		  	  // Waking up does not prove this id's reply is in. wait can return for a notification
		  	  // meant for another caller, or spuriously, so getResponse is asked again on every
		  	  // pass.
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    // There is no timeout here. The caller stays blocked until a reply with this
				    // id has been stored, or until the listener stops and getResponse throws.
				    // While waiting, the thread releases the monitor, so the listener and other
				    // callers can take it. An interrupt during the wait throws and ends in the
				    // null return below.
				    listener.queue.wait();
				 } else {
                    // The cast relies on the class registered for this id. A reply object of
                    // another type throws ClassCastException, which the catch reports as a
                    // failure.
                    resp = (StartLicenseModuleResp) obj;
			        break;
			     }
	         }
		  }
		  // Only the license status is passed on. If resp were still null here, the
		  // NullPointerException would also end in the null return.
		  return resp.getLicenseStatus();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Sends an empty request and returns the reply's list of audio input devices. A null result
	 * stands for any failure, and a null list in the reply also comes through as null.
	 */
	public List<AudioInputDevice> GetAudioInputs() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetAudioInputsReq req = new GetAudioInputsReq();
 		  listener.addMsgIdToClassMapping(msgid, GetAudioInputsResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetAudioInputsResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetAudioInputsResp) obj;
			        break;
			     }
	         }
		  }
		  // The list comes straight from the reply object as the getter returns it; nothing here
		  // sorts or filters the entries.
		  return resp.getAudioInputDevice();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Same exchange as GetAudioInputs, but for output devices, returning the reply's
	 * AudioOutputDevice list, or null on failure. An entry from this list is the type that
	 * SetAudioOutput and SetAlertAudioOutput take.
	 */
	public List<AudioOutputDevice> GetAudioOutputs() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetAudioOutputsReq req = new GetAudioOutputsReq();
 		  listener.addMsgIdToClassMapping(msgid, GetAudioOutputsResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetAudioOutputsResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetAudioOutputsResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getAudioOutputDevice();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Both arguments are copied into the request unchanged before it is sent, and the result is
	 * the reply's MediaStatistics list. Null is returned on failure, and a null callid or filter
	 * is not rejected here.
	 */
	public List<MediaStatistics> GetSVCMediaStatistics(String callid, String filter) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetSVCMediaStatisticsReq req = new GetSVCMediaStatisticsReq();
		  // The call id and the filter are set before the mapping is registered and the request is
		  // marshalled, so they are part of the bytes the listener's peer receives.
		  req.setCallId(callid);
		  req.setFilter(filter);
 		  listener.addMsgIdToClassMapping(msgid, GetSVCMediaStatisticsResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetSVCMediaStatisticsResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetSVCMediaStatisticsResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getMediaStatistics();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Sends an empty request and returns the reply's Monitor list, or null when any step throws.
	 */
	public List<Monitor> GetMonitorInputs() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetMonitorInputsReq req = new GetMonitorInputsReq();
 		  listener.addMsgIdToClassMapping(msgid, GetMonitorInputsResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetMonitorInputsResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetMonitorInputsResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getMonitor();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Sends an empty request and returns the reply's VideoInputDevice list, or null on failure.
	 * SetVideoInput takes an element of this same type.
	 */
	public List<VideoInputDevice> GetVideoInputs() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetVideoInputsReq req = new GetVideoInputsReq();
 		  listener.addMsgIdToClassMapping(msgid, GetVideoInputsResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetVideoInputsResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetVideoInputsResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getVideoInputDevice();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Returns the log level the reply reports. The matching setter is SetMPLogLevel, which waits
	 * for its own reply, so reading the level after that call returns in the same thread sees a
	 * request sent after the set was answered.
	 */
	public LogLevel GetMPLogLevel() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetMPLogLevelReq req = new GetMPLogLevelReq();
 		  listener.addMsgIdToClassMapping(msgid, GetMPLogLevelResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetMPLogLevelResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetMPLogLevelResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getLogLevel();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Each of the five strings fills one field of the request, in the order product name, server,
	 * protocol, URL path and input data. The reply's ProvisionMsg is returned as it is, and null
	 * is returned on failure.
	 */
	public ProvisionMsg DoProvisioning(String productName, String Server, String protocol, String urlPath, String inData) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  DoProvisioningReq req = new DoProvisioningReq();
		  req.setProductName(productName);
		  req.setServer(Server);
		  req.setProtocol(protocol);
		  req.setUrlPath(urlPath);
		  // inData goes into the request as given; any encoding it needs happens in
		  // SimpleXmlUtil.marshal, not here.
		  req.setInData(inData);
 		  listener.addMsgIdToClassMapping(msgid, DoProvisioningResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  DoProvisioningResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (DoProvisioningResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getProvisionMsg();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * The int argument is stored as the request's value, and the reply's result string is
	 * returned. For example, GetAudioMeterLevel(1) sends value 1. The meaning of each value is
	 * left to the receiving side.
	 */
	public String GetAudioMeterLevel(int direct) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetAudioMeterLevelReq req = new GetAudioMeterLevelReq();
		  req.setValue(direct);
 		  listener.addMsgIdToClassMapping(msgid, GetAudioMeterLevelResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetAudioMeterLevelResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetAudioMeterLevelResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getResult();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Returns the reply's CPU information string, or null on failure. The request carries no
	 * fields.
	 */
	public String GetCPUInfo() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetCPUInfoReq req = new GetCPUInfoReq();
 		  listener.addMsgIdToClassMapping(msgid, GetCPUInfoResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetCPUInfoResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetCPUInfoResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getCpuInfo();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Returns the reply's properties string unparsed. SetCameraProperties sends a string of the
	 * same kind back, so a caller can read, edit and resend it.
	 */
	public String GetCameraProperties() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetCameraPropertiesReq req = new GetCameraPropertiesReq();
 		  listener.addMsgIdToClassMapping(msgid, GetCameraPropertiesResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetCameraPropertiesResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetCameraPropertiesResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getProperties();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * The filter string is the only request field; the reply's address string is returned, or null
	 * on failure.
	 */
	public String GetProvisioningServerAddress(String filter) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetProvisioningServerAddressReq req = new GetProvisioningServerAddressReq();
		  req.setFilter(filter);
 		  listener.addMsgIdToClassMapping(msgid, GetProvisioningServerAddressResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetProvisioningServerAddressResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetProvisioningServerAddressResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getAddress();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Passes a caller-built string through as the request's req field and returns the reply's resp
	 * string. The stub does not look inside either one, so their format is fixed only by the
	 * caller and the receiving side.
	 */
	public String UI2MP(String req0) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  UI2MPReq req = new UI2MPReq();
		  req.setReq(req0);
 		  listener.addMsgIdToClassMapping(msgid, UI2MPResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  UI2MPResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (UI2MPResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getResp();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return null;
    }
	/**
	 * Returns the reply's ret value, or -1 when any step throws. A reply that itself carries -1
	 * looks the same to the caller as a local failure.
	 */
	public int CloseContentFile() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  CloseContentFileReq req = new CloseContentFileReq();
 		  listener.addMsgIdToClassMapping(msgid, CloseContentFileResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  CloseContentFileResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (CloseContentFileResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getRet();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * The license, keycode and version strings become three request fields, and the reply's valid
	 * value is returned, with -1 for any local failure.
	 */
	public int DoActivate(String license, String Keycode, String version) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  DoActivateReq req = new DoActivateReq();
		  req.setLicense(license);
		  req.setKeycode(Keycode);
		  req.setSoftwareVersion(version);
 		  listener.addMsgIdToClassMapping(msgid, DoActivateResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  DoActivateResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (DoActivateResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getValid();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * Returns the reply's volume value, or -1 on failure. SetMicphoneVolume sends the value in the
	 * other direction.
	 */
	public int GetCurrentMicVolume() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetCurrentMicVolumeReq req = new GetCurrentMicVolumeReq();
 		  listener.addMsgIdToClassMapping(msgid, GetCurrentMicVolumeResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetCurrentMicVolumeResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetCurrentMicVolumeResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getVolume();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * Returns the reply's second field as an int, and -1 when the exchange fails.
	 */
	public int GetFileDuration() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetFileDurationReq req = new GetFileDurationReq();
 		  listener.addMsgIdToClassMapping(msgid, GetFileDurationResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetFileDurationResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetFileDurationResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getSecond();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * Returns the reply's percent field, or -1 on failure. The request has no fields, so the
	 * position refers to whatever content the other side has open.
	 */
	public int GetPlayPosition() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  GetPlayPositionReq req = new GetPlayPositionReq();
 		  listener.addMsgIdToClassMapping(msgid, GetPlayPositionResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  GetPlayPositionResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (GetPlayPositionResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getPercent();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * The file name and FileType are sent together, and the reply's ret is returned. A failure
	 * here gives -1, and CloseContentFile and GetFileDuration follow the same -1 rule.
	 */
	public int OpenContentFile(String name, FileType type) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  OpenContentFileReq req = new OpenContentFileReq();
		  req.setFileName(name);
		  req.setType(type);
 		  listener.addMsgIdToClassMapping(msgid, OpenContentFileResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  OpenContentFileResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (OpenContentFileResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getRet();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * The page number, float zoom and ContentRect are set on the request before sending. For
	 * example, SetContentPage(3, 1.5f, rect) sends page 3 at zoom 1.5 with that rect. The reply's
	 * ret is returned, or -1 on failure.
	 */
	public int SetContentPage(int pageno, float zoom, ContentRect rect) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetContentPageReq req = new SetContentPageReq();
		  req.setPageNumber(pageno);
		  req.setZoom(zoom);
		  req.setContentRect(rect);
 		  listener.addMsgIdToClassMapping(msgid, SetContentPageResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetContentPageResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetContentPageResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getRet();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * The trigger argument is stored as the request's view field, and the reply's ret is returned,
	 * or -1 on failure.
	 */
	public int SetContentView(int trigger) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetContentViewReq req = new SetContentViewReq();
		  req.setView(trigger);
 		  listener.addMsgIdToClassMapping(msgid, SetContentViewResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetContentViewResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetContentViewResp) obj;
			        break;
			     }
	         }
		  }
		  return resp.getRet();
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
	   return -1;
    }
	/**
	 * The first of the methods that return nothing. It still waits for the matching reply, so
	 * calls from one thread reach the other side in order, and each is answered before the next is
	 * written. Failures are only logged, and the caller gets no sign of them.
	 */
	public void ActiveMonitorControl(int interval) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  ActiveMonitorControlReq req = new ActiveMonitorControlReq();
		  // The interval is sent as given; no range is checked on this side, so zero or a negative
		  // value reaches the other process unchanged.
		  req.setIntervalTime(interval);
 		  listener.addMsgIdToClassMapping(msgid, ActiveMonitorControlResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  ActiveMonitorControlResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (ActiveMonitorControlResp) obj;
			        break;
			     }
	         }
		  }
		  // The return is reached only after the reply for this id was taken from the listener,
		  // which is what makes this call a synchronous acknowledgement.
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends the window id and title, then blocks until the reply arrives. DetachWindow takes the
	 * same WindowId type together with a terminal id.
	 */
	public void AttachWindow(WindowId id, String title) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  AttachWindowReq req = new AttachWindowReq();
		  req.setWindowId(id);
		  req.setTitle(title);
 		  listener.addMsgIdToClassMapping(msgid, AttachWindowResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  AttachWindowResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (AttachWindowResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends an empty request and returns once the reply is in; OpenCallWindow is the matching open
	 * call.
	 */
	public void CloseCallWindow() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  CloseCallWindowReq req = new CloseCallWindowReq();
 		  listener.addMsgIdToClassMapping(msgid, CloseCallWindowResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  CloseCallWindowResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (CloseCallWindowResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The terminal id and the window id are both sent. The argument order here is terminal first,
	 * the reverse of AttachWindow's (id, title), so callers must match each signature.
	 */
	public void DetachWindow(String terminalId, WindowId id) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  DetachWindowReq req = new DetachWindowReq();
		  req.setTerminalId(terminalId);
		  req.setWindowId(id);
 		  listener.addMsgIdToClassMapping(msgid, DetachWindowResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  DetachWindowResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (DetachWindowResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The boolean goes into the request's enabled field. Calling it with true and later with false
	 * gives two separate exchanges, each waited on in turn.
	 */
	public void EnableMicTest(boolean enable) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  EnableMicTestReq req = new EnableMicTestReq();
		  req.setEnabled(enable);
 		  listener.addMsgIdToClassMapping(msgid, EnableMicTestResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  EnableMicTestResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (EnableMicTestResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Four fields are set: speaker type, enable flag, duration and the early-media flag. The
	 * milsec argument becomes the duration field, so for example 500 is sent as duration 500, with
	 * no unit conversion here.
	 */
	public void EnableSpeaker(SpeakerType type, boolean enable, int milsec, boolean isEarlyMedia) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  EnableSpeakerReq req = new EnableSpeakerReq();
		  req.setSpeakerType(type);
		  req.setEnable(enable);
		  req.setDuration(milsec);
		  req.setIsEarlyMedia(isEarlyMedia);
 		  listener.addMsgIdToClassMapping(msgid, EnableSpeakerResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  EnableSpeakerResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (EnableSpeakerResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Waits for the reply like the others, so the caller returns only after the exit request is
	 * answered. The singleton, its socket and its listener are left as they are, and later calls
	 * still use them.
	 */
	public void ExitMp() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  ExitMpReq req = new ExitMpReq();
 		  listener.addMsgIdToClassMapping(msgid, ExitMpResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  ExitMpResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (ExitMpResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The CallWindowMode is the request's only field, and the call returns after the reply;
	 * CloseCallWindow takes no mode.
	 */
	public void OpenCallWindow(CallWindowMode mode) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  OpenCallWindowReq req = new OpenCallWindowReq();
		  req.setCallWindowMode(mode);
 		  listener.addMsgIdToClassMapping(msgid, OpenCallWindowResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  OpenCallWindowResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (OpenCallWindowResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The path string is sent as given; whether it names a readable file is decided by the
	 * receiving side, not checked here.
	 */
	public void PlayWavFile(String path) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  PlayWavFileReq req = new PlayWavFileReq();
		  req.setPath(path);
 		  listener.addMsgIdToClassMapping(msgid, PlayWavFileResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  PlayWavFileResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (PlayWavFileResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends a RecordPlaybackAction with a file path. RecordAction uses the same action type but
	 * adds a terminal id and a stream id.
	 */
	public void PlaybackAction(RecordPlaybackAction action, String path) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  PlaybackActionReq req = new PlaybackActionReq();
		  req.setAction(action);
		  req.setFilePath(path);
 		  listener.addMsgIdToClassMapping(msgid, PlaybackActionResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  PlaybackActionResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (PlaybackActionResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The int argument is sent as the request's window handle field, unchanged.
	 */
	public void PopupCameraPropertyAdvancedSettings(int hander) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  PopupCameraPropertyAdvancedSettingsReq req = new PopupCameraPropertyAdvancedSettingsReq();
		  req.setWindowHandle(hander);
 		  listener.addMsgIdToClassMapping(msgid, PopupCameraPropertyAdvancedSettingsResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  PopupCameraPropertyAdvancedSettingsResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (PopupCameraPropertyAdvancedSettingsResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Four request fields are set from the arguments: terminal id, action, stream id and file
	 * path. Nothing is returned, and a failure is visible only in the log.
	 */
	public void RecordAction(String id, RecordPlaybackAction action, StreamId streamid, String path) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  RecordActionReq req = new RecordActionReq();
		  req.setTerminalId(id);
		  req.setAction(action);
		  req.setStreamId(streamid);
		  req.setFilePath(path);
 		  listener.addMsgIdToClassMapping(msgid, RecordActionResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  RecordActionResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (RecordActionResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends a far-end key and action for the given terminal id. Each call waits for its own reply,
	 * so a press followed by a release from one thread arrive in that order.
	 */
	public void SendFECCKey(String id, FECCKey key, FECCAction action) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SendFECCKeyReq req = new SendFECCKeyReq();
		  req.setTerminalId(id);
		  req.setFeccKey(key);
		  req.setFeccAction(action);
 		  listener.addMsgIdToClassMapping(msgid, SendFECCKeyResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SendFECCKeyResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SendFECCKeyResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The device object is placed in the request as given, so an entry taken from GetAudioOutputs
	 * can be passed straight back. SetAudioOutput sends the same type in a different request
	 * class.
	 */
	public void SetAlertAudioOutput(AudioOutputDevice device) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetAlertAudioOutputReq req = new SetAlertAudioOutputReq();
		  req.setAudioOutputDevice(device);
 		  listener.addMsgIdToClassMapping(msgid, SetAlertAudioOutputResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetAlertAudioOutputResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetAlertAudioOutputResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends one AudioInputDevice, such as an element of the GetAudioInputs list, and returns after
	 * the reply.
	 */
	public void SetAudioInput(AudioInputDevice device) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetAudioInputReq req = new SetAudioInputReq();
		  req.setAudioInputDevice(device);
 		  listener.addMsgIdToClassMapping(msgid, SetAudioInputResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetAudioInputResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetAudioInputResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Same device type as SetAlertAudioOutput, but wrapped in SetAudioOutputReq, so the receiver
	 * can tell the two settings apart by request type.
	 */
	public void SetAudioOutput(AudioOutputDevice device) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetAudioOutputReq req = new SetAudioOutputReq();
		  req.setAudioOutputDevice(device);
 		  listener.addMsgIdToClassMapping(msgid, SetAudioOutputResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetAudioOutputResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetAudioOutputResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The properties string is sent unparsed; its format is whatever the receiver expects, since
	 * this method neither builds nor checks it.
	 */
	public void SetAudioProperties(String properties) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetAudioPropertiesReq req = new SetAudioPropertiesReq();
		  req.setProperties(properties);
 		  listener.addMsgIdToClassMapping(msgid, SetAudioPropertiesResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetAudioPropertiesResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetAudioPropertiesResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The whole CallParameters object goes into the request in one field, and marshal serialises
	 * all of it as it stands when this call runs.
	 */
	public void SetCallParameters(CallParameters parameters) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetCallParametersReq req = new SetCallParametersReq();
		  req.setCallParameters(parameters);
 		  listener.addMsgIdToClassMapping(msgid, SetCallParametersResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetCallParametersResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetCallParametersResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends a camera properties string, typically the kind GetCameraProperties returns, and waits
	 * for the reply before returning.
	 */
	public void SetCameraProperties(String properties) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetCameraPropertiesReq req = new SetCameraPropertiesReq();
		  req.setProperties(properties);
 		  listener.addMsgIdToClassMapping(msgid, SetCameraPropertiesResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetCameraPropertiesResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetCameraPropertiesResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The single boolean is sent as the request's enable field.
	 */
	public void SetDBAEnable(boolean DBA) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetDBAEnableReq req = new SetDBAEnableReq();
		  req.setEnable(DBA);
 		  listener.addMsgIdToClassMapping(msgid, SetDBAEnableResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetDBAEnableResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetDBAEnableResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Despite the parameter name, the first argument is a WindowId, and it goes into the request's
	 * window id field next to the full-screen flag.
	 */
	public void SetFullScreen(WindowId hander, boolean full) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetFullScreenReq req = new SetFullScreenReq();
		  req.setWindowId(hander);
		  req.setFullScreen(full);
 		  listener.addMsgIdToClassMapping(msgid, SetFullScreenResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetFullScreenResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetFullScreenResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends the LogLevel and waits for the reply, so a following GetMPLogLevel from the same
	 * thread is sent only after this change was answered.
	 */
	public void SetMPLogLevel(LogLevel level) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetMPLogLevelReq req = new SetMPLogLevelReq();
		  req.setLogLevel(level);
 		  listener.addMsgIdToClassMapping(msgid, SetMPLogLevelResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetMPLogLevelResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetMPLogLevelResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The volume int is sent without range checks, so out-of-range values reach the receiver as
	 * given.
	 */
	public void SetMicphoneVolume(int vol) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetMicphoneVolumeReq req = new SetMicphoneVolumeReq();
		  req.setVolume(vol);
 		  listener.addMsgIdToClassMapping(msgid, SetMicphoneVolumeResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetMicphoneVolumeResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetMicphoneVolumeResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Three objects are sent together: the monitor settings and two video adjustments, one for
	 * people video and one for content video. A null in any of them is passed to marshal as is.
	 */
	public void SetMonitorSettings(MonitorSettings settings, MonitorVideoAdjustment peopleVideo, MonitorVideoAdjustment contentVideo) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetMonitorSettingsReq req = new SetMonitorSettingsReq();
		  req.setMonitorSettings(settings);
		  req.setPeopleVideo(peopleVideo);
		  req.setContentVideo(contentVideo);
 		  listener.addMsgIdToClassMapping(msgid, SetMonitorSettingsResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetMonitorSettingsResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetMonitorSettingsResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends the picture-in-picture flag as the only request field and returns after the reply.
	 */
	public void SetPIPMode(boolean pipmode) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetPIPModeReq req = new SetPIPModeReq();
		  req.setPipMode(pipmode);
 		  listener.addMsgIdToClassMapping(msgid, SetPIPModeResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetPIPModeResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetPIPModeResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The whole QoSStruct is sent as one field. SetQosEnable is a separate request carrying only a
	 * boolean.
	 */
	public void SetQoSValue(QoSStruct value) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetQoSValueReq req = new SetQoSValueReq();
		  req.setQoSStruct(value);
 		  listener.addMsgIdToClassMapping(msgid, SetQoSValueResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetQoSValueResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetQoSValueResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends only the enable flag, independent of any values set earlier through SetQoSValue.
	 */
	public void SetQosEnable(boolean enable) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetQosEnableReq req = new SetQosEnableReq();
		  req.setEnable(enable);
 		  listener.addMsgIdToClassMapping(msgid, SetQosEnableResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetQosEnableResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetQosEnableResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The boolean is stored through setBEnable and sent as the request's only field.
	 */
	public void SetScreenSaver(boolean save) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetScreenSaverReq req = new SetScreenSaverReq();
		  req.setBEnable(save);
 		  listener.addMsgIdToClassMapping(msgid, SetScreenSaverResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetScreenSaverResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetScreenSaverResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Pairs a ComponentId with a ComponentStatus. SetText and SetValue address components by the
	 * same ComponentId type.
	 */
	public void SetStatus(ComponentId id, ComponentStatus status) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetStatusReq req = new SetStatusReq();
		  req.setComponentId(id);
		  req.setComponentStatus(status);
 		  listener.addMsgIdToClassMapping(msgid, SetStatusResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetStatusResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetStatusResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The terminal id, layout style, channel number and list are each set on the request. The raw
	 * List is handed over without a copy or element check, so later changes to it by the caller
	 * before marshal runs would be sent.
	 */
	public void SetSvcRemoteChannel(String id, LayoutStyle style, int number, List list) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetSvcRemoteChannelReq req = new SetSvcRemoteChannelReq();
		  req.setTerminalId(id);
		  req.setLayoutStyle(style);
		  req.setChannelNumber(number);
		  req.setForcedSsrcs(list);
 		  listener.addMsgIdToClassMapping(msgid, SetSvcRemoteChannelResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetSvcRemoteChannelResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetSvcRemoteChannelResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends text for one component, addressed by ComponentId, and returns after the reply.
	 */
	public void SetText(ComponentId id, String text) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetTextReq req = new SetTextReq();
		  req.setComponentId(id);
		  req.setText(text);
 		  listener.addMsgIdToClassMapping(msgid, SetTextResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetTextResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetTextResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends an int value for one component. It uses the same id type as SetStatus and SetText but
	 * carries a number instead.
	 */
	public void SetValue(ComponentId id, int value) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetValueReq req = new SetValueReq();
		  req.setComponentId(id);
		  req.setValue(value);
 		  listener.addMsgIdToClassMapping(msgid, SetValueResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetValueResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetValueResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends one VideoInputDevice, such as an element of the GetVideoInputs list.
	 */
	public void SetVideoInput(VideoInputDevice device) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetVideoInputReq req = new SetVideoInputReq();
		  req.setVideoInputDevice(device);
 		  listener.addMsgIdToClassMapping(msgid, SetVideoInputResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetVideoInputResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetVideoInputResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The LayoutUnit object is the only request field and is serialised as it stands at call time.
	 */
	public void SetVideoLayout(LayoutUnit layout) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetVideoLayoutReq req = new SetVideoLayoutReq();
		  req.setLayoutUnit(layout);
 		  listener.addMsgIdToClassMapping(msgid, SetVideoLayoutResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetVideoLayoutResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetVideoLayoutResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The int is sent as the volume field without range checks. Microphone volume uses the
	 * separate SetMicphoneVolume request.
	 */
	public void SetVolume(int value) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetVolumeReq req = new SetVolumeReq();
		  req.setVolume(value);
 		  listener.addMsgIdToClassMapping(msgid, SetVolumeResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetVolumeResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetVolumeResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * The handle arrives already as a base64 string and is sent as is; this method neither encodes
	 * nor decodes it. The window id and terminal id travel in the same request.
	 */
	public void SetWindowHandle(WindowId id, String terminalId, String base64Handle) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetWindowHandleReq req = new SetWindowHandleReq();
		  req.setWindowId(id);
		  req.setTerminalId(terminalId);
		  req.setBase64Handle(base64Handle);
 		  listener.addMsgIdToClassMapping(msgid, SetWindowHandleResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetWindowHandleResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetWindowHandleResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends a WindowState for the given WindowId and returns once that request is answered.
	 */
	public void SetWindowState(WindowId id, WindowState state) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  SetWindowStateReq req = new SetWindowStateReq();
		  req.setWindowId(id);
		  req.setWindowState(state);
 		  listener.addMsgIdToClassMapping(msgid, SetWindowStateResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  SetWindowStateResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (SetWindowStateResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * An empty request; the caller blocks until the reply arrives, and nothing is returned from
	 * it.
	 */
	public void ShowCameraConfiguration() {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  ShowCameraConfigurationReq req = new ShowCameraConfigurationReq();
 		  listener.addMsgIdToClassMapping(msgid, ShowCameraConfigurationResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  ShowCameraConfigurationResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (ShowCameraConfigurationResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sets four fields: terminal id, RecordAudioStreamCtrl mode, format and interval. For example,
	 * format 1 and interval 20 are sent exactly as 1 and 20, since no unit or range is applied
	 * here.
	 */
	public void StartAudioStreamCallback(String id, RecordAudioStreamCtrl mode, int format, int interval) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  StartAudioStreamCallbackReq req = new StartAudioStreamCallbackReq();
		  req.setTerminalID(id);
		  req.setRecordAudioStreamCtrl(mode);
		  req.setFormat(format);
		  req.setInterval(interval);
 		  listener.addMsgIdToClassMapping(msgid, StartAudioStreamCallbackResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  StartAudioStreamCallbackResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (StartAudioStreamCallbackResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
	/**
	 * Sends only the terminal id, the same field StartAudioStreamCallback sets through
	 * setTerminalID, so the two requests address the same terminal by that string.
	 */
	public void StopAudioStreamCallback(String id) {
	   try {
		  if (socket == null) {
			 log.severe("socket is null");
		  }
		  if (socket.getOutputStream() == null) {
			 log.severe("socket.getOutputStream() is null");
		  }
		  if (listener == null) {
			 log.severe("listener is null");
		  }
		  int msgid = IDGenerator.nextId();
		  StopAudioStreamCallbackReq req = new StopAudioStreamCallbackReq();
		  req.setTerminalID(id);
 		  listener.addMsgIdToClassMapping(msgid, StopAudioStreamCallbackResp.class);
		  SimpleXmlUtil.marshal(req, msgid, socket.getOutputStream());
		  socket.getOutputStream().flush();
		  StopAudioStreamCallbackResp resp = null;
		  synchronized (listener.queue) {
		  	  while (true) {
				 Object obj = listener.getResponse(msgid);
				 if (obj == null) {
				    listener.queue.wait();
				 } else {
                    resp = (StopAudioStreamCallbackResp) obj;
			        break;
			     }
	         }
		  }
		  return;
	   } catch (Exception e) {
	   	  log.log(Level.SEVERE, "Catch Exception: " + e.toString(), e);
	   }
    }
    /**
     * Builds the shared instance for the socket name "50001". The connect and the listener thread
     * start both happen inside getInstance, and a failure shows only in the log.
     */
    public static void main (String[] args) {
       MediaControlStub stub = MediaControlStub.getInstance("50001");
    }
}

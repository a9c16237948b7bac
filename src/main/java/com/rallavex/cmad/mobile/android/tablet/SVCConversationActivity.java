/*
 * Runs the tablet screen for one video call. It moves the view through connecting, conversation
 * and disconnecting states as call events reach onCmadEvent, builds the toolbar, and turns
 * toolbar, keypad and FECC touches into calls on the bound IRPService. Back presses go through a
 * Mediator: each panel that opens (DTMF pad, content chooser, FECC panel, statistics, roster) puts
 * its hide listener at the front of the BackEvent chain, and the quit-dialog listener sits at the
 * end. Camera input changes run on worker threads under mCameraLock and report back on the UI
 * thread. Statistics are polled by a MediaStatisticWork runnable that is queued again each time a
 * statistics response arrives. Content sharing asks the service to start and waits for a
 * contentStatusChanged event before the file is shown.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.rallavex.cmad.call.data.AudioStatistics;
import com.rallavex.cmad.call.data.CallRecord;
import com.rallavex.cmad.call.data.CallStatus;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.ContentStatus;
import com.rallavex.cmad.call.data.DTMFKey;
import com.rallavex.cmad.call.data.DialTerminalFailReason;
import com.rallavex.cmad.call.data.FECCAction;
import com.rallavex.cmad.call.data.FECCKey;
import com.rallavex.cmad.call.data.MediaStatistics;
import com.rallavex.cmad.call.data.Resolution;
import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.call.data.Statistics;
import com.rallavex.cmad.call.data.TerminalInfo;
import com.rallavex.cmad.call.data.TotalStatistics;
import com.rallavex.cmad.call.data.VideoStatistics;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.events.AudioOnlyFlagChangedEvent;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.CallControl2UIEvent;
import com.rallavex.cmad.call.events.CallControlEvent;
import com.rallavex.cmad.call.events.MediaControlEvent;
import com.rallavex.cmad.call.events.ResolutionChangedEvent;
import com.rallavex.cmad.call.events.SVCRefreshAvtiveSpeakerEvent;
import com.rallavex.cmad.call.events.SVCRefreshChannelStatusEvent;
import com.rallavex.cmad.call.events.SVCRefreshLayoutEvent;
import com.rallavex.cmad.call.events.SetContentStatusEvent;
import com.rallavex.cmad.call.events.SetFeccFlag2UIEvent;
import com.rallavex.cmad.call.events.TerminalStatusChangedEvent;
import com.rallavex.cmad.mobile.android.AppType;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.DecoderType;
import com.rallavex.cmad.mobile.android.IRPService;
import com.rallavex.cmad.mobile.android.JNICollection;
import com.rallavex.cmad.mobile.android.MachineDetector;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.activity.FullScreenRingWithAECActivity;
import com.rallavex.cmad.mobile.android.activity.LocalCallback;
import com.rallavex.cmad.mobile.android.activity.SoftEncodingLocalCallback;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.audio.AudioSource;
import com.rallavex.cmad.mobile.android.calllog.AddressInfoOfCall;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.callstate.CloudAxisInfo;
import com.rallavex.cmad.mobile.android.callstate.Direction;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.callstate.State;
import com.rallavex.cmad.mobile.android.camera.CMadOrientationEventListener;
import com.rallavex.cmad.mobile.android.camera.CameraHolder;
import com.rallavex.cmad.mobile.android.camera.CameraOrientationChangeListener;
import com.rallavex.cmad.mobile.android.cloud.CloudAxisHelper;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.contentsend.ContentSendJNI;
import com.rallavex.cmad.mobile.android.contentsend.PictureBufferUtil;
import com.rallavex.cmad.mobile.android.lib.R;
import com.rallavex.cmad.mobile.android.listener.InvokeOnceOnClickListener;
import com.rallavex.cmad.mobile.android.listener.OnAnswerListener;
import com.rallavex.cmad.mobile.android.room.SonicDiscoverHolder;
import com.rallavex.cmad.mobile.android.room.provider.RoomDevices;
import com.rallavex.cmad.mobile.android.service.RecentOpenedDoc;
import com.rallavex.cmad.mobile.android.tablet.view.FECCView;
import com.rallavex.cmad.mobile.android.user.RemoteUserManager;
import com.rallavex.cmad.mobile.android.util.StringUtils;
import com.rallavex.cmad.mobile.android.widget.PDFRenderView;
import com.rallavex.cmad.mobile.android.widget.StatisticView;
import com.rallavex.cmad.mobile.android.widget.TouchEventBlocker;
import com.rallavex.cmad.mobile.android.widget.svc.PdfRendererBasicViewModel;
import com.rallavex.cmad.mobile.android.widget.svc.VideoCell;
import com.rallavex.cmad.mobile.android.widget.svc.VideoGroupView;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutStyle;
import com.rallavex.cmad.mobile.android.xml.schema.SvcLayoutModeType;
import com.rallavex.cmad.mobile.android.xml.schema.SvcVideoChannelParam;
import com.rallavex.cmad.util.TypeConvertorX2L;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SVCConversationActivity extends FullScreenRingWithAECActivity 
		implements SwapListener.SwapCallback, PDFRenderView.PDFLoadingProgressInterface, Loader.OnLoadCompleteListener<Cursor>,
		ExpandableToolBar.ToolbarVisibleListener, SonicDiscoverHolder.DataChangeCallback, LifecycleOwner {
	private static final Logger LOGGER = Logger.getLogger(SVCConversationActivity.class.getName());
	/**
	 * Holds the remote cells, the local preview cell and the content cell; layout, active-speaker,
	 * channel-status and resolution events are all forwarded to it. The ids -1 and -2 passed to
	 * onResolutionChanged address the content cell and the local cell.
	 */
	private VideoGroupView mVideoView;
	/**
	 * Surface of the local cell. Its holder drives mLocalCallback, and it is made invisible just
	 * before the activity finishes.
	 */
	private SurfaceView mLocalView;
	private View mToolbarView;
	private ExpandableToolBar toolbar;

	private View mConnectingOutgoingTitle;
	private ImageButton mAnswerBtn;
	private ImageButton mEndCallBtn;
	private TextView mCallUserInfo;
	
	/**
	 * The event that ended the call, kept so that setToolbarView can show its reason once the
	 * delayed disconnect bar appears.
	 */
	private CMADEvent mDisconnectEvent;
	private ImageView mIndicatorNetwork;
	private ImageView mIndicatorMicMute;
	private ImageView mIndicatorVideoMute;
	private SoftEncodingLocalCallback mLocalCallback;
	/**
	 * Recent files from pdfHistoryHandle, reloaded by each refreshContentSendList; a chooser row
	 * position indexes straight into this list.
	 */
	private List<String> contentFileHistory;
	private RecentOpenedDoc pdfHistoryHandle;
	/**
	 * Path of the file being shared. sendContent, onActivityResult and setContentShareFile set it;
	 * onContentStatusChanged reads it when the status becomes IS_SENDING and then clears it.
	 */
	private String contentFilePathCache;
	private LinearLayout mContentSendProgressLayout;
	/**
	 * Open read-only descriptor of the PDF to show once sending starts; a picture share leaves it
	 * unchanged and uses the path instead.
	 */
	private ParcelFileDescriptor pdfFileDescriptor; 
	
	private static final int FECC_INSTRUCTION_SWITCH_INTERVAL = 2000;
	private static final int STATISTICS_UPDATE_INTERVAL = 5000;
	/**
	 * Jitter limits checked by updateNetworkIndicator: below 40 counts as good, 40 up to 69 gives
	 * the middle level (L2), 70 or more gives the worst level (L1).
	 */
	private static final int JITTER_THRESHOLD1 = 40;
	private static final int JITTER_THRESHOLD2 = 70;
	/**
	 * Percent-loss limits for audio channels, with the same rule as the jitter pair: 15 to 29
	 * gives L2, 30 or more gives L1.
	 */
	private static final int AUDIO_THRESHOLD1 = 15;
	private static final int AUDIO_THRESHOLD2 = 30;
	/**
	 * Percent-loss limits for video channels, tighter than audio: 3 to 7 gives L2, 8 or more gives
	 * L1.
	 */
	private static final int VIDEO_THRESHOLD1 = 3;
	private static final int VIDEO_THRESHOLD2 = 8;
	/**
	 * Request codes that onActivityResult uses to tell a document-chooser result from a gallery
	 * result.
	 */
	private static final int PDF_CHOOSER_ACTIVITY_CODE = 1682;
    private static final int PICTURE_CHOOSER_ACTIVITY_CODE = 1683;
    
	static private View subToolbarViewPor;
	static private View subToolbarViewLand;
	private View mCallStatisticsView;
	private ImageView mStatisticsCloseBtn;

	/**
	 * Created only in onServiceReady when the intent carries CloudAxisInfo with API version 1.1 or
	 * higher; stays null otherwise, and the roster code checks it before use.
	 */
	private CloudAxisHelper cloudaxisHelper;

	private GestureDetector mGestureDetector;
	private SVCGestureListener mGestureListener = new SVCGestureListener();
	private onVideoGroupEventListener mVideoGroupEventListener = new onVideoGroupEventListener();
	
	private SpeakerUtil speakerUtil;
	private AlertDialog mQuitDialog;
	
	/**
	 * Set in onServiceReady from the service's codec type. When true, content send and FECC stay
	 * disabled and showPeopleViewInHwCodec builds a fixed one-cell layout.
	 */
	private boolean isHwCodec = false;
	/**
	 * Set by onRefreshLayout. When true, remote resolution changes go to cell 0, and orientation
	 * changes are sent to the far end if it supports rotation.
	 */
	private boolean isAVCMode = false;
	/**
	 * Set from CC-to-UI messages of type 10 for the current terminal; together with isAVCMode it
	 * gates sending of the local rotation angle.
	 */
	private boolean isFESupportRotation = false;
	/**
	 * Last far-end angle applied to cell 0, kept so that a repeated angle does not rotate the cell
	 * again.
	 */
	private int FEVideoAngle = 0;
	private int localVideoAngle = 0;
	/**
	 * Starts empty. The first DialTerminalResp fills it and go2Conversation overwrites it with the
	 * connected terminal's id; DTMF, FECC, content and statistics calls all address this id.
	 */
	private String mTerminalId="";

	/**
	 * True while a document chooser covers the call, so that onStop keeps the video group visible;
	 * onActivityResult clears it.
	 */
	private boolean isPDFSelectCover = false;
	/**
	 * Whether the swap indicator currently has swapListener attached; enableSwapCall and
	 * disableSwapCall keep it in step.
	 */
	private boolean hasSwapListener;
	private SwapListener swapListener;
	/**
	 * Set once doSwap has handed the call to a room device; the Disconnected event that follows
	 * then finishes the activity directly and skips the disconnect view.
	 */
	private boolean swappingCall;
	
	private PhoneStateListener mPhoneListener = new CMadPhoneStateListener();
	/**
	 * Current screen state. go2Disconnect reads it to decide whether conversation resources need
	 * tearing down, and onRefreshLayout only applies layouts while it is CONVERSATION.
	 */
	private ConversationStatus mViewStatus = ConversationStatus.CONNECTTING;
	/**
	 * Audio mode and speakerphone state captured in onCreate before anything changes them, and
	 * written back in onDestroy.
	 */
	private int prevAudioMode;
	private boolean prevSpeakerphoneOn;
	private LifecycleRegistry lifecycleRegistry;

	/**
	 * States move from connecting to conversation on Connected, and from either state to
	 * disconnecting on failure or Disconnected; nothing moves back.
	 */
	private enum ConversationStatus
	{
		CONNECTTING,
		CONVERSATION,
		DISCONNECTING,
	}
	
	/**
	 * Returns the registry built in onCreate; it is passed as this::getLifecycle when a PDF is
	 * handed to the video group, so the PDF view model follows this activity's lifecycle.
	 */
	@Override
	public Lifecycle getLifecycle() {
		return this.lifecycleRegistry;
	}

	/**
	 * Native call that receives the asset manager; onCreate makes it before super.onCreate.
	 */
	public native void setAssetManagerTablet(AssetManager  mgr);
	
	private AssetManager mgr;
	/**
	 * Last layout event received. It is stored even when it comes before the conversation starts,
	 * so that showConversationView can apply it later; go2Disconnect clears it.
	 */
	private SVCRefreshLayoutEvent mCachedRefreshLayoutEvent = null;

	/**
	 * The FECC instruction overlay is shown only the first time the panel opens in this activity;
	 * showFeccLayout clears this flag.
	 */
	private boolean isShowFeccInst = true;

	/**
	 * Created while the activity is constructed on the main thread, so messages run on the UI
	 * thread. Message 0 comes from the camera callback with width in arg1 and height in arg2; for
	 * example 640 and 480 resize local cell -2 to 640x480.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// local camera resolution changed
				mVideoView.onResolutionChanged(-2, new Resolution(msg.arg1, msg.arg2));
			}
		}
	};

	@Override
	public void showPDFLoadingFlag() {
		mContentSendProgressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePDFLoadingFlag() {
		mContentSendProgressLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Disables the camera-switch and video-mute buttons while a worker thread changes the camera,
	 * so that a second change cannot start; onPostCameraChange re-enables them.
	 */
	private void onPreCameraChange() {
		findViewById(R.id.toolbar_btn_switch_camera).setEnabled(false);
		findViewById(R.id.toolbar_btn_video_mute).setEnabled(false);
	}
	
	private void onPostCameraChange() {
		findViewById(R.id.toolbar_btn_switch_camera).setEnabled(true);
		findViewById(R.id.toolbar_btn_video_mute).setEnabled(true);
	}
	
	/**
	 * Flips local preview visibility. The button shows the "on" style while the preview is hidden,
	 * matching displaySelfviewStatus.
	 */
	private void onHideLocalButtonClick() {
		boolean visible = mVideoView.isLocalPreviewEnabled();
		ImageButton hideLocalBtn = (ImageButton) findViewById(R.id.toolbar_btn_hidelocal);
		visible = !visible;
		hideLocalBtn.setImageResource(visible ? R.drawable.toolbar_hidelocal_style : R.drawable.toolbar_hidelocal_on_style);
		mVideoView.setLocalPreviewEnabled(visible);
	}
	
	/**
	 * Toggles video mute. A worker reads the session's current mute flag and camera, selects the
	 * matching camera input ("_Mute" names when muting), updates the local callback, then writes
	 * the opposite flag to the service. onPostExecute refreshes the icon and re-enables the
	 * buttons.
	 */
	private void onVideoMuteButtonClick() {
		onPreCameraChange();
		new AsyncTask<Void, Void, Void>(){
			protected Void doInBackground(Void... params) {
				final SessionData sData = getSessionData();
				final IRPService rpService = getBoundService();
				if(rpService == null || sData == null) {
					LOGGER.severe("onVideoMuteButtonClick when rpservice or sData is null");
					return null;
				}
				boolean isVideoMute = sData.isVideoMute();
				int currentCamera = sData.getCurrentCamera();
				// Holding mCameraLock serialises this with camera switching, muteVideo,
				// unmuteVideo and endCall; the isFinishing check inside the lock drops the change
				// once the activity is closing.
				synchronized (mCameraLock) {
					if(isFinishing()) {
						return null;
					}
					try 
					{
						if (isVideoMute) {
							// Camera 1 selects the front input and camera 0 the primary input; any
							// other value leaves the input alone but still flips the mute flag
							// below.
							if (1 == currentCamera) {
								rpService.setVideoInput("Front_camera");
							} else if (currentCamera == 0){
								rpService.setVideoInput("Primary_camera");
							}
							mLocalCallback.unmuteVideo();
						} else {
							if (1 == currentCamera) {
								rpService.setVideoInput("Front_camera_Mute");
							} else if (currentCamera == 0){
								rpService.setVideoInput("Primary_camera_Mute");
							}
							mLocalCallback.muteVideo();
						}
						// Writes the inverse of the flag read before the lock, so the service flag
						// flips from whatever it was when the task started.
						rpService.setVideoMute(0, !isVideoMute);
					} catch (RemoteException e) {}
				}
				// setVideoMuteMode touches views, so it runs on the UI thread and reads the mute
				// flag afresh from the session.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SVCConversationActivity.this.findViewGroup().setVideoMuteMode(isVideoMute());
					}
				});
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				displayVideoMuteStatus();
				if(!isFinishing()) {
					mLocalView.setVisibility(View.VISIBLE);
				}
				onPostCameraChange();
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
	}

	@Override
	public void onCmadEvent(CMADEvent event) {
		String classification = event.getMessage();
		if ("CreateCallResp".equals(classification)) {
			CallControlEvent callControlEvent = (CallControlEvent) event;
			String terminalId = (String) callControlEvent.getResult();
			// A null result from CreateCallResp means the call could not be created, so the screen
			// goes straight to disconnecting.
			if(terminalId == null){
				onCreateCallErroResponse(callControlEvent);
			}
		} else if ("DialTerminalResp".equals(classification)) {
		    CallControlEvent callControlEvent = (CallControlEvent) event;
			String terminalId = (String) callControlEvent.getResult();
			// Only the first dial response sets the terminal id; later responses leave it as it
			// is.
			if(TextUtils.isEmpty(mTerminalId)) {
				mTerminalId = terminalId;
			}
			DialTerminalFailReason reason = DialTerminalFailReason
					.getDialTerminalErrorMsg(terminalId);
			// A non-null result that maps to no failure reason is a real terminal id; a null
			// result or an error code goes to the failure path.
			if (terminalId != null && reason == null) {
				onDialTerminalResponse(callControlEvent);
			} else {
				onDialTerminalErrorResponse(callControlEvent);
			}
		} else if ("Connected".equals(classification)){
			TerminalStatusChangedEvent terminalSChangeEvent = (TerminalStatusChangedEvent) event;
			final Chronometer mTimer = (Chronometer) findViewById(R.id.toolbar_timer_chrono);
			// The call timer restarts from the moment each Connected event arrives.
			mTimer.setBase(SystemClock.elapsedRealtime());
			mTimer.start();
			onConnected(terminalSChangeEvent);
		} else if ("Disconnected".equals(classification)){
			TerminalStatusChangedEvent terminalSChangeEvent = (TerminalStatusChangedEvent) event;
			onDisconnected(terminalSChangeEvent);
		} else {
			onOtherCmadEvent(event);
		}
	}
	
	private void onCreateCallErroResponse(CallControlEvent callControlEvent) {
		CMADEvent event = callControlEvent;
		go2Disconnect(event);	
	}

	private void onDialTerminalErrorResponse(CallControlEvent callControlEvent) {
		CMADEvent event = callControlEvent;
		go2Disconnect(event);
	}

	/**
	 * If the user asked to end the call while dialing was still running, the end request is
	 * repeated now that a terminal exists.
	 */
	private void onDialTerminalResponse(CallControlEvent callControlEvent) {
		if(isEndingCall) {
			endCall();
		}
	}

	/**
	 * Set by endCall. It stops a late Connected from opening the conversation view, makes Back a
	 * no-op and keeps the end button from acting twice.
	 */
	private boolean isEndingCall = false;
	private void onConnected(TerminalStatusChangedEvent terminalEvent){
		if(isEndingCall) {
			return;
		}
		String terminalId = terminalEvent.getTermInfo().getTerminalId();
		go2Conversation(terminalId);
	}

	/**
	 * Volatile because endCall clears it on a worker thread while updateStatistics reads it on the
	 * UI thread to decide whether to poll again.
	 */
	private volatile boolean mKeepRefreshMediaStatistic = true;
	private void onDisconnected(TerminalStatusChangedEvent terminalSChangeEvent){
		// The toolbar flags are reset through the class rather than an instance, so clearing them
		// here keeps them from carrying into the next call.
		mKeepRefreshMediaStatistic = false;
		ExpandableToolBar.isExpanded = false;
		ExpandableToolBar.contentIsSending(false);
		ExpandableToolBar.enableContentSend(false);
		
		CameraHolder.getInstance().setIsFESupportVideoRotation(false);
		
		try {
			// Closes the PDF chooser if it is still open; any error from that is ignored.
			this.finishActivity(PDF_CHOOSER_ACTIVITY_CODE);
		} catch (Exception ex) {}
		// After a swap the call now lives on the room device, so listeners are dropped and the
		// activity finishes without the disconnect bar.
		if(swappingCall) {
			SonicDiscoverHolder.getInstance().unregisterCallback(this);
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
			mLocalView.setVisibility(View.INVISIBLE);
			finish();
		} else {
		    go2Disconnect(terminalSChangeEvent);
		}
	}
	
	private void onOtherCmadEvent(CMADEvent event){
		String classification = event.getMessage();
		if("RingBack".equals(classification)){
			TerminalStatusChangedEvent ringBackEvent = (TerminalStatusChangedEvent) event;
			// Plays the ring tone, passing along whether the far end sends early media.
			beginToRing(R.raw.ring, ringBackEvent.getTermInfo().getIsEarlyMedia());
		} else if("ResolutionChanged".equals(classification)){
			onResolutionchange(event);
		} else if("SVCRefreshLayout".equals(classification)){
			onRefreshLayout(event);
		} else if("SVCRefreshActiveSpeaker".equals(classification)){
			final SVCRefreshAvtiveSpeakerEvent svcRefActiveSpkEvent = (SVCRefreshAvtiveSpeakerEvent) event;
			mVideoView.onRefreshActiveSpeaker(svcRefActiveSpkEvent.getSsrc(),
					svcRefActiveSpkEvent.isActiveSpeaker());
		} else if("SVCRefreshChannelStatus".equals(classification)){
			SVCRefreshChannelStatusEvent svcRefChenlStatusEvent = (SVCRefreshChannelStatusEvent) event;
			mVideoView.onRefreshChannelStatus(svcRefChenlStatusEvent);
		} else if("contentStatusChanged".equals(classification)){
			onContentStatusChanged((SetContentStatusEvent) event);
		} else if("AudioOnlyFlagChanged".equals(classification)){
			AudioOnlyFlagChangedEvent showAudioOnlyEvent = (AudioOnlyFlagChangedEvent) event;
			// Routed through the mediator's AudioEvent listener, which tells the service and
			// switches the audio-only UI.
			mediator.onEvent(AudioEvent.class, new AudioEvent(this, showAudioOnlyEvent.isAudioOnlyFlag()));
		} else if ("GetSVCMediaStatisticsResp".equals(classification)){
			final MediaControlEvent svcStatisticEvent = (MediaControlEvent) event;
			List<Statistics> mediaStatistics = (List<Statistics>)svcStatisticEvent.getResult();
			// Each statistics response refreshes the indicators and also schedules the next query
			// inside updateStatistics.
			updateStatistics(mediaStatistics);
		} else if ("HangupTerminalResp".equals(classification) || "SetWindowStateResp".equals(classification) || "CallOverResp".equals(classification)){
			LOGGER.log(Level.INFO, "ignored event: " + classification);
		} else if ("shownovideopicture".equals(classification)){
			// Switches to the audio-only picture and then tells the service about audio-only mode.
			displayAudioOnly(true);
			try {
				getBoundService().setAudioOnly(0, true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}			
		} else if ("FarSiteMuteStatusChanged".equals(classification)){
			displayMuteStatus();
		} else if ("CC_2_UI_EVENT".equals(classification)){
			handleCC2UiEvent((CallControl2UIEvent)event);
		} else if ("feccFlagChanged".equals(classification)){
			LOGGER.info("###### FECC flag message-- "+ classification);
			onFECCFlagChanged(((SetFeccFlag2UIEvent) event).getFlag());
		} else if ("AudioInitlizationFailEvent".equals((classification))){
			Toast.makeText(this, R.string.RPM_AUDIO_INITIALIZE_ERROR, Toast.LENGTH_LONG).show();
		} else {
			if(LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.warning("missed event: " + classification);
			}
		}
		
	}

	/**
	 * Stores the far-end FECC flag in the service. The FECC button is enabled only with a software
	 * codec, outside LauchMode, with video on and the flag true; for example, an audio-only call
	 * keeps it disabled even when the flag is true.
	 */
	private void onFECCFlagChanged(boolean flag) {
		try {
			IRPService rpService = getBoundService();
			if(rpService !=null && getSessionData() !=null){
				getBoundService().setFeccFlag(0, flag);
				boolean isAudioOnly = getSessionData().isAudioOnly();
				if (isHwCodec || isLauchMode() || isAudioOnly || !flag) {
					ExpandableToolBar.enableFECC(false);
				} else {
					ExpandableToolBar.enableFECC(true);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ignores messages for any terminal other than mTerminalId. Type 10 sets far-end rotation
	 * support; type 11 carries a far-end angle to apply to cell 0.
	 */
	private void handleCC2UiEvent(CallControl2UIEvent event) {
		LOGGER.info("handleCC2UiEvent:" + event + " isFESupportRotation:" + isFESupportRotation);

		if (!event.getTerminalId().equals(mTerminalId)) {
			return;
		}
		
		if (event.getMsgType() == 10) {
			// Boolean.valueOf gives true only for "true" in any letter case, so any other text
			// turns rotation support off.
			isFESupportRotation = Boolean.valueOf(event.getData());
			CameraHolder.getInstance().setIsFESupportVideoRotation(isFESupportRotation);
			if (isFESupportRotation) {
				// With rotation supported, the current device angle is sent to the native layer
				// and the service at once, and later changes come from the orientation listener in
				// onCreate.
				localVideoAngle = CMadOrientationEventListener.getCameraVideoOrientationDegree(this);
				try {
					JNICollection.setNoCameraImageRotationDegree(localVideoAngle);
					getBoundService().setVideoRotationAngle(mTerminalId, localVideoAngle);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			else {
				JNICollection.setNoCameraImageRotationDegree(0);
			}
		} else if (event.getMsgType() == 11) {
			// Only multiples of 90 are used, reduced modulo 360: 450 becomes 90, and if the stored
			// angle was 0, cell 0 rotates to 90. Java's % keeps the sign, so -90 stays -90.
			int newAngle = Integer.valueOf(event.getData());
			if (newAngle % 90 == 0 && FEVideoAngle != newAngle %360) {
				FEVideoAngle = newAngle %360;
				mVideoView.setVideoCellRotation(0, FEVideoAngle);
			}
		}
	}
	
	/**
	 * Holds a chain of listeners for each event class; panels insert and remove their BackEvent
	 * listeners here as they open and close.
	 */
	private Mediator mediator = new Mediator();
	
	/**
	 * Appends one listener per event class. The Back listener shows the quit dialog, the FECC and
	 * audio listeners push state to the service, and the others only return true.
	 */
	private void initMediator()
	{
		mediator.insertAtLast(BackEvent.class, new ConversationEventListener<BackEvent>() {
			@Override
			public boolean onEvent(BackEvent eventObj) {
				// Dismisses a dialog left by an earlier Back, so repeated presses do not stack
				// dialogs.
				AlertDialog quitDialog = mQuitDialog;
				if (quitDialog != null && quitDialog.isShowing()) {
					quitDialog.dismiss();
				}
				
				mQuitDialog = new AlertDialog.Builder(SVCConversationActivity.this)
						.setPositiveButton(R.string.RPM_YES, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SVCConversationActivity.this.endCall();
							}
						}).setNegativeButton(R.string.NO, null)
						.setMessage(R.string.EXIT_CALL_PROMPT).show();
				
				return true;
			}
		});
		mediator.insertAtLast(ResolutionChangeEvent.class, new ConversationEventListener<ResolutionChangeEvent>() {
			@Override
			public boolean onEvent(ResolutionChangeEvent eventObj) {
				return true;
			}
		});
		mediator.insertAtLast(HideLocalViewEvent.class, new ConversationEventListener<HideLocalViewEvent>() {
			@Override
			public boolean onEvent(HideLocalViewEvent eventObj) {
				return true;
			}
		});
		mediator.insertAtLast(SwitchViewEvent.class, new ConversationEventListener<SwitchViewEvent>() {
			@Override
			public boolean onEvent(SwitchViewEvent eventObj) {
				return true;
			}
		});
		mediator.insertAtLast(ZoomViewEvent.class, new ConversationEventListener<ZoomViewEvent>() {
			@Override
			public boolean onEvent(ZoomViewEvent eventObj) {
				return true;
			}
		});
		mediator.insertAtLast(ContentStatusChangeEvent.class, new ConversationEventListener<ContentStatusChangeEvent>() {
			@Override
			public boolean onEvent(ContentStatusChangeEvent eventObj) {
				return true;
			}
		});
		// Sends the FECC flag from the event to the service when it is bound; button state is
		// handled elsewhere.
		mediator.insertAtLast(FeccFlagEvent.class, new ConversationEventListener<FeccFlagEvent>() {
			@Override
			public boolean onEvent(FeccFlagEvent eventObj) {
			    try {
			        if(getBoundService() != null){
			            getBoundService().setFeccFlag(0, eventObj.FeccFlag());
			        }
			    } catch (RemoteException e) {
			        e.printStackTrace();
			    }
				return true;
			}
		});
		// Sends the audio-only flag to the service, then shows or hides the video UI to match.
		mediator.insertAtLast(AudioEvent.class, new ConversationEventListener<AudioEvent>() {
			@Override
			public boolean onEvent(AudioEvent eventObj) {
				try {
					getBoundService().setAudioOnly(0, eventObj.isAudioOnly());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				displayAudioOnly(eventObj.isAudioOnly());
		         
				return true;      
			}
		});
	}

	/**
	 * The switch button shows the camera it would switch to: back style while the front camera is
	 * active, front style while the back one is. On devices with a single camera the button is
	 * removed.
	 */
	private void displayCameraFrontBackStatus() {
		final int currentCamera = getSessionData().getCurrentCamera();
		ImageButton switchCameraBtn = (ImageButton) findViewById(R.id.toolbar_btn_switch_camera);
		if (CameraHolder.supportMultipleCamera()) {
			if (currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				switchCameraBtn.setImageResource(R.drawable.toolbar_camera_back_btn_style);
			} else if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
				switchCameraBtn.setImageResource(R.drawable.toolbar_camera_front_btn_style);
			}
		} else {
			switchCameraBtn.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The native side gets the asset manager before super.onCreate, which may already begin
		// call setup.
		mgr = getResources().getAssets();
		setAssetManagerTablet(mgr);
		AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Audio state is read before super.onCreate so that onDestroy can restore the state found
		// before this call changed anything.
		prevAudioMode = audioMgr.getMode();
		prevSpeakerphoneOn = audioMgr.isSpeakerphoneOn();
		super.onCreate(savedInstanceState);
		// The registry starts in CREATED; onStart moves it to STARTED.
		lifecycleRegistry = new LifecycleRegistry(this);
		lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

		setContentView(R.layout.conversation_svc);
		mVideoView = (VideoGroupView) findViewById(R.id.video_group);
		// With the virtual business card enabled, the video group is forced to landscape, matching
		// the fixed orientation set in onServiceReady.
		if(SettingUtil.isVirtualBusinessCardEnabled()) {
			mVideoView.setForceLandscape(true);
		}
		mVideoView.setLocalPreviewEnabled(true);
		mVideoView.setVideoGroupEventListener(mVideoGroupEventListener);

		mLocalView = (SurfaceView) mVideoView.getLocalCell().getVideoView();
		
		mIndicatorNetwork = (ImageView) findViewById(R.id.network_indicator);
		mIndicatorMicMute = (ImageView) findViewById(R.id.near_mute);
		mIndicatorVideoMute = (ImageView) findViewById(R.id.video_mute);
		// The camera may report a new resolution off the UI thread, so the size is posted to the
		// handler rather than applied here.
		mLocalCallback = new SoftEncodingLocalCallback() {
			@Override
			public void onCameraResolutionChanged(final int width, final int height) {
				// Run on the UI thread to refresh the view.
				Message msg = handler.obtainMessage(0, width, height);
                handler.sendMessage(msg);
			}
		};

       // Each time a camera opens, the inherited setCameraOrientation lines its output up with the
       // screen.
       mLocalCallback.setCameraSwitchCallback(new LocalCallback.CameraSwitchCallback(){
			@Override
			/**
			 * notify callback when camera is open.
			 **/
			public void onCameraOpen(){
				setCameraOrientation();
			}
		});
       
		mLocalView.getHolder().addCallback(mLocalCallback);

		mContentSendProgressLayout = (LinearLayout) findViewById(R.id.content_loading_layout);

		final EditText tv = (EditText) findViewById(R.id.dtmf_info);
		// TYPE_NULL keeps the soft keyboard from opening on the DTMF field; digits reach it
		// through key events sent by onNumberBtnClick.
		tv.setInputType(InputType.TYPE_NULL);
		speakerUtil = new SpeakerUtil(this);
		initMediator();

		// Rotation changes reach the far end only in AVC mode when the far end supports rotation,
		// and only when the angle differs from the last one sent.
		lanchOrientationEventListener(new CameraOrientationChangeListener() {
			@Override
			public void onChanged(int angle) {
				if (mTerminalId != null) {
					if (isAVCMode && isFESupportRotation) {
						if(localVideoAngle != angle) {
							localVideoAngle = angle;
							try	{
								JNICollection.setNoCameraImageRotationDegree(localVideoAngle);
								getBoundService().setVideoRotationAngle(mTerminalId, localVideoAngle);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					} 
				}
			}
		});

		// hide system bars
		final View decorView = getWindow().getDecorView();
		// Hides the system bars; the listener below hides them again 1 second after they reappear.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		decorView.setOnSystemUiVisibilityChangeListener
		(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) 
			{
				// Note that system bars will only be "visible" if none of the 
				// LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) 
				{
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							decorView.setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_IMMERSIVE
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN);
						}
					}, 1000);      
				} 
			}
		});
	}
	
	/**
	 * Called on Connected: stops the ring tone, takes the connected terminal's id, and swaps the
	 * connecting view for the conversation view.
	 */
	private void go2Conversation(String id)
    {
		releaseRingtone();
		mTerminalId = id;

        mViewStatus = ConversationStatus.CONVERSATION;
        hideConnectingView();
        showConversationView();
    }

	/**
	 * Ends the screen for a failed or finished call. Phone, discovery, audio and statistics
	 * teardown runs only if the conversation view was reached, since that view set them up. The
	 * disconnect bar appears after 300 ms and the activity finishes after 1 second, opening the
	 * login screen first when authType is set.
	 */
	private void go2Disconnect(CMADEvent event)
	{
		mCachedRefreshLayoutEvent = null;
		releaseRingtone();
		((WebView)findViewById(R.id.roster_list)).setVisibility(View.GONE);
		if(mViewStatus == ConversationStatus.CONVERSATION) {
			// Dropping the worker and clearing the flag keeps a statistics response still in
			// flight from scheduling another query.
			mQueryMediaStatisticWorker = null;
			mKeepRefreshMediaStatistic = false;
			SonicDiscoverHolder.getInstance().unregisterCallback(this);
			TelephonyManager mTelManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			mTelManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
			uninitAudioMode();
			hideConversationView();
		} else {
			hideConnectingView();
		}
		mViewStatus = ConversationStatus.DISCONNECTING;
		mDisconnectEvent = event;
		showDisconnectView();
		mLocalView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mLocalView.setVisibility(View.INVISIBLE);
				if(BaseApplication.authType) {
					gotoInputEmailActivity();
				}
				SVCConversationActivity.this.finish();
			}
		}, 1000);
	}
	
	/**
	 * Rows are the history entries followed by two fixed rows: count-2 opens the document chooser
	 * and count-1 the gallery. With five history files only three are shown, so the count is 5,
	 * position 3 is the document row and position 4 the gallery row.
	 */
	private void initContentSendList()
	{
		final ListView fileChooserListView;
		fileChooserListView = (ListView)findViewById(R.id.pdf_file_chooser_list);
		
		refreshContentSendList();

		fileChooserListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick (AdapterView<?> addapterView, View view, int position, long id)
			{
				int totalRows = fileChooserListView.getCount();
				LOGGER.info("fileChooserListView clicked, totalRows:" + totalRows + " clickpos:" + position + " historysize:" + contentFileHistory.size());
				
				if(position == totalRows-2) {
					// Select a PDF document from SD card
                    Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                    chooseFile.setType("application/pdf");
                    chooseFile.addCategory (Intent.CATEGORY_OPENABLE);
                    Intent intent = Intent.createChooser(chooseFile, getString(R.string.RPM_CONTENT_SELECT_FILE));
                    try {
						// Set before the chooser starts so that onStop, which runs when the
						// chooser covers the call, keeps the video group visible.
						isPDFSelectCover = true;
                        startActivityForResult(intent, PDF_CHOOSER_ACTIVITY_CODE);
                    } catch (ActivityNotFoundException ex) {
                    }
                    hidePdfSelectLayout(false);
				} else if(position == totalRows-1){
					Intent intent4Image=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
					startActivityForResult(intent4Image, PICTURE_CHOOSER_ACTIVITY_CODE);
					hidePdfSelectLayout(false);
				} else {
					// Only positions inside the history list are sent; the panel is closed either
					// way.
					if(position < contentFileHistory.size()) {
						sendContent(contentFileHistory.get(position));
					}
					hidePdfSelectLayout(true);
				}
			}
		});
	}
	
	/**
	 * Rebuilds the chooser from the stored history: up to three entries, a PDF icon for names
	 * ending in ".pdf" in any case and an image icon otherwise, shown by the text after the last
	 * '/'. For example "/sdcard/Docs/a.pdf" is listed as "a.pdf".
	 */
	private void refreshContentSendList()
	{
		contentFileHistory = pdfHistoryHandle.getRecentOpenedDoc();
		final ListView fileChooserListView;
		
		List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
		
		int totalSize = (contentFileHistory.size() > 3) ? 3 : contentFileHistory.size();
		
		for (int i=0; i<totalSize; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			if (contentFileHistory.get(i).toLowerCase().endsWith(".pdf")) {
				map.put("pdf_item_icon", R.drawable.file_select_pdf);
			} else {
				map.put("pdf_item_icon", R.drawable.image_icon);
			}
			map.put("pdf_item_name", contentFileHistory.get(i).substring(contentFileHistory.get(i).lastIndexOf('/')+1));
			map.put("pdf_item_path", contentFileHistory.get(i));
			datalist.add(map);
		}
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("pdf_item_icon", R.drawable.file_select_activity_48);
		map1.put("pdf_item_name", getApplication().getString(R.string.RPM_CONTENT_SELECT_FROM_SDCARD));
		datalist.add(map1);
		
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("pdf_item_icon", R.drawable.share_images_48x48);
		map2.put("pdf_item_name", getApplication().getString(R.string.RPM_CONTENT_SELECT_FROM_GALLERY));
		datalist.add(map2);
		
		fileChooserListView = (ListView)findViewById(R.id.pdf_file_chooser_list);
		SimpleAdapter adapter = new SimpleAdapter(this, datalist, R.layout.content_send_item_layout, 
				new String[]{"pdf_item_icon", "pdf_item_name", "pdf_item_path"}, 
				new int[]{R.id.pdf_item_icon, R.id.pdf_item_name, R.id.pdf_item_path});
		fileChooserListView.setAdapter(adapter);
	}

	/**
	 * With a hardware codec, applies an AVC layout of one channel with SSRC 0, so that remote
	 * video appears in a single cell.
	 */
	private void showPeopleViewInHwCodec() {
		if(isHwCodec){
			List<SvcVideoChannelParam> mSvcVideoChanParamLst = new ArrayList<SvcVideoChannelParam>();
			SvcVideoChannelParam item = new SvcVideoChannelParam();
			item.setSsrc(0);
			mSvcVideoChanParamLst.add(item);
			onRefreshLayout(new SVCRefreshLayoutEvent("",
					SvcLayoutModeType.SVC_LAYOUT_MODE_AVC,
					1,
					0,
					mSvcVideoChanParamLst));
		}
	}
	
	/**
	 * Fills the disconnect bar. A call-control failure shows its mapped reason or UNREACHABLE; a
	 * terminal event shows its decoded disconnect cause. The duration shows only when the current
	 * record reached CONNECTED; otherwise the time row is removed and the hang-up button gets a
	 * different background.
	 */
	private void setToolbarView(){
		final TextView dialText = (TextView) findViewById(R.id.disconn_dial_text);
		final TextView timeText = (TextView) findViewById(R.id.disconn_time_text);
		CMADEvent eventObj = mDisconnectEvent;
		if(eventObj != null){
			if(eventObj instanceof CallControlEvent){
				int abnormalDisconnectString = R.string.UNREACHABLE;
				String termId = (String) ((CallControlEvent)eventObj).getResult();
				DialTerminalFailReason reason = DialTerminalFailReason.getDialTerminalErrorMsg(termId);
				abnormalDisconnectString = (reason !=null) ? reason.getResId() : abnormalDisconnectString;
				dialText.setText(abnormalDisconnectString);
			} else if(eventObj instanceof TerminalStatusChangedEvent){
				TerminalInfo terminfo = ((TerminalStatusChangedEvent)eventObj).getTermInfo();
				dialText.setText(TypeConvertorX2L.getInstance().decodeDisconnectCauseData(terminfo.getDisconnectCause()).getResID());
			}
			CallRecord curRecord = CallRecordManager.getInstance().getCurrentRecord();
			if(curRecord!=null && curRecord.getCallStatus().toString().equals(CallStatus.CONNECTED.toString())){
				timeText.setText(String.format("%s", curRecord.getDurationString()), TextView.BufferType.NORMAL);
			} else{			
				findViewById(R.id.disconn_time_layout).setVisibility(View.GONE);
				if (findViewById(R.id.toolbar_disconn_hangup) !=null){
					findViewById(R.id.toolbar_disconn_hangup).setBackgroundResource(R.drawable.toolbar_btn_640_bg_roundangle);
				}
			}
		}
	}
	
	/**
	 * Uses the name of a matching local contact when there is one, or else a name computed from
	 * the remote address, cuts it to 20 characters with StringUtils.abbreviate and puts it into
	 * the given string resource.
	 */
	private void showDisplayName(int resId) {
		AddressInfoOfCall adsInfo = new AddressInfoOfCall(
				RemoteUserManager.instance().mRemoteUser.mDisplayName,
				RemoteUserManager.instance().mRemoteUser.mH323Alias,
				RemoteUserManager.instance().mRemoteUser.mE164Number,
				RemoteUserManager.instance().mRemoteUser.mSIPURL,
				getSessionData().getCallType().toString(),
				RemoteUserManager.instance().mRemoteUser.mIPAddress);
		String displayName = CallRecordManager
						.getInstance().getLocalContactDisplayName(adsInfo);
		if (TextUtils.isEmpty(displayName)) {
			displayName = adsInfo.getComputedRecentCallDisplayName();
		}
		displayName = StringUtils.abbreviate(displayName, 20);
		mCallUserInfo.setText(getString(resId, displayName), TextView.BufferType.NORMAL);
	}
	
	private void setSwitchButtonStatus(){
		if(!CameraHolder.supportMultipleCamera()){
			findViewById(R.id.toolbar_btn_switch_camera).setVisibility(View.GONE);
		}
	}

	/**
	 * Content send is off with a hardware codec or when the far end reports UN_SUPPORTED.
	 */
	private boolean isDisableContentSend(ContentStatus contentStatus) {
		return (isHwCodec || contentStatus.equals(ContentStatus.UN_SUPPORTED));
	}
	
	/**
	 * Swap needs smart pairing, any mode but LauchMode, and a screen at least as wide as it is
	 * tall; a 1200x1920 portrait screen gives false.
	 */
	private boolean isEnableSwapCall() {
		DisplayMetrics metric = getResources().getDisplayMetrics();
		return (SettingUtil.isSmartPairing() && getAppMode() != ApplicationMode.LauchMode) && metric.heightPixels <= metric.widthPixels;
	}

	/**
	 * Portrait turns swap off and stops discovery callbacks. Landscape reloads saved room devices
	 * and registers for sonic discovery if no swap listener is attached; either discovered devices
	 * or saved rows switch swap on.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			disableSwapCall();
			hideView(findViewById(R.id.swapcall_indicator));
			SonicDiscoverHolder.getInstance().unregisterCallback(this);
			redrawToolbarAfterRotate();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			redrawToolbarAfterRotate();
			 if (isEnableSwapCall()) {
				CursorLoader loader = new CursorLoader(getApplicationContext());
				loader.setUri(RoomDevices.RoomDeviceTable.CONTENT_URI);
				loader.registerListener(0, this);
				loader.startLoading();
			}
			if (isEnableSwapCall() && allowAutoDetect() && !hasSwapListener) {
				SonicDiscoverHolder holder = SonicDiscoverHolder.getInstance();
				holder.registerCallback(this);
				List<RoomDevice> devices = holder.getDiscoveredDevices();
				if (devices != null && devices.size() > 0) {
					showViewById(R.id.swapcall_indicator);
					enableSwapCall();
				}
			}
		}
	}
	
	 /**
	  * After a rotation the toolbar is expanded again if it was, any open panel is closed, and the
	  * mute, self-view, camera and audio-only states are drawn again.
	  */
	 private void redrawToolbarAfterRotate()
	    {
	        if (ExpandableToolBar.isExpanded)
	        {
	        	toolbar.expandToolbar(true);
	        }
	        
	        if (isPdfSelectShown())
	        {
	        	hidePdfSelectLayout(false);
	        }
	        
	        if (isDtmfShown())
	        {
	        	hideDtmfLayout(false);
	        }
	        
	        if (isFeccShown()) {
	        	hideFeccLayout(false);
	        }
	        if(getSessionData() != null && getSessionData().isAudioOnly())
	        {	
	            displayAudioOnly(true);
	        } 
	        else 
	        {
	        	displayMuteStatus();
	        	displaySelfviewStatus();
	        	// While an unmute is pending from onStop, the video-mute icon is left alone until
	        	// onStart finishes the unmute.
	        	if(!m_bNeedsVideoUnmute)
	        	{
	        		displayVideoMuteStatus();
	        	}
	        	displayCameraFrontBackStatus();
	        }
	    }
	 
	/**
	 * Builds the in-call UI when the call connects: toolbar, gesture detection, statistics
	 * buttons, phone-state listener, audio mode and swap detection. It then applies the session's
	 * mute, FECC and audio-only state, starts statistics polling and applies any layout that
	 * arrived early.
	 */
	private void showConversationView(){
		LOGGER.info("showConversationView mViewStatus: " + mViewStatus );
		RelativeLayout toolbarContainer = (RelativeLayout)findViewById(R.id.conversation_toolbar);
        // The container keeps its fixed children after index 0, and index 0 holds the inflated
        // toolbar; once there are more than two children, the old toolbar at index 0 is removed
        // before the new one goes in.
        if (toolbarContainer.getChildCount() > 2)
            toolbarContainer.removeViewAt(0);

        int id = R.layout.conversation_toolbar_exp;
        toolbarContainer.addView(getLayoutInflater().inflate(id,null), 0);
        
		mToolbarView = findViewById(R.id.conversation_toolbar);
		mToolbarView.setVisibility(View.VISIBLE);
		toolbar = ExpandableToolBar.getInstance(mToolbarView, findViewById(R.id.right_tool_bar),getApplicationContext());
		
		ExpandableToolBar.enableContentSend(false);
		ExpandableToolBar.enableFECC(false);
			
        toolbar.setAllButtonOnClickListener(mToolbarListener);
		toolbar.setVisibleListener(this);
		
		if (ExpandableToolBar.isExpanded) {
			toolbar.expandToolbar(false);
		}

		if(cloudaxisHelper != null){
			ExpandableToolBar.enableRoster(true);
		}

		// Created only here, so touches during connecting go to onTouchEvent with a null detector.
		mGestureDetector = new GestureDetector(this, mGestureListener);
		mGestureDetector.setIsLongpressEnabled(true);
		mGestureDetector.setOnDoubleTapListener(mGestureListener);
		
		findViewById(R.id.mute_indicator).setVisibility(View.VISIBLE);
		ImageView signalView = (ImageView) findViewById(R.id.network_indicator);
		signalView.setVisibility(View.INVISIBLE);
		signalView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(toolbar.isAnimationing()) {
					return;
				}
				toggleCallStatistics(true);
				// The Back listener for statistics is added only when the toggle actually showed
				// the panel.
				if(mCallStatisticsView.getVisibility() == View.VISIBLE) {
					mediator.insertAtFirst(BackEvent.class, hideStatisticsListener);
				}
			}
		});
		
		ImageButton toolbarSignalView = (ImageButton) findViewById(R.id.toolbar_conv_signal);
		toolbarSignalView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(toolbar.isAnimationing()) {
					return;
				}
				toggleCallStatistics(true);
				if(mCallStatisticsView.getVisibility() == View.VISIBLE) {
					mediator.insertAtFirst(BackEvent.class, hideStatisticsListener);
				}
			}
		});
		mStatisticsCloseBtn = (ImageView) findViewById(R.id.statistics_close_btn);
		mStatisticsCloseBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(mCallStatisticsView.getVisibility() == View.VISIBLE) {
					toggleCallStatistics(true);
				}
			}
		});
		mContentSendProgressLayout = (LinearLayout)findViewById(R.id.content_loading_layout);
		ProgressBar pdfLoadingProgress = (ProgressBar)findViewById(R.id.content_loading_bar);
		pdfLoadingProgress.setProgress(0);
		pdfLoadingProgress.setMax(100);
		// TouchEventBlocker keeps taps from passing through the loading overlay to the video
		// below.
		mContentSendProgressLayout.setOnTouchListener(new TouchEventBlocker());
		
		TelephonyManager	manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// From here on a cellular call that rings or goes off hook pauses audio capture through
		// CMadPhoneStateListener.
		manager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		initAudioMode();
		if (isEnableSwapCall()) {
			CursorLoader loader = new CursorLoader(getApplicationContext());
			loader.setUri(RoomDevices.RoomDeviceTable.CONTENT_URI);
			loader.registerListener(0, this);
			loader.startLoading();
		}
		// The remaining steps read session state; without it the view stays as far as it was
		// built.
		final SessionData sData = getSessionData();
		if(sData == null) {
			LOGGER.severe("showConversationView sessionData is null");
			return;
		}

		if(isEnableSwapCall() && allowAutoDetect())
		{
			SonicDiscoverHolder holder = SonicDiscoverHolder.getInstance();
	        holder.registerCallback(this);
	        List<RoomDevice> devices = holder.getDiscoveredDevices();
	        if (devices != null && devices.size() > 0) {
	        	showViewById(R.id.swapcall_indicator);
	        	enableSwapCall();
	        }
		}
		displayMuteStatus();
		displaySelfviewStatus();
		
        LOGGER.info("onVideoMuteButtonClick  on showConversationView: " + m_bNeedsVideoUnmute);
		try {
			// For a session that starts video-muted with no unmute pending, the service flag is
			// set to false and then the toggle runs; its worker reads the flag from the session
			// and takes its mute branch if it sees false.
			if (!sData.isAudioOnly() && sData.isVideoMute() && !m_bNeedsVideoUnmute) {
				getBoundService().setVideoMute(0, false);
				onVideoMuteButtonClick();
				displayVideoMuteStatus();
			}
		}catch (RemoteException e) {}
		// Initial FECC and audio-only state go through the same mediator listeners that later
		// events use.
		mediator.onEvent(FeccFlagEvent.class, new FeccFlagEvent(this, sData.getFeccFlag()));

		mediator.onEvent(AudioEvent.class, new AudioEvent(this, sData.isAudioOnly()));

		// Each conversation gets a new worker; a delay of 0 asks for the first statistics at once.
		mQueryMediaStatisticWorker = new MediaStatisticWork();
		queryStatisticsAsync(0);

		displayCameraFrontBackStatus();

		showPeopleViewInHwCodec();

		// Applies a layout that arrived before the conversation view existed.
		if (mCachedRefreshLayoutEvent != null){
			LOGGER.info("use cached SVCRefreshLayoutEvent");
			onRefreshLayout(mCachedRefreshLayoutEvent);
		}
	}

	/**
	 * Hides the connecting toolbar and slides the outgoing title up, removing it when the
	 * animation ends.
	 */
	private void hideConnectingView(){
		if(mToolbarView != null){
			mToolbarView.setVisibility(View.INVISIBLE);
		}
		if(toolbar != null){
			toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
		}
		if (mConnectingOutgoingTitle != null) {
			Animation titleAnimation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.move_up_out);
			titleAnimation.reset();
			titleAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mConnectingOutgoingTitle.setVisibility(View.GONE);
				}

			});
			mConnectingOutgoingTitle.startAnimation(titleAnimation);
		}
		hideDtmfLayout(false);
	}
	
	/**
	 * Hides the conversation toolbar, closes the DTMF pad and chooser without re-hiding the
	 * toolbar, and hides the mute indicators.
	 */
	private void hideConversationView(){
		if(mToolbarView != null){
			mToolbarView.setVisibility(View.GONE);
		}
		if(toolbar != null){
			toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
		}
		hideDtmfLayout(false);
		hidePdfSelectLayout(false);
		findViewById(R.id.mute_indicator).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The disconnect bar is shown and filled 300 ms later.
	 */
	private void showDisconnectView() {
		mToolbarView = findViewById(R.id.disconnecting_toolbar);
		mToolbarView.postDelayed(new Runnable() {
			public void run() {
				mToolbarView.setVisibility(View.VISIBLE);
				setToolbarView();
			}
		}, 300);
	}

	/**
	 * Creates one SwapListener and reuses it, attaching it to both the indicator and the animation
	 * frame.
	 */
	protected void enableSwapCall() {
		hasSwapListener = true;
		if (swapListener == null) {
			swapListener = new SwapListener(this, allowAutoDetect());
		}
		ImageView swapcallIndicator = (ImageView) findViewById(R.id.swapcall_indicator);
		swapcallIndicator.setOnTouchListener(swapListener);
		this.findViewById(R.id.swapcall_anim_frame).setOnTouchListener(swapListener);
	}

	/**
	 * Detaches the listener from both views and resets the animation frame's layout.
	 */
	protected void disableSwapCall() {
		ImageView swapcallIndicator = (ImageView) findViewById(R.id.swapcall_indicator);
		swapcallIndicator.setOnTouchListener(null);
		View swapcallVew = this.findViewById(R.id.swapcall_anim_frame);
		swapcallVew.setOnTouchListener(null);
		if (swapListener != null) {
			swapListener.resetLayout((ViewGroup) swapcallVew);
		}
		hasSwapListener = false;
	}

	/**
	 * Automatic discovery is off whenever SpeakerUtil.isDeviceUseMPMute() returns true.
	 */
	protected boolean allowAutoDetect() {
		return !SpeakerUtil.isDeviceUseMPMute();
	}

	private void beginConversation(){
		if(!beginned){
			beginned = true;
		}
	}
	
	@Override
	protected void onPause() {
		LOGGER.info("onPause");
		// The FECC view is stopped and removed while paused; onResume rebuilds it if the panel is
		// still visible.
		unInitFECC();
		super.onPause();
		if (null != toolbar) {
			ExpandableToolBar.isExpanded = false;
			toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_IMMEDIATE);
		}

		isForground = false;
	}
	
	/**
	 * Static and read by showIndicators: true between onResume and onPause.
	 */
	private static boolean isForground = false;

	@Override
	protected void onResume() {
		LOGGER.info("onResume");
		super.onResume();
		if (!checkFECCInitialized() && isFeccShown()) {
			initializeFECC();
		}
		beginConversation();
		// A new history helper and chooser list are built on each resume, so files saved while
		// paused appear.
		pdfHistoryHandle = new RecentOpenedDoc(getApplicationContext());
		initContentSendList();
		initCallStatisticView();
		isForground = true;

		// hide system bars
		final View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		decorView.setOnSystemUiVisibilityChangeListener
		(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) 
			{
				if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) 
				{
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							decorView.setSystemUiVisibility(
									View.SYSTEM_UI_FLAG_IMMERSIVE
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN);
						}
					}, 1000);      
				} 
			}
		});
	}

	/**
	 * A child in the control area means initializeFECC has already added a FECCView.
	 */
	private boolean checkFECCInitialized() {
		FrameLayout fl = (FrameLayout) findViewById(R.id.fecc_panel_layout)
				.findViewById(R.id.fecc_control_area);
		return fl.getChildCount() > 0;
	}
	
    /**
     * Replaces any existing FECCView with a new one wired to the joystick and pinch handlers,
     * attaches the press-and-hold handler to the zoom buttons, and starts drawing at once if the
     * panel is visible.
     */
    private void initializeFECC() {
    	View feccPanel = findViewById(R.id.fecc_panel_layout);
    	FrameLayout fl = (FrameLayout)feccPanel.findViewById(R.id.fecc_control_area);
        int viewCount = fl.getChildCount();
        if (viewCount > 0) {
        		unInitFECC();
        }

        FECCView feccView = new FECCView(this);
        feccView.setAxisListener(new AxisChangedHanler());
        feccView.setZoomListener(new FECCZoomHandler());
        feccView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl.addView(feccView);

        ImageButton zoomin = (ImageButton) feccPanel
                .findViewById(R.id.fecc_zoomin_btn);
        ImageButton zoomout = (ImageButton) feccPanel
                .findViewById(R.id.fecc_zoomout_btn);
        FECCZoonHanler zoonHandler = new FECCZoonHanler();
        zoomin.setOnTouchListener(zoonHandler);
        zoomout.setOnTouchListener(zoonHandler);

	if (feccPanel.getVisibility() == View.VISIBLE)
	{
		feccView.setVisibility(View.VISIBLE);
		feccView.setDrawElement(true);
	}
    }
    
	/**
	 * Stops the FECCView before removing it, so that it halts its own work before leaving the
	 * layout.
	 */
	private void unInitFECC() {
		final View feccPanel = findViewById(R.id.fecc_panel_layout);
		final FrameLayout fl = (FrameLayout) feccPanel
				.findViewById(R.id.fecc_control_area);
		if (fl.getChildCount() < 0) {
			return;
		}

		FECCView feccView = (FECCView) fl.getChildAt(0);
		if (null != feccView) {
			feccView.stop();
			fl.removeAllViews();
		}
	}
	
	/**
	 * Runs once the service is bound. It sets orientation, reads the codec type, then builds
	 * either the outgoing view and places the call, or the incoming view with ring and answer.
	 * Finally it wires the end button, selects the front camera and sets up the roster when
	 * allowed.
	 */
	@Override
    protected void onServiceReady() {
    	if(!SettingUtil.isVirtualBusinessCardEnabled()) {
    		registerRotationContentObserver(ActivityInfo.SCREEN_ORIENTATION_USER);
    	} else {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}
		super.onServiceReady();

		String codecType = null;
		try {
			codecType = getBoundService().getAppCodecType();
		} catch (RemoteException e) {}
		// A null or unknown codec type counts as software, since equalsIgnoreCase with null
		// returns false.
		isHwCodec = DecoderType.HARDWARE.toString().equalsIgnoreCase(codecType);

		final SessionData sData = getSessionData();
		// Without session data there is no call to show, so the activity closes.
		if (sData == null) {
			finish();
			return;
		}
		LOGGER.info("onServiceReady getDirection: " + sData.getDirection());
		if (sData.getDirection() != Direction.INCOMING) {
			RelativeLayout toolbarContainer = (RelativeLayout)findViewById(R.id.conversation_toolbar);
	        if (toolbarContainer.getChildCount() > 2)
	            toolbarContainer.removeViewAt(0);
	        toolbarContainer.addView(getLayoutInflater().inflate(R.layout.conversation_toolbar_exp, null), 0);

			mToolbarView = findViewById(R.id.conversation_toolbar);
			mToolbarView.setVisibility(View.VISIBLE);
			setSwitchButtonStatus();
			displayMuteStatus();
			displayVideoMuteStatus();
			displayCameraFrontBackStatus();
			toolbar = ExpandableToolBar.getInstance(mToolbarView, findViewById(R.id.right_tool_bar), getApplicationContext());
			ExpandableToolBar.enableContentSend(false);
			ExpandableToolBar.enableFECC(false);
			// Hide-local is dimmed and disabled while calling out; displayAudioOnly(false) and
			// onCellFullScreen re-enable it.
			ImageButton hidelocalBtn = (ImageButton) findViewById(R.id.toolbar_btn_hidelocal);
			hidelocalBtn.setAlpha(0.4f);
			hidelocalBtn.setEnabled(false);
			toolbar.setAllButtonOnClickListener(mToolbarListener);
			toolbar.setVisibleListener(this);

			mConnectingOutgoingTitle = findViewById(R.id.connecting_mo_title);
			mConnectingOutgoingTitle.setVisibility(View.VISIBLE);
			mEndCallBtn = (ImageButton) findViewById(R.id.toolbar_btn_endcall);
			mCallUserInfo = (TextView) findViewById(R.id.conn_mo_dial_to_text);
			showDisplayName(R.string.ACTION_CONNECTING);
			try {
				// Outgoing calls are placed here; its CreateCallResp and DialTerminalResp come
				// back through onCmadEvent.
				getBoundService().createCall();
			} catch (RemoteException e) {}
			if (mConnectingOutgoingTitle != null) {
				Animation titleAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.move_down_in);
				titleAnimation.reset();
				mConnectingOutgoingTitle.startAnimation(titleAnimation);
			}
		} else {
			mToolbarView = findViewById(R.id.connecting_mt_toolbar);
			mToolbarView.setVisibility(View.VISIBLE);
			mAnswerBtn = (ImageButton) findViewById(R.id.conn_mt_answer_btn);
			mEndCallBtn = (ImageButton) findViewById(R.id.conn_mt_endcall_btn);
			mCallUserInfo = (TextView) findViewById(R.id.conn_mt_dial_from_text);
			beginToRing(R.raw.ring, false);
			mAnswerBtn.setOnClickListener(new AnswerButtonClickListener());
			// Auto answer answers at once and then applies the configured video and audio mute.
			if (SettingUtil.isAutoAnswer()) {
				new AnswerButtonClickListener().onClick(mAnswerBtn);
				try {
					if (SettingUtil.isMuteVideoAutoAnswer()) {
						getBoundService().setVideoMute(0, SettingUtil.isMuteVideoAutoAnswer());
					}
					if (SettingUtil.isMuteAudioAutoAnswer()) {
						getBoundService().setMute(0, SettingUtil.isMuteAudioAutoAnswer());
					}
				} catch (RemoteException e) {}
			}
			showDisplayName(R.string.INC_CALL_FROM);
		}

		if (isNetwork3G()) {
			for (int i = 0; i < 2; i++) {
				// warning3gToast is called twice in a row on a 3G network.
				warning3gToast();
			}
		}

		// The once-only listener and the isEndingCall check keep an end request from being sent
		// twice.
		mEndCallBtn.setOnClickListener(new InvokeOnceOnClickListener() {
			@Override
			protected void invokeOnlyOneTime(View v) {
				if (isEndingCall) {
					return;
				}
				endCall();
			}
		});
		try {
			getBoundService().setVideoInput("Front_camera");
		} catch (RemoteException e) {}

		CloudAxisInfo cloudAxisInfo = (CloudAxisInfo) getIntent()
				.getSerializableExtra("com.rallavex.cmad.mobile.android.activity.RallavexVideoCallActivity.CLOUD_AXIS_INFO");
		// The roster needs CloudAxisInfo with API version 1.1 or higher; older or missing info
		// leaves cloudaxisHelper null.
		if (cloudAxisInfo != null && cloudAxisInfo.getApiVersion() >= 1.1f) {
			cloudaxisHelper = new CloudAxisHelper(this);
			cloudaxisHelper.initRoster(cloudAxisInfo);
			// When the roster closes, the toolbar state and button icon are reset and its Back
			// listener is removed.
			cloudaxisHelper.setOnRosterClosedListener(new CloudAxisHelper.OnRosterClosedListener() {
				@Override
				public void OnRosterClosed() {
					if (toolbar != null) {
						ExpandableToolBar.switchRosterList(false);
					}
					if (ExpandableToolBar.isExpanded) {
						((ImageButton) findViewById(R.id.toolbar_btn_switch_roster))
								.setImageResource(R.drawable.toolbar_rosters_off_style);
					}
					mediator.remove(BackEvent.class, hideRosterListener);
				}
			});
		}
	}
	
	/**
	 * Removes itself from the chain, hides statistics and schedules the toolbar to hide; it
	 * returns false, as every panel Back listener here does.
	 */
	ConversationEventListener<BackEvent> hideStatisticsListener = new ConversationEventListener<BackEvent>() {
		@Override
		public boolean onEvent(BackEvent eventObj) {
			mediator.remove(BackEvent.class, this);
			toggleCallStatistics(false);
			toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			return false;			
		}
	};      
	/**
	 * Closes the DTMF pad as a toolbar action, so the toolbar hides after a delay unless
	 * statistics are showing.
	 */
	ConversationEventListener<BackEvent> hideDtmfListener = new ConversationEventListener<BackEvent>() {
		@Override
		public boolean onEvent(BackEvent eventObj) {
			hideDtmfLayout(true);
			return false;			
		}
	};      
    
	/**
	 * Closes the FECC panel with fromToolbar false, which for this panel is the case that
	 * schedules the toolbar to hide.
	 */
	ConversationEventListener<BackEvent> hideFeccListener = new ConversationEventListener<BackEvent>() {
		@Override
		public boolean onEvent(BackEvent eventObj) {
			hideFeccLayout(false);
			return false;			
		}
	};      
	
	ConversationEventListener<BackEvent> hidePdfSelectListener = new ConversationEventListener<BackEvent>() {
		@Override
		public boolean onEvent(BackEvent eventObj) {
			hidePdfSelectLayout(true);
			return false;			
		}
	};      
	
	/**
	 * Ignored while the toolbar animates; opening the panel builds the FECC view the first time.
	 */
	private void onFECCBtnClick() {
		if(toolbar.isAnimationing())
			return;

		if(isFeccShown()) {
			hideFeccLayout(true);
		}else {
			showFeccLayout();
			if(!checkFECCInitialized()){
				initializeFECC();
			}
		}
	}
	

	private boolean isFeccShown() {
		final View feccView = findViewById(R.id.fecc_panel_layout);
		return feccView != null && feccView.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Removes the Back listener, hides the panel and resets the button icon. Here the toolbar is
	 * scheduled to hide when fromToolbar is false and statistics are not showing, the reverse of
	 * the DTMF and chooser hide methods.
	 */
	private void hideFeccLayout(boolean fromToolbar) {
		final View feccPanelView = findViewById(R.id.fecc_panel_layout);
		final ImageButton feccButton = (ImageButton) findViewById(R.id.toolbar_btn_fecc);
		if (feccPanelView != null && feccButton != null)
		{
			mediator.remove(BackEvent.class, hideFeccListener);
			feccPanelView.setVisibility(View.INVISIBLE);
			feccButton.setImageResource(R.drawable.toolbar_fecc_style);
			if(!fromToolbar && 
					(mCallStatisticsView == null || mCallStatisticsView.getVisibility() != View.VISIBLE)) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			}
		}
	}
	
	/**
	 * Closes the chooser and DTMF pad, shows the panel and adds its Back listener. The first time,
	 * the instruction overlay shows for 4 seconds, switching its text and image at 2 seconds, and
	 * the controls appear only if the panel is still open.
	 */
	private void showFeccLayout(){
		final View feccPanelView = findViewById(R.id.fecc_panel_layout);
		final TextView tv=(TextView) feccPanelView.findViewById(R.id.fecc_info_txt);
		final ImageView iv=(ImageView) feccPanelView.findViewById(R.id.fecc_img_instruction);
		final View insView = feccPanelView.findViewById(R.id.fecc_instruction);
		final View controlView = feccPanelView.findViewById(R.id.fecc_control_area);
		final ImageButton feccButton = (ImageButton) findViewById(R.id.toolbar_btn_fecc);
		if (feccPanelView != null && feccButton != null)
		{
            if(isPdfSelectShown()) 
            {
                hidePdfSelectLayout(false);
            }
            
			if(isDtmfShown()){
				hideDtmfLayout(false);
			}
			feccPanelView.setVisibility(View.VISIBLE);

			feccButton.setImageResource(R.drawable.toolbar_fecc_on_style);
			mediator.insertAtFirst(BackEvent.class, hideFeccListener);
			
			if (isShowFeccInst) {
				controlView.setVisibility(View.INVISIBLE);
				insView.setVisibility(View.VISIBLE);
				final Handler hand = new Handler();
				hand.postAtTime(new Runnable() {
					@Override
					public void run() {
						iv.setImageResource(R.drawable.fecc_hand_zoom);
						tv.setText(getResources().getString(R.string.FECC_INSTRUCTION_ZOOM));
						hand.removeCallbacks(this);
					}
				}, null, SystemClock.uptimeMillis() + FECC_INSTRUCTION_SWITCH_INTERVAL);
				hand.postAtTime(new Runnable() {
					@Override
					public void run() {
						insView.setVisibility(View.INVISIBLE);
						iv.setImageResource(R.drawable.fecc_hand_point);
						tv.setText(getResources().getString(R.string.FECC_INSTRUCTION_ZOOM));
						if(feccPanelView.getVisibility() == View.VISIBLE) {
							controlView.setVisibility(View.VISIBLE);
						}
						hand.removeCallbacks(this);
	
					}
				}, null, SystemClock.uptimeMillis() + FECC_INSTRUCTION_SWITCH_INTERVAL * 2);
	 			isShowFeccInst = false;
			} else {
				controlView.setVisibility(View.VISIBLE);
			}					
		}
	}

	/**
	 * Ignored while the toolbar animates. While sharing, a tap stops the share and resets the
	 * content cell and button; otherwise it opens or closes the chooser.
	 */
	private void onContentSendBtnClick() {
		if(toolbar.isAnimationing()) {
			return;
		}
		ContentStatus contentStatus = getSessionData().getContentStatus();
		if (contentStatus.equals(ContentStatus.IS_SENDING)) {
			/* stop sending */
			try {
				getBoundService().stopContent(mTerminalId);
			} catch (RemoteException e) {
			}
			mVideoView.setContentSendEnabled(false, null, null, null, null);
			ImageButton contentSendBtn = (ImageButton) findViewById(R.id.toolbar_btn_content_send);
			ExpandableToolBar.contentIsSending(false);
			contentSendBtn.setImageResource(R.drawable.toolbar_content_send_style);
			if(!(isDtmfShown() || isPdfSelectShown() || isStatisticShown())) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			}
		} else {
			/* select file/picture */
			if(isPdfSelectShown()) {
				hidePdfSelectLayout(true);
			}else {
				showPdfSelectLayout();
			}
		}
	}
	                                                                                                  
	private void openFile() {
        Intent browseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        browseFile.addCategory(Intent.CATEGORY_OPENABLE);
        browseFile.setType("application/pdf");
        startActivityForResult(browseFile, PDF_CHOOSER_ACTIVITY_CODE);
	}
 
	private void onDtmfBtnClick() {
		if(toolbar.isAnimationing())
			return;
		
		if(isDtmfShown()) {
			hideDtmfLayout(true);
		} else {
			showDtmfLayout();
		}
	}
	
    /**
     * False when the layout has no DTMF pad; true only while it is visible.
     */
    public boolean isDtmfShown()
    {
    	final View dtmfLayout = (LinearLayout) findViewById(R.id.dtmf_pad_layout);
    	return dtmfLayout == null ? false : dtmfLayout.getVisibility() == View.VISIBLE ? true : false;
    }

    public boolean isPdfSelectShown()
    {
    	final View contentSendLayout = findViewById(R.id.pdf_file_chooser_layout);
    	return contentSendLayout == null ? false : contentSendLayout.getVisibility() == View.VISIBLE ? true : false;
    }
    
    public boolean isStatisticShown()
    {
    	return mCallStatisticsView != null && mCallStatisticsView.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the DTMF pad and FECC panel, reloads the history list, shows the chooser, adds its
     * Back listener and keeps the toolbar shown until the chooser closes.
     */
    private void showPdfSelectLayout()
    {
        final View contentSendLayout = (LinearLayout) findViewById(R.id.pdf_file_chooser_layout);
        final ImageButton contentSendButton = (ImageButton) findViewById(R.id.toolbar_btn_content_send);
        
        if (contentSendLayout != null && contentSendButton != null)
        {
            if (isDtmfShown()) 
            {
                hideDtmfLayout(false);
            }
            
            if (isFeccShown())
            {
            		hideFeccLayout(false);
            }
            
            refreshContentSendList();
            contentSendLayout.setVisibility(View.VISIBLE);
            contentSendButton.setImageResource(R.drawable.toolbar_content_send_select_style);
            mediator.insertAtFirst(BackEvent.class, hidePdfSelectListener);
            toolbar.visible(ExpandableToolBar.ACTION_TYPE.ACTION_FOREVER);
        }
    }
	
 
	/**
	 * The content button goes back to the stop style while sharing is active, or to the send style
	 * otherwise; the toolbar hides later only for a toolbar-driven close with statistics not
	 * showing.
	 */
	private void hidePdfSelectLayout(boolean fromToolbar) {
		final View contentSendLayout = (LinearLayout) findViewById(R.id.pdf_file_chooser_layout);
		final ImageButton contentSendButton = (ImageButton) findViewById(R.id.toolbar_btn_content_send);
		
		if (contentSendLayout != null && contentSendButton != null)
		{
			mediator.remove(BackEvent.class, hidePdfSelectListener);
			contentSendLayout.setVisibility(View.INVISIBLE);
			
			ContentStatus contentStatus = getSessionData().getContentStatus();
			contentSendButton.setImageResource(contentStatus.equals(ContentStatus.IS_SENDING) ? 
					R.drawable.toolbar_content_stop_style : R.drawable.toolbar_content_send_style);
			if(fromToolbar && (mCallStatisticsView == null || mCallStatisticsView.getVisibility() != View.VISIBLE)) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			}
		}
	}
    
	/**
	 * Closes the chooser and FECC panel, shows the pad and keeps the toolbar shown until the pad
	 * closes.
	 */
	private void showDtmfLayout() {
		final LinearLayout dtmfLayout = (LinearLayout) findViewById(R.id.dtmf_pad_layout);
		final ImageButton dtmStyleKeyPad = (ImageButton) findViewById(R.id.toolbar_btn_dtmf_keypad);

		if (dtmfLayout != null && dtmStyleKeyPad != null) {
			if (isPdfSelectShown())
				hidePdfSelectLayout(false);
            
			if (isFeccShown())
				hideFeccLayout(false);

			dtmfLayout.setVisibility(View.VISIBLE);
			dtmStyleKeyPad.setImageResource(R.drawable.toolbar_pad_style);
			mediator.insertAtFirst(BackEvent.class, hideDtmfListener);
			toolbar.visible(ExpandableToolBar.ACTION_TYPE.ACTION_FOREVER);
		}
	}

	/**
	 * Clears the digits echoed in the field, so the pad opens empty next time.
	 */
	private void hideDtmfLayout(boolean fromToolbar) {
		final LinearLayout dtmfLayout = (LinearLayout) findViewById(R.id.dtmf_pad_layout);
		final ImageButton dtmStyleKeyPad = (ImageButton) findViewById(R.id.toolbar_btn_dtmf_keypad);
		
		if (dtmfLayout != null && dtmStyleKeyPad != null) {
			mediator.remove(BackEvent.class, hideDtmfListener);
			dtmfLayout.setVisibility(View.GONE);
			dtmStyleKeyPad.setImageResource(R.drawable.toolbar_pad_off_style);
			EditText dtmfString = (EditText) findViewById(R.id.dtmf_info);
			dtmfString.setText(new char[0], 0, 0);
			if (fromToolbar && (mCallStatisticsView == null || mCallStatisticsView.getVisibility() != View.VISIBLE)) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			}
		}
	}
	
	 /**
	  * Back is always consumed here: ignored while ending, otherwise passed to the mediator chain.
	  * Volume-up also unmutes the speaker on devices for which SpeakerUtil.isDeviceUseMPMute()
	  * returns true, then continues to the default handling.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	    	switch (keyCode)
	    	{
	    		case KeyEvent.KEYCODE_BACK:   			
	    			if(isEndingCall) {
	    				return true;
	    			}

	    			mediator.onEvent(BackEvent.class, new BackEvent(this));
	    			return true;
	    		case KeyEvent.KEYCODE_VOLUME_UP:
					if(SpeakerUtil.isDeviceUseMPMute()) {
						speakerUtil.unmuteSpeaker(getBoundService());
					}

	    			break;
	    	}
	    	return super.onKeyDown(keyCode, event);
	    }
	    
	/**
	 * True disconnects the camera through the local callback, hides video, shows the audio-only
	 * picture and dims every video control. False reverses that and re-enables content send and
	 * FECC under the same rules that enable them elsewhere.
	 */
	private void displayAudioOnly(boolean visibility) {
		VideoGroupView videoView = findViewGroup();
		View audioOnlyPic = findViewById(R.id.audio_only_pic);
		ImageButton switchCameraBtn = (ImageButton) findViewById(R.id.toolbar_btn_switch_camera);
		ImageButton videoMuteBtn = (ImageButton) findViewById(R.id.toolbar_btn_video_mute);
		ImageButton contentSendBtn = (ImageButton) findViewById(R.id.toolbar_btn_content_send);
		ImageButton hidelocalBtn = (ImageButton) findViewById(R.id.toolbar_btn_hidelocal) ;
		View videMuteView = findViewById(R.id.video_mute);
		View feccBtn = findViewById(R.id.toolbar_btn_fecc);

		if(visibility) {
			if(mLocalCallback != null)
			mLocalCallback.setDisconnectCamera(true);
			videoView.setVisibility(View.INVISIBLE);
			audioOnlyPic.setVisibility(View.VISIBLE);
			videMuteView.setVisibility(View.INVISIBLE);
			
			switchCameraBtn.setAlpha(0.4f);
			switchCameraBtn.setEnabled(false);
			videoMuteBtn.setAlpha(0.4f);
			videoMuteBtn.setEnabled(false);
			hidelocalBtn.setAlpha(0.4f);
			hidelocalBtn.setEnabled(false);
			
			contentSendBtn.setAlpha(0.4f);
			contentSendBtn.setEnabled(false);
			feccBtn.setAlpha(0.4f);
			feccBtn.setEnabled(false);
			hideFeccLayout(false);
		} else {
			if(mLocalCallback != null)
			mLocalCallback.setDisconnectCamera(false);
			videoView.setVisibility(View.VISIBLE);
			audioOnlyPic.setVisibility(View.INVISIBLE);
			
			if(CameraHolder.supportMultipleCamera()){
				switchCameraBtn.setAlpha(1f);
				switchCameraBtn.setEnabled(true);
				switchCameraBtn.setVisibility(View.VISIBLE);
			}
			
			videoMuteBtn.setAlpha(1f);
			videoMuteBtn.setEnabled(true);
			videoMuteBtn.setVisibility(View.VISIBLE);
			if(!isHwCodec && !getSessionData().getContentStatus().equals(ContentStatus.UN_SUPPORTED)){
				ExpandableToolBar.enableContentSend(true);
			}
			hidelocalBtn.setAlpha(1f);
			hidelocalBtn.setEnabled(true);
			hidelocalBtn.setVisibility(View.VISIBLE);
			boolean feccFlag = getSessionData()!=null? getSessionData().getFeccFlag():false;
			if(!isHwCodec && !isLauchMode() && feccFlag){
				ExpandableToolBar.enableFECC(true);
			}
			
			if(!m_bNeedsVideoUnmute)
			{
				displayVideoMuteStatus();
			}
		}
	}
	
	/**
	 * Shows or hides statistics. It hides when the panel is showing or there is no terminal id;
	 * auto true also removes the Back listener. The toolbar hides later unless the DTMF pad or
	 * chooser is open.
	 */
	private void toggleCallStatistics(boolean auto) {
		if (mCallStatisticsView != null) {
			if (isStatisticShown() || mTerminalId==null) {
				mCallStatisticsView.setVisibility(View.GONE);
				mStatisticsCloseBtn.setVisibility(View.GONE);
				if(auto) {
					mediator.remove(BackEvent.class, hideStatisticsListener);
				}
				if(!(isDtmfShown() || isPdfSelectShown())) {
					toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
				}
			} else {
				toolbar.visible(false);
				mCallStatisticsView.setVisibility(View.VISIBLE);
				mCallStatisticsView.bringToFront();
				mStatisticsCloseBtn.setVisibility(View.VISIBLE);
				mStatisticsCloseBtn.bringToFront();
			}
		}
	}

	private void initCallStatisticView()
	{	
		mCallStatisticsView = findViewById(R.id.call_statistics_wrap);
	}
	
	/**
	 * The next query is scheduled before the null check, so polling continues after an empty
	 * response. The lock icon shows if the totals report FECC encryption, or the channel named
	 * PVRX or ARX reports encryption.
	 */
	private void updateStatistics(List<Statistics> mediaStatistics){
		if(mKeepRefreshMediaStatistic){
			queryStatisticsAsync(STATISTICS_UPDATE_INTERVAL);
		}

		if (mediaStatistics == null) {
			LOGGER.severe("updatestatistics, mediastatistics is null");
			return;
		}

		boolean hasEncryption = false, fecc = false, video = false, audio = false;
		for (Statistics channelStatistics : mediaStatistics) {
			if (channelStatistics instanceof TotalStatistics) {
				TotalStatistics totalStatistics = (TotalStatistics)channelStatistics;
				if (TextUtils.equals(totalStatistics.getFeccEncrypt(), "true")) {
					fecc = true;
				}
				// The session's call rate is written into the totals for both directions before
				// the statistics view shows them.
				int callRate = getSessionData().getCallRate();
				totalStatistics.setRxCallRate(String.valueOf(callRate));
				totalStatistics.setTxCallRate(String.valueOf(callRate));
			}
			
			if (channelStatistics instanceof VideoStatistics) {
				VideoStatistics videoStatistics = (VideoStatistics) channelStatistics;
				if (videoStatistics.getChannelName().equals("PVRX") && TextUtils.equals(videoStatistics.getEncrypted(), "true")){
					video = true;
				}
			}
			if (channelStatistics instanceof AudioStatistics) {
				AudioStatistics audioStatistics = (AudioStatistics) channelStatistics;
				if (audioStatistics.getChannelName().equals("ARX") && TextUtils.equals(audioStatistics.getEncrypted(), "true")){
					audio = true;
				}
			}
		}

		hasEncryption = fecc || video || audio;

		updateNetworkIndicator(mediaStatistics, hasEncryption);
		updateCallStatistics(mediaStatistics);

	}
	
	public void updateAESStatusIcon(boolean flag, boolean hasEncryption) {
		ImageView ivAESIcon = (ImageView) findViewById(R.id.main_aes_status_incall);
		if (ivAESIcon != null) {
			if (hasEncryption) {
				ivAESIcon.setImageResource(R.drawable.toolbar_lock);
			} else {
				ivAESIcon.setImageResource(R.drawable.toolbar_unlock);
			}
		}
	}
	
	/**
	 * Non-numeric or null text counts as 0 percent loss, since parseInt throws
	 * NumberFormatException for both.
	 */
	private int parsePercentageLost(final MediaStatistics stats) {
		String lostStr = stats.getLostPercentag();
		int lost = 0;
		try {
		lost = Integer.parseInt(lostStr);
		} catch (NumberFormatException e) {}
		return lost;

	}

	/**
	 * Jitter follows the same rule: unparsable text counts as 0.
	 */
	private int parseJitter(final MediaStatistics stats) {
		String jitterStr = stats.getJitter();
		int jitter = 0;
		try {
		jitter = Integer.parseInt(jitterStr);
		} catch (NumberFormatException e) {}
		return jitter;

	}

	private int getThreshold1(final MediaStatistics stats) {
		return (stats instanceof VideoStatistics) ? VIDEO_THRESHOLD1 : AUDIO_THRESHOLD1;
	}

	private int getThreshold2(final MediaStatistics stats) {
		return (stats instanceof VideoStatistics) ? VIDEO_THRESHOLD2 : AUDIO_THRESHOLD2;
	}

	/**
	 * Finds the worst level over all media channels: L1 outranks L2, and L3 shows when neither is
	 * set. Audio loss of 20% gives L2; video jitter of 75 then gives L1, so the signal_l1 icon
	 * wins. The locked icons replace the plain ones when encryption is on, and both indicators get
	 * the same icon.
	 */
	private void updateNetworkIndicator(final List<Statistics> mediaStatistics, boolean hasEncryption) {
		int L1 = 0, L2 = 0;
		for (final Statistics stats : mediaStatistics) {
			if (stats instanceof MediaStatistics) {
				MediaStatistics mStats = (MediaStatistics) stats;
				int lostpct = parsePercentageLost(mStats);
				int lostpct1 = getThreshold1(mStats);
				int lostpct2 = getThreshold2(mStats);
				if (lostpct >= lostpct1) {
					if (lostpct < lostpct2) {
						L2 = 1;
					} else {
						L1 = 1;
					}
				}

				int jitter = parseJitter(mStats);
				if (jitter >= JITTER_THRESHOLD1) {
					if (jitter < JITTER_THRESHOLD2) {
						L2 = 1;
					} else {
						L1 = 1;
					}
				}
			}
		}
		ImageView signalView = (ImageView) findViewById(R.id.network_indicator);
		if (!hasEncryption) {
			if (L1 != 0) {
				signalView.setImageResource(R.drawable.signal_l1);
			} else if (L2 != 0) {
				signalView.setImageResource(R.drawable.signal_l2);
			} else {
				signalView.setImageResource(R.drawable.signal_l3);
			}
		} else {
			if (L1 != 0) {
				signalView.setImageResource(R.drawable.signal_l1_locked);
			} else if (L2 != 0) {
				signalView.setImageResource(R.drawable.signal_l2_locked);
			} else {
				signalView.setImageResource(R.drawable.signal_l3_locked);
			}
		}
		
		ImageView toolbarSignalView = (ImageView) findViewById(R.id.toolbar_conv_signal);
		if (!hasEncryption) {
			if (L1 != 0) {
				toolbarSignalView.setImageResource(R.drawable.signal_l1);
			} else if (L2 != 0) {
				toolbarSignalView.setImageResource(R.drawable.signal_l2);
			} else {
				toolbarSignalView.setImageResource(R.drawable.signal_l3);
			}
		} else {
			if (L1 != 0) {
				toolbarSignalView.setImageResource(R.drawable.signal_l1_locked);
			} else if (L2 != 0) {
				toolbarSignalView.setImageResource(R.drawable.signal_l2_locked);
			} else {
				toolbarSignalView.setImageResource(R.drawable.signal_l3_locked);
			}
		}
	}
	
	/**
	 * The statistics view is refreshed only while it is visible; hidden panels skip the work.
	 */
	private void updateCallStatistics(final List<Statistics> mediaStatistics)
	{
		if (mCallStatisticsView.getVisibility() != View.VISIBLE)
		{
			return;
		}
		
		StatisticView statView = (StatisticView) findViewById(R.id.call_statistics);
		statView.update(mediaStatistics);
	}

	/**
	 * Reads the mute flag from the service's active session, so the icon matches the service even
	 * when the local session object is out of date.
	 */
	private void displayVideoMuteStatus() {
		ImageButton videoMuteBtn = (ImageButton) findViewById(R.id.toolbar_btn_video_mute);
		boolean isVideoMute = false;
		try {
			isVideoMute = getBoundService().getActiveSessionData().isVideoMute();
		} catch (RemoteException e) {}
		if (isVideoMute) {
			videoMuteBtn.setImageResource(R.drawable.toolbar_video_mute_on_style);
		} else {
			videoMuteBtn.setImageResource(R.drawable.toolbar_video_mute_style);
		}
	}

	/**
	 * Compares the new content status with the one stored in the session. Leaving RECEIVING turns
	 * the content cell off, leaving SENDING stops the shared view, and becoming SENDING shows the
	 * cached picture path or PDF descriptor. A file the view refuses stops the share and shows a
	 * toast.
	 */
	private void onContentStatusChanged(SetContentStatusEvent event) {
		ContentStatus newStatus = (ContentStatus) event.getResult();
		ContentStatus curStatus = getSessionData().getContentStatus();
		LOGGER.info("onOtherCmadEvent Receive content status:" + newStatus + ", current status:" + curStatus);
		ImageButton contentSendBtn = (ImageButton) findViewById(R.id.toolbar_btn_content_send);
		if (curStatus.equals(ContentStatus.IS_RECEIVING) && !newStatus.equals(ContentStatus.IS_RECEIVING)) {
			mVideoView.setContentEnabled(false);
		}
		if (curStatus.equals(ContentStatus.IS_SENDING) && !newStatus.equals(ContentStatus.IS_SENDING)) {
			mVideoView.setContentSendEnabled(false, "", null, null, null);
			ExpandableToolBar.contentIsSending(false);
		}
		if (isDisableContentSend(newStatus)) {
			ExpandableToolBar.enableContentSend(false);
		} else {
			ExpandableToolBar.enableContentSend(true);
		}
		if (mContentSendProgressLayout.getVisibility() == View.VISIBLE) {
			hidePDFLoadingFlag();
		}
		if (newStatus.equals(ContentStatus.IS_SENDING)) {
			ExpandableToolBar.contentIsSending(true);
			// Pictures are shown from their path and need the file to exist; a missing file shows
			// nothing and the path stays cached.
			if (!TextUtils.isEmpty(contentFilePathCache) && PictureBufferUtil.isPictureFile(contentFilePathCache)) {
				ExpandableToolBar.contentIsSending(true);
				if (new File(contentFilePathCache).exists()) {
					mVideoView.setContentSendEnabled(true, contentFilePathCache, null, null, null);
					// The video group reports whether it accepted the file; only accepted files
					// are saved to the recent-files history.
					if (mVideoView.isContentSendEnabled()) {
						pdfHistoryHandle.saveRecentDoc(contentFilePathCache);
						contentSendBtn.setImageResource(R.drawable.toolbar_content_stop_style);
					} else {
						try {
							getBoundService().stopContent(mTerminalId);
						} catch (RemoteException e) {}
						mVideoView.setContentSendEnabled(false, "", null, null, null);
						contentSendBtn.setImageResource(R.drawable.toolbar_content_send_style);
						findViewById(R.id.pdf_file_chooser_layout).setVisibility(View.INVISIBLE);
						try {
							getBoundService().stopContent(mTerminalId);
						} catch (RemoteException e) {}
						Toast.makeText(this, R.string.RPM_CONTENT_ILLEGAL_PDF_FILE, Toast.LENGTH_LONG).show();
					}
					contentFilePathCache = null;
				}
				if (!(isDtmfShown() || isPdfSelectShown() || isStatisticShown())) {
					toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
				}
			} else {
				// PDFs are shown from the descriptor opened when the file was chosen, together
				// with a view model tied to this activity's lifecycle.
				if (pdfFileDescriptor != null) {
					PdfRendererBasicViewModel viewModel = new PdfRendererBasicViewModel(getApplication());
					mVideoView.setContentSendEnabled(true, contentFilePathCache, pdfFileDescriptor, viewModel,
							this::getLifecycle);
					if (mVideoView.isContentSendEnabled()) {
						pdfHistoryHandle.saveRecentDoc(contentFilePathCache);
						contentSendBtn.setImageResource(R.drawable.toolbar_content_stop_style);
					} else {
						try {
							getBoundService().stopContent(mTerminalId);
						} catch (RemoteException e) {}
						mVideoView.setContentSendEnabled(false, null, null, null, null);
						contentSendBtn.setImageResource(R.drawable.toolbar_content_send_style);
						findViewById(R.id.pdf_file_chooser_layout).setVisibility(View.INVISIBLE);
						try {
							getBoundService().stopContent(mTerminalId);
						} catch (RemoteException e) {}
						Toast.makeText(this, R.string.RPM_CONTENT_ILLEGAL_PDF_FILE, Toast.LENGTH_LONG).show();
					}
					contentFilePathCache = null;
				}
				if (!(isDtmfShown() || isPdfSelectShown() || isStatisticShown())) {
					toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
				}
			}
		}
		// The new status is stored last, so the next event is compared against it.
		try {
			getBoundService().setContentStatus(0, newStatus);
		} catch (RemoteException e) {}
	}

	/**
	 * Also stores the state in m_bMicMuted, which the phone listener uses to restore the mic after
	 * a cellular call.
	 */
	private void displayMuteStatus() {
		ImageButton muteBtn = (ImageButton) findViewById(R.id.toolbar_btn_mic_mute);
		if (getSessionData().isMute()) {
			m_bMicMuted = true;
			muteBtn.setImageResource(R.drawable.toolbar_mute_on_style);
		} else {
			m_bMicMuted = false;
			muteBtn.setImageResource(R.drawable.toolbar_mute_style);
		}
	}

	private void displaySelfviewStatus() {
		ImageButton hidelocalBtn = (ImageButton) findViewById(R.id.toolbar_btn_hidelocal);
		if (!mVideoView.isLocalPreviewEnabled()) {
			hidelocalBtn.setImageResource(R.drawable.toolbar_hidelocal_on_style);
		} else {
			hidelocalBtn.setImageResource(R.drawable.toolbar_hidelocal_style);
		}
	}
	
    /**
     * Updates the caller line to "connecting" before the base listener answers.
     */
    private class AnswerButtonClickListener extends OnAnswerListener
    {
		@Override
		public void onClick(View v) {
			showDisplayName(R.string.CONNECTING);
			super.onClick(v);
		}
    }
	
	/**
	 * Handles every toolbar button. After any click except DTMF and content send, which return
	 * early, the toolbar is scheduled to hide unless the DTMF pad, chooser or statistics are
	 * showing.
	 */
	private View.OnClickListener mToolbarListener = new View.OnClickListener() {
		
		@Override
		public void onClick(final View view) {
			int id = view.getId();
			if (id == R.id.toolbar_btn_hidelocal) {
				onHideLocalButtonClick();
				SVCConversationActivity.this.findViewGroup()
						.setVideoMuteMode(SVCConversationActivity.this.isVideoMute());
			} else if (id == R.id.toolbar_btn_endcall) {
			    LOGGER.info("onClick: endcall_btn");	
                // Clears every Back listener and hides the toolbar for good before ending, so no
                // panel can reopen during teardown.
                mediator.clear(BackEvent.class);
                toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_FOREVER);
				view.setAlpha(0.4f);
				view.setClickable(false);
				endCall();
			} else if (id == R.id.toolbar_btn_mic_mute) {
				LOGGER.info("onClick: mute_btn");
				// Writes the inverse of the session's mute flag, then redraws the button from the
				// session.
				boolean isMute = !isMute();
				try {
					getBoundService().setMute(0, isMute);
				} catch (RemoteException e) {}
				displayMuteStatus();
			} else if (id == R.id.toolbar_btn_switch_camera) {
				// A worker selects the other camera's input (the "_Mute" name if video is muted),
				// records the new facing in the service and lets the local callback reopen the
				// camera, all under mCameraLock.
				if(view.isEnabled()) {
				onPreCameraChange();
				new AsyncTask<Void, Void, Void>(){
					protected Void doInBackground(Void... params) {
						final SessionData sData = getSessionData();
						final IRPService rpService = getBoundService();
						if(rpService == null || sData == null) {
							LOGGER.severe("switch camera when rpservice or sData is null");
							return null;
						}
						final int currentCamera = sData.getCurrentCamera();
						boolean isVideoMute = sData.isVideoMute();

						synchronized (mCameraLock) {
							if(isFinishing()) {
								return null;
							}
							try {
								if (currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
									if(isVideoMute) {
										rpService.setVideoInput("Primary_camera_Mute");
									} else {
										rpService.setVideoInput("Primary_camera");
									}
									rpService.setCurrentCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
								} else if(currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
									if(isVideoMute) {
										rpService.setVideoInput("Front_camera_Mute");
									} else {
										rpService.setVideoInput("Front_camera");
									}
									rpService.setCurrentCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
								} 
							} catch (RemoteException e) {}
							mLocalCallback.switchCamera();
						}
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result) {
						// With the software decoder the local view is shown only if hidden;
						// otherwise the icon is set from the session and the view is shown.
						if(DecoderType.SOFTWARE.equals(MachineDetector.getInstance().decoderType)) {
							displayCameraFrontBackStatus();
							if(!isFinishing() && !isViewVisible(mLocalView)) {
								mLocalView.setVisibility(View.VISIBLE);
							}
							onPostCameraChange();
						} else {
							final int currentCamera = getSessionData().getCurrentCamera();
							ImageButton switchCameraBtn = (ImageButton) findViewById(R.id.toolbar_btn_switch_camera);
							if (currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
								switchCameraBtn.setImageResource(R.drawable.toolbar_camera_back_btn_style);
							} else if(currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
								switchCameraBtn.setImageResource(R.drawable.toolbar_camera_front_btn_style);
							} 
							if(!isFinishing()) {
								mLocalView.setVisibility(View.VISIBLE);
							}
							onPostCameraChange();
						}
					}
				}.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
				}
			} else if (id == R.id.toolbar_btn_dtmf_keypad) {
				onDtmfBtnClick();
				return;
			} else if (id == R.id.toolbar_btn_content_send) {
				onContentSendBtnClick();
				return;
			} else if (id == R.id.toolbar_btn_video_mute) {
				if (view.isEnabled()) {
					onVideoMuteButtonClick();
				}
			} else if (id == R.id.toolbar_btn_fecc) {
				onFECCBtnClick();
			} else if (id == R.id.toolbar_btn_switch_roster) {
				// Toggles the roster, updates the button icon and adds or removes its Back
				// listener, then closes any other open panel.
				toolbar.expandToolbar(false);
				ImageButton rosterBtn = (ImageButton)findViewById(R.id.toolbar_btn_switch_roster);
				if (cloudaxisHelper.switchRosterList()) {
					toolbar.switchRosterList(true);
					rosterBtn.setImageResource(R.drawable.toolbar_rosters_on_style);
					mediator.insertAtFirst(BackEvent.class, hideRosterListener);
				} else {
					toolbar.switchRosterList(false);
					rosterBtn.setImageResource(R.drawable.toolbar_rosters_off_style);
					mediator.remove(BackEvent.class, hideRosterListener);
				}
				if (isPdfSelectShown()) 
				{
					hidePdfSelectLayout(false);
				}
				if (isDtmfShown()) 
			    {
			        hideDtmfLayout(false);
			    }
				if (isFeccShown()) 
                {
                        hideFeccLayout(false);
                }
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			} else if (id == R.id.toolbar_btn_exp) {
				// Collapsing the expanded toolbar closes any panel opened from it first.
				if(toolbar.isExpanded) {
					if (isPdfSelectShown()) 
					{
						hidePdfSelectLayout(false);
					}
					if (isDtmfShown()) 
					{
						hideDtmfLayout(false);
					}
					if (isFeccShown()) 
					{
						hideFeccLayout(false);
					}
				}
				toolbar.expandToolbar(false);
			}
			if(!isDtmfShown() && !isPdfSelectShown() && !(mCallStatisticsView != null && mCallStatisticsView.getVisibility() == View.VISIBLE)) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			}
		}
	};
    
	/**
	 * Routes the change by window: remote and content update their cells, and local changes are
	 * dropped because local size comes through the camera callback and the handler.
	 */
	private void onResolutionchange(final CMADEvent evt) {
		final ResolutionChangedEvent event = (ResolutionChangedEvent) evt;
		final WindowId winId = event.getWindowId();
		switch (winId) {
		case REMOTE_VIDEO:
			remoteVideoResolutionChange(event);
			break;
		case LOCAL_VIDEO:
			localVideoResolutionChange(event);
			break;
		case CONTENT:
			contentVideoResolutionChange(event);
			break;

		default:
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.log(Level.WARNING, "wrong windows? " + winId);
			}
		}
		mediator.onEvent(ResolutionChangeEvent.class, new ResolutionChangeEvent(this));
	}

	/**
	 * In AVC mode the single remote cell is 0, whatever SSRC the event carries.
	 */
	private void remoteVideoResolutionChange(final ResolutionChangedEvent event) {
		final Resolution resolu = getSessionData().getPeopleResolution(
				event.getSsrc());
		mVideoView.onResolutionChanged(isAVCMode ? 0:event.getSsrc(),
				resolu, event.getSsrc());
	}

	/**
	 * A content resolution event turns the content cell on and sizes it with the session's content
	 * resolution.
	 */
	private void contentVideoResolutionChange(
			final ResolutionChangedEvent event) {
		mVideoView.setContentEnabled(true);
		final Resolution resolution = getSessionData()
				.getContentResolution();
		mVideoView.onResolutionChanged(-1, resolution);
	}

	private void localVideoResolutionChange(final ResolutionChangedEvent event) {
	}
	private boolean beginned = false;
	/**
	 * Stores the event, then applies it only during a conversation. The mode picks a style number:
	 * 1x2 gives 2, 1+2 gives -3, 1+3 and 1+5 give -4, 2x2 and 3x3 give 4, and AVC, unknown or
	 * anything else gives 1. AVC mode holds only while at most one channel is listed.
	 */
	private void onRefreshLayout(final CMADEvent cmadEvent) {
		final SVCRefreshLayoutEvent svcevent = ((SVCRefreshLayoutEvent) cmadEvent);
		LOGGER.info("SVCConversationActivity RefreshLayout, ModeType = " + svcevent.getSvcLayoutMode());

		mCachedRefreshLayoutEvent = svcevent;

		if(mViewStatus != ConversationStatus.CONVERSATION) {
			LOGGER.info("SVCConversationActivity RefreshLayout but status is not conversation");
			return;
		}
			
		int layoutStyle = 1;
		
		isAVCMode = false;
		switch (svcevent.getSvcLayoutMode()) {
		case SVC_LAYOUT_MODE_AVC:
		case SVC_LAYOUT_MODE_UNKNOWN:
			isAVCMode = true;
			layoutStyle = 1;
			break;
		case SVC_LAYOUT_MODE_1_X_2:
			layoutStyle = 2;
			break;
		case SVC_LAYOUT_MODE_1_P_2:
			layoutStyle = -3;
			break;
		case SVC_LAYOUT_MODE_2_X_2:
			layoutStyle = 4;
			break;
		case SVC_LAYOUT_MODE_1_P_3:
		case SVC_LAYOUT_MODE_1_P_5:
			layoutStyle = -4;
			break;
		case SVC_LAYOUT_MODE_3_X_3:
			layoutStyle = 4;
			break;
		default:
			layoutStyle = 1;
			break;
        }
		if (svcevent.getSvcVideoChanParamList() != null
				&& svcevent.getSvcVideoChanParamList().size() > 1) {
			isAVCMode = false;
		}
		ArrayList<com.rallavex.cmad.call.data.SvcVideoChannelParam> layoutParams =
				new ArrayList<com.rallavex.cmad.call.data.SvcVideoChannelParam>(svcevent.getSvcVideoChanParamList());
		mVideoView.onRefreshLayout(layoutStyle,
				svcevent.getActiveSpeakerSsrc(), layoutParams);
		mVideoView.setIsAVCMode(isAVCMode);
	}
	
	/**
	 * Only a confirmed single tap does anything here: with a panel open the toolbar stays shown,
	 * taps inside the toolbar's bounds are consumed, and otherwise the toolbar toggles and the
	 * roster closes.
	 */
	public class SVCGestureListener implements android.view.GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{
		
		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent arg0) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent arg0) {
			if (isDtmfShown() || isPdfSelectShown() || isStatisticShown()) {
				toolbar.visible(ExpandableToolBar.ACTION_TYPE.ACTION_FOREVER);
				return true;
			}
			
			Rect mViewBound=new Rect();
			mToolbarView.getGlobalVisibleRect(mViewBound);
			// Event coordinates are compared with the toolbar's global rectangle, using strict
			// bounds.
			if ((mViewBound.left<arg0.getX() && arg0.getX()<mViewBound.right) && (mViewBound.top<arg0.getY() && arg0.getY()<mViewBound.bottom) ) {
				return true;
			}
			if (toolbar.isVisible()) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_IMMEDIATE);
			} else {
				toolbar.visible(ExpandableToolBar.ACTION_TYPE.ACTION_IMMEDIATE);
			}
			if(cloudaxisHelper != null){
				toolbar.switchRosterList(false);
				cloudaxisHelper.hideRosterList();
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
	}
	
	    /**
	     * Maps the pressed key to its DTMF value and key code, echoes the digit into the field
	     * with a down/up pair, and sends it to mTerminalId. A view with no matching id keeps key
	     * code 0 and sends nothing.
	     */
	    public void onNumberBtnClick(View v)
	    {
	        DTMFKey key = DTMFKey.ZERO;
	        int keycode = 0;
	        int id = v.getId();
	        if (id == R.id.keypad_number0) {
	                key = DTMFKey.ZERO;
	                keycode = KeyEvent.KEYCODE_0;
	        } else if (id == R.id.keypad_number1) {
	                key = DTMFKey.ONE;
	                keycode = KeyEvent.KEYCODE_1;
	        } else if (id == R.id.keypad_number2) {
	                key = DTMFKey.TWO;
	                keycode = KeyEvent.KEYCODE_2;
	        } else if (id == R.id.keypad_number3) {
	                key = DTMFKey.THREE;
	                keycode = KeyEvent.KEYCODE_3;
	        } else if (id == R.id.keypad_number4) {
	                key = DTMFKey.FOUR;
	                keycode = KeyEvent.KEYCODE_4;
	        } else if (id == R.id.keypad_number5) {
	                key = DTMFKey.FIVE;
	                keycode = KeyEvent.KEYCODE_5;
	        } else if (id == R.id.keypad_number6) {
	                key = DTMFKey.SIX;
	                keycode = KeyEvent.KEYCODE_6;
	        } else if (id == R.id.keypad_number7) {
	                key = DTMFKey.SEVEN;
	                keycode = KeyEvent.KEYCODE_7;
	        } else if (id == R.id.keypad_number8) {
	                key = DTMFKey.EIGHT;
	                keycode = KeyEvent.KEYCODE_8;
	        } else if (id == R.id.keypad_number9) {
	                key = DTMFKey.NINE;
	                keycode = KeyEvent.KEYCODE_9;
	        } else if (id == R.id.keypad_pound) {
	                key = DTMFKey.POUND;
	                keycode = KeyEvent.KEYCODE_POUND;
	        } else if (id == R.id.keypad_star) {
	                key = DTMFKey.STAR;
	                keycode = KeyEvent.KEYCODE_STAR;
	        }
			if (keycode != 0)
			{
				View dtmfInfoView = v.getRootView()
						.findViewById(R.id.dtmf_info);
				dtmfInfoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
				dtmfInfoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
				
		        try {
					getBoundService().sendDTMFKey(key.toString(), mTerminalId);
				} catch (RemoteException e) {}

		        LOGGER.severe("send DTMF key " + key + " terminalId " + mTerminalId);
			}
	    }

	/**
	 * Sends a single Start; the zoom-in and zoom-out views map to their keys, and any other view
	 * sends DOWN.
	 */
	public void onFeccButtonClick(View v) {
		if (v != null) {
			FECCKey key = FECCKey.DOWN;
			if (v.getId() == R.id.fecc_zoomin_btn) {
				key = FECCKey.ZOOMIN;
			} else if (v.getId() == R.id.fecc_zoomout_btn) {
				key = FECCKey.ZOOMOUT;
			}
			sendFECCCommand(FECCAction.Start, key);
		}
	}
	
	/**
	 * Looks the group up by id each call rather than using mVideoView.
	 */
	VideoGroupView findViewGroup(){
		final VideoGroupView videoView = (VideoGroupView) findViewById(R.id.video_group);
		return videoView;
	}
	

	SurfaceView findLocalView(){
		return (SurfaceView) mVideoView.getLocalCell().getVideoView();
	}
	
	/**
	 * Marks the call as ending and disables the end button. A worker then takes mCameraLock only
	 * long enough to wait for any camera change in progress, and asks the service to end after
	 * releasing it.
	 */
	private void endCall(){
        isEndingCall = true;
        if(mEndCallBtn != null) {
            mEndCallBtn.setEnabled(false);
        }
        LOGGER.info("endCall, back thread is ready to start");
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				mKeepRefreshMediaStatistic = false;
				
				LOGGER.info("endCall back thread runing, prepare to get camera lock");
				try {
					synchronized (mCameraLock) {
						LOGGER.info("endCall, begin to call control");
					}
					getBoundService().endCall();
				} catch (RemoteException e) {}
				return null;
			}
		}.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
    /**
     * Removes itself, then closes the roster list and the toolbar's roster state.
     */
    public ConversationEventListener<BackEvent> hideRosterListener = new ConversationEventListener<BackEvent>() {
        @Override
        public boolean onEvent(BackEvent eventObj)
        {
        	mediator.remove(BackEvent.class, this);
			toolbar.switchRosterList(false);
            cloudaxisHelper.hideRosterList();
            return false;
        }
    };

	/**
	 * Created per conversation and set to null by go2Disconnect.
	 */
	private MediaStatisticWork mQueryMediaStatisticWorker;
	/**
	 * AsyncTask.execute(Runnable) runs on the serial executor, so the worker's sleep holds back
	 * other tasks queued that way, such as the unmute in onStart.
	 */
	private void queryStatisticsAsync(int delay) {
		mQueryMediaStatisticWorker.setInterval(delay);
		AsyncTask.execute(mQueryMediaStatisticWorker);
	}

    /**
     * Sleeps for the interval, stops if the activity is finishing or unbound, and asks for SVC
     * statistics while connected; the response returns as an event that calls queryStatisticsAsync
     * again. Until getCallStatistics returns true, each run also waits a quarter interval and
     * tries it: 1250 ms at 5000, none at 0.
     */
    final class MediaStatisticWork implements Runnable{
        private int mInterval;
        private boolean needCallStatisticsToServer = true;
		@Override
        public void run(){
			if(mInterval > 0){
				try {
					Thread.sleep(mInterval);
				} catch (InterruptedException e) {}
			}
			if(isFinishing()){
				return;
			}
			final IRPService boundService = getBoundService();
			if(boundService == null){
				return;
			}
			try {
				if(boundService.getActiveSessionData().getState() == State.CONNECTED){
					boundService.GetSVCMediaStatistics(mTerminalId);
				}
				if(needCallStatisticsToServer) {
					try {
						Thread.sleep(mInterval/4);
					} catch (InterruptedException e) {}
					if (boundService.getActiveSessionData().getState() == State.CONNECTED) {
						needCallStatisticsToServer = !boundService.getCallStatistics(mTerminalId);
					}
				}
			} catch (RemoteException e) {}
        }
        public void setInterval(int timeout){
            mInterval = timeout;
        }
    }
	/**
	 * Pressing a zoom button sends Start, then Continue every 500 ms until the finger lifts or the
	 * touch is cancelled. A non-null hndlr means repeating is already running, so a second press
	 * does not start another loop.
	 */
	final class FECCZoonHanler implements View.OnTouchListener {
		private FECCKey key = FECCKey.ZOOMIN;

		private Handler hndlr;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() == R.id.fecc_zoomin_btn) {
				key = FECCKey.ZOOMIN;
			} else {
				key = FECCKey.ZOOMOUT;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sendFECCCommand(FECCAction.Start, key);
				if (hndlr != null) {
					return true;
				}
				hndlr = new Handler();
				hndlr.postDelayed(myRunnable, 500);
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (hndlr == null) {
					return true;
				}
				hndlr.removeCallbacks(myRunnable);
				hndlr = null;
				return false;
			}
			return false;
		}

		private Runnable myRunnable = new Runnable() {
			@Override
			public void run() {
				sendFECCCommand(FECCAction.Continue, key);
				hndlr.postAtTime(this,
						SystemClock.uptimeMillis() + 500);
			}
		};
	};
    
	/**
	 * Pinch events from the FECC view: a repeated key sends Continue and a new key sends Start.
	 * preKey starts as ZOOMIN, so the first zoom-in sends Continue.
	 */
	final class FECCZoomHandler implements FECCView.ZoomListener {
		private FECCKey preKey = FECCKey.ZOOMIN;

		@Override
		public void ZoomActionEvent(int action, FECCKey key) {
			if (key == preKey) {
				sendFECCCommand(FECCAction.Continue, key);
			} else {
				sendFECCCommand(FECCAction.Start, key);
				preKey = key;
			}
		}
	};

	/**
	 * Maps the joystick angle to pan keys in 45-degree sectors around the axes; negative angles
	 * give UP keys and positive angles DOWN. Axis sectors send Start on a new key or ACTION_DOWN
	 * and Continue otherwise, and diagonal sectors send two Starts. For example -PI/2 falls in the
	 * UP sector; an angle of exactly 0 or exactly on a boundary sends nothing.
	 */
	final class AxisChangedHanler implements FECCView.AxisListener {
	    private FECCKey key = FECCKey.UP;
		private FECCKey key2 = FECCKey.RIGHT;
		
		@Override
		public void AxisStatusChanged(int action, float radian) {
			if (Math.abs(radian) < Math.PI / 8 && Math.abs(radian) > 0) {
				if (key == FECCKey.RIGHT) {
					if (action == MotionEvent.ACTION_DOWN) {
						sendFECCCommand(FECCAction.Start, key);
					} else {
						sendFECCCommand(FECCAction.Continue, key);
					}
					return;
				} else {
					key = FECCKey.RIGHT;
					sendFECCCommand(FECCAction.Start, key);
					return;
				}
			} else if (radian < -Math.PI / 8 && radian > -3 * Math.PI / 8) {
				key = FECCKey.UP;
				key2 = FECCKey.RIGHT;
				sendFECCCommand(FECCAction.Start, key);
				sendFECCCommand(FECCAction.Start, key2);
				return;
			} else if (radian < -3 * Math.PI / 8 && radian > -5 * Math.PI / 8) {
				if (key == FECCKey.UP) {
					if (action == MotionEvent.ACTION_DOWN) {
						sendFECCCommand(FECCAction.Start, key);
					} else {
						sendFECCCommand(FECCAction.Continue, key);
					}
				} else {
					key = FECCKey.UP;
					sendFECCCommand(FECCAction.Start, key);
				}
				return;
			} else if (radian < -5 * Math.PI / 8 && radian > -7 * Math.PI / 8) {
				key = FECCKey.UP;
				key2 = FECCKey.LEFT;
				sendFECCCommand(FECCAction.Start, key);
				sendFECCCommand(FECCAction.Start, key2);
				return;
			} else if (Math.abs(radian) > 7 * Math.PI / 8
					&& Math.abs(radian) <= (float) Math.PI) {
				if (key == FECCKey.LEFT) {
					if (action == MotionEvent.ACTION_DOWN) {
						sendFECCCommand(FECCAction.Start, key);
					} else {
						sendFECCCommand(FECCAction.Continue, key);
					}
				} else {
					key = FECCKey.LEFT;
					sendFECCCommand(FECCAction.Start, key);
				}
				return;
			} else if (radian > 5 * Math.PI / 8 && radian < 7 * Math.PI / 8) {
				key = FECCKey.DOWN;
				key2 = FECCKey.LEFT;
				sendFECCCommand(FECCAction.Start, key);
				sendFECCCommand(FECCAction.Start, key2);
				return;
			} else if (radian > 3 * Math.PI / 8 && radian < 5 * Math.PI / 8) {
				if (key == FECCKey.DOWN) {
					if (action == MotionEvent.ACTION_DOWN) {
						sendFECCCommand(FECCAction.Start, key);
					} else {
						sendFECCCommand(FECCAction.Continue, key);
					}
				}else {
					key = FECCKey.DOWN;
					sendFECCCommand(FECCAction.Start, key);
				}
				return;
			} else if (radian > Math.PI / 8 && radian < 3 * Math.PI / 8) {
				key = FECCKey.DOWN;
				key2 = FECCKey.RIGHT;
				sendFECCCommand(FECCAction.Start, key);
				sendFECCCommand(FECCAction.Start, key2);
				return;
			}
		}
	};
	
	/**
	 * Sends nothing while the service is unbound; a failed remote call is only logged.
	 */
	private void sendFECCCommand(FECCAction action, FECCKey key) {
	    LOGGER.severe("+++++++++enter send FECC");
        try {
            if(getBoundService() != null){
                getBoundService().sendFECC(mTerminalId, key.toString(), action.toString());
            }
		} catch (RemoteException e) {
            LOGGER.severe("Error occured while sending FECC");
        }
	};

		/**
		 * Pauses the call during a cellular call. Ringing or off-hook mutes the mic, sets volume
		 * 0, stops capture and records the sample rate and speaker state, once per cellular call.
		 * Idle after that waits 2 seconds, then restores mic and volume, the audio mode and
		 * capture at the recorded rate.
		 */
		private class CMadPhoneStateListener extends PhoneStateListener {
			boolean m_bOffHooked = false;
			boolean m_bSpeakerMutedByMC = false;
			private int cachedSampleRate = 0;
			public void onCallStateChanged(int state, String incomingNumber) {
				switch (state) 
				{                
					case TelephonyManager.CALL_STATE_IDLE:
						if (m_bOffHooked)
						{
							m_bOffHooked = false;
							new AsyncTask<Void, Void, Void>(){
								@Override
								protected Void doInBackground(Void... params) {
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									return null;
								}
								
								@Override
								protected void onPostExecute(Void result) {
									try {
										getBoundService().setMute(0, m_bMicMuted);
									} catch (RemoteException e) {
										e.printStackTrace();
									}
									if(!m_bSpeakerMutedByMC) {
										try {
											getBoundService().setVolume(100);
										} catch (RemoteException e) {}
									}
									initAudioMode();
							        final AudioSource audioSource = (AudioSource) JNICollection.getAudioSourceObject();
							        // Capture restarts only if a sample rate was recorded when it
							        // stopped.
							        if (audioSource != null && cachedSampleRate != 0) {
							        	audioSource.startCapture(cachedSampleRate);
							        }
								}
							}.execute();
					        
						}
						
						break;
						
					case TelephonyManager.CALL_STATE_RINGING:
					case TelephonyManager.CALL_STATE_OFFHOOK:
						// stop audio capturing if the call state changed to OFFHOOK
						// and ringing.
						if (!m_bOffHooked)
						{
					        m_bOffHooked = true;
					        uninitAudioMode();
					        final AudioSource audioSource = (AudioSource) JNICollection.getAudioSourceObject();
							if (audioSource != null) {
								cachedSampleRate = audioSource.getSampleRate();
								audioSource.stopCapture();
							}
					        
					        // Recorded so that volume is restored to 100 only when
					        // getSpeakerStatus had returned false.
					        m_bSpeakerMutedByMC = SpeakerUtil.getSpeakerStatus();
							try {
								getBoundService().setMute(0, true);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
							try {
								getBoundService().setVolume(0);
							} catch (RemoteException e) {}
						}
						break;
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		}
	
		/**
		 * Opens the login screen in a new task that clears the old one; go2Disconnect calls it
		 * when authType is set.
		 */
		private void gotoInputEmailActivity(){

			Intent intent = new Intent("com.rallavex.tablet.intent.action.SHOW_LOGIN_ACTIVITY");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}

		/**
		 * Set by onStop when it muted live video for the background. onStart unmutes and clears it
		 * once the session shows video on; while set, indicators stay hidden and video-mute icon
		 * redraws are skipped.
		 */
		private boolean m_bNeedsVideoUnmute = false;
		boolean m_bMicMuted = false;
		/**
		 * Moves the lifecycle to STARTED, starts the pending unmute on a worker, resumes the video
		 * group and shows it.
		 */
		@Override
		protected void onStart() {
			super.onStart();
			lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
			LOGGER.info("onStart m_bNeedsVideoUnmute: " + m_bNeedsVideoUnmute);
			if(m_bNeedsVideoUnmute)
			{
				AsyncTask.execute(new Runnable() {
					@Override
					public void run() {
						unmuteVideo();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!isVideoMute()) {
									m_bNeedsVideoUnmute = false;
								}
							}
						});
					}
				});
			}

			mVideoView.onResume();
			registerForAutotest();
	        showView(mVideoView);
		}

		/**
		 * Mutes live video while the activity is not visible and flags it for unmuting in onStart.
		 * The video group stays visible only while a chooser covers the call.
		 */
		@Override
		protected void onStop() {
			m_bNeedsVideoUnmute = false;
			// We'll unmute the video when the activity starts again
			if(!isVideoMute())
			{
				m_bNeedsVideoUnmute = true;

				muteVideo();
			}
			super.onStop();
			mVideoView.onPause();
			unregisterForAutotest();
			if(!isPDFSelectCover)
				hideView(mVideoView);
		}

	/**
	 * Registers with the autotest stub by reflection when that class is present; when it is
	 * absent, ClassNotFoundException is only logged.
	 */
	private void registerForAutotest() {
		try {
			Class<?> stubClazz = Class.forName("com.rallavex.cmad.mobile.android.autotest.AutoTestStub");
			if(stubClazz!=null) {
				try {
					Object stub = stubClazz.getMethod("getInstance").invoke(null);
					stubClazz.getMethod("registerSVCConversation", Context.class).invoke(stub,this);
				} catch (NoSuchMethodException e) {
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		} catch (ClassNotFoundException e) {
			LOGGER.info("the auto test stub is not there");
		}
	}

	/**
	 * Mirror of registerForAutotest using the unregister method.
	 */
	private void unregisterForAutotest() {
		try {
			Class<?> stubClazz = Class
					.forName("com.rallavex.cmad.mobile.android.autotest.AutoTestStub");
			if (stubClazz != null) {
				try {
					Object stub = stubClazz.getMethod("getInstance").invoke(
							null);
					stubClazz.getMethod("unregisterSVCConversation",
							Context.class).invoke(stub, this);
				} catch (NoSuchMethodException e) {
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		} catch (ClassNotFoundException e) {
			LOGGER.info("the auto test stub is not there");
		}
	}

	/**
	 * Lets other code set the file that the next IS_SENDING status will show.
	 */
	public void setContentShareFile(final String path)
	{
		contentFilePathCache = path;
	}

	/**
	 * Shared by camera switching, video mute and endCall so that one camera change finishes before
	 * the next starts.
	 */
	private Object mCameraLock = new Object();
	/**
	 * Runs on the caller's thread. It returns early if video is already muted or no service is
	 * bound, and falls back to the back camera when session data is missing.
	 */
	private void muteVideo() {
		LOGGER.info("muteVideo------------------enter--------!");
		if (isVideoMute()) {
			return;
		}
		
		final IRPService rpService = getBoundService();
		if (rpService == null) {
			LOGGER.severe("muteVideo, rpService is null");
			return;
		}
		int currentCamera = Camera.CameraInfo.CAMERA_FACING_BACK;
		try {
			currentCamera = getSessionData().getCurrentCamera();
		}catch(Exception e) {
			LOGGER.severe("getSessionData() return null.\n" + e.toString());
		}
	
		synchronized (mCameraLock) {
			if(isFinishing()) {
				return;
			}
			LOGGER.info("muteVideo------------------really excuted--------!");
			try {
				if (currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					rpService.setVideoInput("Front_camera_Mute");
				} else if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
					rpService.setVideoInput("Primary_camera_Mute");
				}
				rpService.setVideoMute(0, true);
			} catch (RemoteException e) {}
		}
	}
	
	/**
	 * Counterpart of muteVideo: chooses the unmuted input for the current camera and clears the
	 * mute flag, under the same lock and finishing check.
	 */
	private void unmuteVideo() {
		LOGGER.info("unmuteVideo------------------enter--------!");

		if (!isVideoMute()) {
			return;
		}
		
		final IRPService rpService = getBoundService();
		if (rpService == null) {
			LOGGER.severe("unmuteVideo, rpService is null");
			return;
		}
		int currentCamera = -1;
		final SessionData sData = getSessionData();
		currentCamera =sData.getCurrentCamera();
		synchronized (mCameraLock) {
			if(isFinishing()) {
				return;
			}
			LOGGER.info("unmuteVideo------------------really excuted--------!");
			try {
				if (currentCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					rpService.setVideoInput("Front_camera");
				} else if (currentCamera == Camera.CameraInfo.CAMERA_FACING_BACK) {
					rpService.setVideoInput("Primary_camera");
				}
				rpService.setVideoMute(0, false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Before the detector exists, during connecting, every touch is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return (mGestureDetector != null) ? mGestureDetector.onTouchEvent(event) : true;
	}
    
	/**
	 * Both results clear the chooser flag and schedule the toolbar to hide unless statistics or
	 * the DTMF pad are showing. A chosen PDF is opened through the content resolver; a chosen
	 * picture is resolved to a file path through MediaStore.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case PDF_CHOOSER_ACTIVITY_CODE:
        	isPDFSelectCover = false;
			if (mCallStatisticsView.getVisibility() != View.VISIBLE
					&& !isDtmfShown()) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			}
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				String path = data.getData().getPath();
				// The text after the first ':' in the URI path names the file: an absolute path for a
				// file URI or a "raw:" document, else a path relative to external storage, as
				// "/document/primary:Docs/a.pdf" gives Docs/a.pdf under that directory. The opened
				// descriptor is what gets shown when sending starts; the path is only saved to
				// history, which skips paths that name no file.
				String relativePath = path.substring(path.indexOf(":") + 1);
				contentFilePathCache = new File(relativePath).isAbsolute() ? relativePath
						: new File(Environment.getExternalStorageDirectory(), relativePath).getAbsolutePath();
				try {
					pdfFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
					sendContent(pdfFileDescriptor);
				} catch (IOException e) {
					Toast.makeText(this, R.string.RPM_CONTENT_UNSUPPORT_FILE, Toast.LENGTH_LONG).show();
				}
			}
            break;
        case PICTURE_CHOOSER_ACTIVITY_CODE:
        	isPDFSelectCover = false;
			if (mCallStatisticsView.getVisibility() != View.VISIBLE
					&& !isDtmfShown()) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_DELAYED);
			}
			if (resultCode == Activity.RESULT_OK && data != null) {
				sendContent(getPathFromUri(data.getData()));
			}
            break;
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Reads the DATA column of the first row; any failure, including an empty cursor, returns
	 * null, which sendContent reports as an unsupported file.
	 */
	private String getPathFromUri(Uri uri){
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        String ret = null;
        
        try {
	        Cursor cursor = managedQuery(uri, filePathColumn, null, null, null); 
	        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        ret = cursor.getString(columnIndex);
	        LOGGER.info("getPathFromUri() successful. Uri is : " + uri + " path is :" + ret);
        }
        catch (Exception e) {
        	LOGGER.info("getPathFromUri() exception. Uri is : " + uri + " exception:" + e.toString());	
        }
        return ret;
	}
	
	/**
	 * Accepts names ending in ".pdf", names containing "msf:" and picture files. For anything that
	 * is not a picture it opens a read-only descriptor; a failure leaves it null, and
	 * onContentStatusChanged then skips the PDF branch. It shows the loading bar and asks the
	 * service to start content.
	 */
	private void sendContent(String filePath) {
		if (filePath != null
				&& (filePath.toLowerCase().endsWith(".pdf")
						|| filePath.toLowerCase().contains("msf:")
						|| PictureBufferUtil.isPictureFile(filePath))) {
			ContentSendJNI.setContentType(0);
			contentFilePathCache = filePath;
			LOGGER.info("sendContent, filePath: " + contentFilePathCache);
			if (!PictureBufferUtil.isPictureFile(filePath)) {
				// A PDF of the recent files is shown from the file it names.
				try {
					pdfFileDescriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
				} catch (IOException e) {
					pdfFileDescriptor = null;
				}
			}
			showPDFLoadingFlag();
			try {
				getBoundService().sendContent(mTerminalId, false, "", "");
			} catch (Exception e) {
				LOGGER.info("sendContent Exception: " + e);
			}
		} else {
			Toast.makeText(this, R.string.RPM_CONTENT_UNSUPPORT_FILE, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Used for documents from the chooser: keeps the descriptor, shows the loading bar and asks
	 * the service to start content; a null descriptor shows the unsupported-file toast.
	 */
	private void sendContent(ParcelFileDescriptor pfd) throws IOException {
		if (pfd != null) {
			pdfFileDescriptor = pfd;
			showPDFLoadingFlag();
			ContentSendJNI.setContentType(0);
			try {
				getBoundService().sendContent(mTerminalId, false, "", "");
			} catch (Exception e) {
				LOGGER.info("sendContent Exception: " + e);
			}
		} else {
			Toast.makeText(this, R.string.RPM_CONTENT_UNSUPPORT_FILE, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Dismisses the quit dialog, ends and closes the call in the service, signs out for authType
	 * sessions, releases the roster and speaker state, and restores the audio mode and
	 * speakerphone state captured in onCreate before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		if (mQuitDialog != null && mQuitDialog.isShowing()){
			mQuitDialog.dismiss();
			mQuitDialog = null;	    			
		}
		
		try {
			if (getBoundService() != null) {
				getBoundService().endCall();
			}
		} catch (RemoteException e) {}

		try {
			if(getBoundService() != null){
				getBoundService().close(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(BaseApplication.authType){
			BaseApplication.resetTempLoginVar();
			SettingUtil.setEnableCMAProvision(false);
			try {
				if (getBoundService() != null) {
					getBoundService().logout();
				}
			} catch (RemoteException e) {}
			MainService.getInstance().stopForeground(true);
			SettingUtil.resetSettingimpl();
			SettingUtil.resetToSignedOut();
		}

		if(cloudaxisHelper !=null){
			ExpandableToolBar.enableRoster(false);
			cloudaxisHelper.destroy();
		}
		if(speakerUtil !=null) {
			speakerUtil.resetSpeakerStatus(getBoundService());
		}
		
		unRegisterRotationContentObserver();
        AudioManager audioMgr = (AudioManager)SVCConversationActivity.this.getSystemService(Context.AUDIO_SERVICE); 
        audioMgr.setMode(prevAudioMode);
        LOGGER.info("AudioManager.setMode #1 = " + prevAudioMode);
        audioMgr.setSpeakerphoneOn(prevSpeakerphoneOn);
		
		super.onDestroy();
	}	

	/**
	 * Marks room control in the service, then opens the swap screen with the device, the dial
	 * string and the call type. An empty dial string stops the launch, though room control is
	 * already set; swappingCall makes the later Disconnected finish quietly.
	 */
	@Override
	public void doSwap(RoomDevice device) {
		try {
			getBoundService().setInRoomControl(true);
		} catch (RemoteException e) {}
		String dialString = RemoteUserManager.instance().getRemoteDialString();
		CallType callType = getSessionData().getCallType();
		if (TextUtils.isEmpty(dialString)) {
			return;
		}
		// Named, not referenced: the swap screen joins the app with the room-device screens.
		Intent intent = new Intent().setClassName(getApplicationContext(), "com.rallavex.cmad.mobile.android.room.SwapCallActivity");
		intent.putExtra("DEVICE", device);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.rallavex.cmad.mobile.android.room.SwapCallActivity.DIAL_ADDRESS", dialString);
		intent.putExtra("com.rallavex.cmad.mobile.android.room.SwapCallActivity.CALL_TYPE", callType.name());
		startActivity(intent);
		swappingCall = true;
	}

	/**
	 * Reads at most five saved room devices into the animation frame's tag, where onDataChange
	 * checks for them, and turns swap on. The loader is released after this one result, whether or
	 * not rows came back.
	 */
	@Override
	public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			List<RoomDevice> devices = new ArrayList<RoomDevice>(5);
			do {
				RoomDevice device = new RoomDevice();
				device.setIp(cursor.getString(cursor.getColumnIndex("ip")));
				device.setName(cursor.getString(cursor.getColumnIndex("name")));
				device.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				devices.add(device);
			} while (cursor.moveToNext() && devices.size() < 5);
			View swapcallView = findViewById(R.id.swapcall_anim_frame);
			if (swapcallView != null) {
				swapcallView.setTag(devices);
			}
			showViewById(R.id.swapcall_indicator);
			enableSwapCall();
		}
		loader.unregisterListener(this);
		loader.abandon();
		loader.reset();
	}

	/**
	 * Closes the chooser and DTMF pad and hides the toolbar at once while the swap animation runs.
	 */
	@Override
	public void inSwapCallAnimation() {
		hidePdfSelectLayout(false);
		hideDtmfLayout(false);
		toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_IMMEDIATE);
	}

	@Override
	public void outSwapCallAnimation() {
	}

	/**
	 * While the toolbar is visible the indicators are hidden and the fullscreen flag is cleared;
	 * when it hides, the indicators return and fullscreen is set again.
	 */
	@Override
	public void onVisibleChange(int visibility) {
		ImageView swapcallIndicator = (ImageView) findViewById(R.id.swapcall_indicator);
		if (visibility == View.VISIBLE) {
			swapcallIndicator.setAlpha(0.3f);
			hideIndicators();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			swapcallIndicator.setAlpha(0.3f);
			showIndicators();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Indicators show only during a conversation, in the foreground and with no pending unmute;
	 * the mute icons show only when the session says they apply.
	 */
	private void showIndicators() {
		if (mViewStatus == ConversationStatus.CONVERSATION && isForground && !m_bNeedsVideoUnmute) {
			SessionData sData = getSessionData();
			if (sData != null) {
				mIndicatorNetwork.setVisibility(View.VISIBLE);
				if (sData.isMute()) {
					mIndicatorMicMute.setVisibility(View.VISIBLE);
				}
				if (sData.isVideoMute()) {
					mIndicatorVideoMute.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void hideIndicators() {
		if (getSessionData() != null) {
			mIndicatorNetwork.setVisibility(View.INVISIBLE);
			mIndicatorMicMute.setVisibility(View.INVISIBLE);
			mIndicatorVideoMute.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Keeps swap on while discovery reports devices or saved devices sit in the frame's tag; with
	 * neither, a listener that is attached is removed and the indicator hidden.
	 */
	@Override
	public void onDataChange(List<RoomDevice> devices) {
		int indicatorId = R.id.swapcall_indicator;
		if (devices != null && devices.size() > 0) {
			if (!hasSwapListener) {
				showViewById(indicatorId);
				enableSwapCall();
			}
		} else {
			View swapcallView = findViewById(R.id.swapcall_anim_frame);
			if (swapcallView != null) {
				if (swapcallView.getTag() instanceof List) {
					if (((List) swapcallView.getTag()).size() > 0) {
						if (!hasSwapListener) {
							showViewById(indicatorId);
							enableSwapCall();
						}
					} else if (hasSwapListener) {
						hideView(findViewById(indicatorId));
						disableSwapCall();
					}
				} else if (hasSwapListener) {
					hideView(findViewById(indicatorId));
					disableSwapCall();
				}
			}
		}
	}

	/**
	 * A remote failure counts as SignedOut; valueOf throws for a mode name it does not know.
	 */
	private ApplicationMode getAppMode() {
		try {
			return ApplicationMode.valueOf(getBoundService().getAppMode());
		} catch (RemoteException e) {
			return ApplicationMode.SignedOut;
		}
	}

	private boolean isFreeVersion() {
		ApplicationMode appMode = getAppMode();
		return (appMode == ApplicationMode.SignedOut || appMode == ApplicationMode.StandAlone)
				&& BaseApplication.applicationType.equals(AppType.Rpm);
	}

	private boolean isLauchMode() {
		return getAppMode() == ApplicationMode.LauchMode;
	}

	/**
	 * No session counts as not muted.
	 */
	private boolean isMute() {
		SessionData sData = getSessionData();
		return sData == null ? false : sData.isMute();
	}

	private boolean isVideoMute() {
		SessionData sData = getSessionData();
		return sData == null ? false : sData.isVideoMute();
	}

	/**
	 * Taps on video cells act like the activity's single-tap handling but skip the toolbar-bounds
	 * check; before the toolbar exists a tap is only consumed.
	 */
	public class onVideoGroupEventListener implements VideoGroupView.OnVideoGroupEventListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event, VideoCell cell) {
			if (toolbar == null) {
				return true;
			}
			if (isDtmfShown() || isPdfSelectShown() || isStatisticShown()) {
				toolbar.visible(ExpandableToolBar.ACTION_TYPE.ACTION_FOREVER);
				return true;
			}
			if (toolbar.isVisible()) {
				toolbar.inVisible(ExpandableToolBar.ACTION_TYPE.ACTION_IMMEDIATE);
			} else {
				toolbar.visible(ExpandableToolBar.ACTION_TYPE.ACTION_IMMEDIATE);
			}
			if (cloudaxisHelper != null) {
				toolbar.switchRosterList(false);
				cloudaxisHelper.hideRosterList();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent event, VideoCell cell) {
			// do nothing.
			return false;
		}

		@Override
		public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2,
				VideoCell cell) {
			// do nothing.
			return false;
		}

		/**
		 * Hide-local is disabled while any cell is full screen. The ids -1, -2 and -3 stop here
		 * before the service call; -1 and -2 are this class's content and local cells. For a
		 * remote cell going full screen, the pane is its SSRC, prefixed with "-" for the active
		 * speaker (1234 gives "-1234"), sent with FORCE and 1; leaving full screen sends AUTO, -1
		 * and no panes.
		 */
		@Override
		public void onCellFullScreen(int ssrc, boolean isFullScreen) {
			ImageButton hidelocalBtn = (ImageButton) findViewById(R.id.toolbar_btn_hidelocal);
			if (isFullScreen == true) {
				hidelocalBtn.setEnabled(!isFullScreen);
				hidelocalBtn.setAlpha(0.4f);
			} else {
				hidelocalBtn.setEnabled(!isFullScreen);
				hidelocalBtn.setAlpha(1.0f);
			}
			if (ssrc == -1
					|| ssrc == -2
					|| ssrc == -3 ) {
				return;
			}
            ArrayList<String> panesList = null;
            if (isFullScreen == true && ssrc != mVideoView.getActiveSpeakerSsrc()) {
                panesList = new ArrayList<String>();
                panesList.add(String.valueOf(ssrc));
            }
            else if(isFullScreen == true && ssrc == mVideoView.getActiveSpeakerSsrc()) {
                panesList = new ArrayList<String>();
                panesList.add("-" + String.valueOf(ssrc));
            }
            try {
                getBoundService().SetSvcRemoteChannel(getSessionData().getTerminalInfo().getTerminalId(), 
                        isFullScreen ? LayoutStyle.FORCE.toString() : LayoutStyle.AUTO.toString(),
                                isFullScreen ? 1 : -1, panesList);
            } catch (RemoteException e) {
            }
		}
	};
}

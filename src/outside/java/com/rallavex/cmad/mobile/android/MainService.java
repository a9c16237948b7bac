/*
 * Runs the app's foreground service. On creation it posts a minimal foreground notification,
 * registers connectivity, beacon and (in debuggable builds) screen receivers, and subscribes to
 * mode, provision and registration changes, copying each into one shared StateInfo that
 * EventSender sends out. makeCall and endCall guard the single current CallRecord under lock2, and
 * canMakeCall decides whether a new call may start. handleEvent is the hub for engine events: it
 * first updates the recall flag, then moves the current session through create, dial, connect and
 * disconnect and caches window, layout and participant data, and finally routes app-wide events
 * whether or not a call exists.
 */
package com.rallavex.cmad.mobile.android;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import app.state.AppState;

import appstate.NetworkAddress;
import appstate.ProtocolType;
import appstate.RegState;
import appstate.StateInfo;

import beacon.BeaconLayoutParser;
import beacon.BeaconScanManager;

import call.CallInfoDetail;
import call.CallLog;
import call.CallType;
import call.IncomingCallInfo;
import call.LayoutItem;
import call.LayoutLog;
import call.LayoutMode;
import call.TerminalErrors;
import app.call.VideoFormat;
import call.WindowNames;

import callcontrol.AppInfo;
import callcontrol.BeaconScanner;
import app.ui.callcontrol.CallUiBridge;
import callcontrol.ConnectivityReceiver;
import callcontrol.IncomingCallTask;
import callcontrol.RetryCallTask;
import callcontrol.ScreenReceiver;
import app.settings.SettingsManager;

import app.calllog.CallLogStore;

import control.CallControl;

import app.call2.CallController;

import dial.DialInfo;
import dial.DialManager;

import enums.EnumIndex;

import events.ActiveSpeakerEvent;
import events.CallEvent;
import events.CallResponseEvent;
import events.DiscoverEvent;
import events.LdapRegisterEvent;
import events.NicChangedEvent;
import events.ParticipantNameEvent;
import events.ProvisionInfoEvent;
import events.ReceiveSettingEvent;
import events.RefreshLayoutEvent;
import events.RegStateChangedEvent;
import events.TerminalStatusEvent;
import events.WindowEvent;

import ipc.EventSender;

import ldap.LdapListener;

import app.mode.AppModeManager;
import app.mode.ModeChangeEvent;
import app.mode.ModeChangeListener;

import notification.NotificationHelper;

import persist.RegStateRecorder;

import preferences.AppPreferences;

import provision.CallHandler;
import provision.LdapRegistry;
import provision.ProvisionService;
import provision.ProvisionStatus;

import app.notification.RegistrationListener;
import app.notification.RegistrationStatus;

import render.AdjustLogger;

import app.service2.BaseService;

import timer.CallSessionTimer;

import video.CallDialTask;
import video.CallRecord;
import video.ContentCell;
import video.LayoutInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * The service is its own listener for mode changes, provision status and registration status; each
 * callback writes the new value into stateInfo before handing it to eventSender.
 */
public class MainService extends BaseService implements ModeChangeListener, CallHandler, RegistrationListener {
	public static final Logger logger=Logger.getLogger(MainService.class.getName());
	/**
	 * Assigned in onCreate only after the foreground notification is posted, so getInstance throws
	 * until then.
	 */
	public static volatile MainService instance; 
	/**
	 * Id of the latest incoming-call notification, taken from the clock in
	 * showIncomingCallNotification; a Disconnected event cancels it through this field. It stays
	 * -1 until the first incoming call.
	 */
	public static int notificationId =-1;
	/**
	 * Set to true whenever a Disconnected event reaches a session; this class never clears it.
	 */
	public static AtomicBoolean callEnded = new AtomicBoolean(false);
	
	/**
	 * Throws a RuntimeException instead of returning null, so callers need no null check but must
	 * not run before onCreate has set the instance.
	 */
	public static MainService getInstance(){
		if(instance == null){
			throw new RuntimeException("MainService does not initialize");
		}
		return instance;
	}
	/**
	 * all UI related operations will be dispatched through this binder
	 */
	public CallUiBridge status;
	/**
	 * Created in onCreate; every state update and forwarded event goes out through it, so it must
	 * exist before any listener fires.
	 */
	public EventSender eventSender;
	@Override
	public final synchronized CallUiBridge getCallUiBridge() {
		if(status == null){
			status = new CallUiBridge();
			status.device = AppState.deviceRef.get();
		}
		return status;
	}

	/**
	 * provide current call state. 
	 * CurrentSession can only modify inside makeCall/endCall
	 */
	public final Object lock2 = new Object();
	/**
	 * A session in state 5 counts as finished: canMakeCall, endCall and the Connected handler all
	 * treat it as no longer live, while null means no call was ever made.
	 */
	public CallRecord currentSession;

	/**
	 * Current global state carried by StateInfo
	 */
	public StateInfo stateInfo;
	@Override
	public final void onRegistrationChanged(final RegistrationStatus gkStatus) {
		logger.fine("gkStatus changed: " + gkStatus);
		RegState h323RegState = gkStatus.h323RegState;
		RegState sipState =gkStatus.sipRegState;
		stateInfo.protocolStates.put(ProtocolType.H323, h323RegState);
		stateInfo.protocolStates.put(ProtocolType.SIP, sipState);
		
		eventSender.send(13, stateInfo);
	}
	
	@Override
	public final void onReady() {
		getCallUiBridge();
		status.callControl=getCallControl();
		status.mediaControl=getMediaControl();
		SettingsManager.instance.refresh();
		// Provisioning is started here only when the stored provision mode is 3.
		if(AppPreferences.getProvisionMode()==3){
			ProvisionService.instance.start();
		}
		status.sendCreateCall(Message.obtain(null, 0x3ea));
		ready2=true;
	}
	@Override
	public final void onPrepare() {
	}
	/**
	 * True once onReady has finished; onDestroy resets it.
	 */
	public boolean ready2 = false;
	/**
	 * When true, a failed outgoing call is retried once with the other protocol. handleEvent
	 * clears it on Connected, on some disconnect reasons and when no network is available, and
	 * retryCall clears it after use.
	 */
	public boolean needRecall = false;
	/**
	 * The last call passed to makeCall, kept even when that call is refused; retryCall changes its
	 * type in place.
	 */
	public ContentCell pendingCall;
	public BeaconScanner beaconScanner;
	private ConnectivityReceiver connectivityReceiver;
	/**
	 * Stores the request first, then under lock2 replaces any finished session with a new
	 * CallRecord and dials through DialManager; it returns false when canMakeCall refuses. With a
	 * null address the session is still created and true returned, but nothing is dialled.
	 */
	public final boolean makeCall(ContentCell call2) {
		logger.info("[performance check point] User make call");
		pendingCall= call2;
		boolean makeSuccess = false;
		CallType type = call2.type;
		int ct = call2.terminalType;
		String addr = call2.address;
		synchronized (this.lock2) {
			if (!this.canMakeCall()) {
				makeSuccess = false;
			} else {
				if (this.currentSession != null) {
					this.currentSession = null;
				}
				this.currentSession = new CallRecord(2);
				this.currentSession.terminalType = ct;
				this.currentSession.type = type;
				if (addr != null) {
					DialManager dialManager = DialManager.getInstance();
					dialManager.dial(call2);
				}
				makeSuccess = true;
			}
		}
		String logInfo = makeSuccess ? "callto Successfully create out session = " + this.currentSession
				: "callto Can't create call because there already exists " + this.currentSession;
		logger.info(logInfo);
		return makeSuccess;
	}

	/**
	 * Under lock2 it clears both CallRecord flags and closes the session unless it is missing or
	 * already in state 5. The session stays referenced afterwards, so later checks go by its
	 * state.
	 */
	public final void endCall() {
		boolean endSuccess = false;
		synchronized (this.lock2) {
			CallRecord session = this.currentSession;
			if (CallRecord.flag){
				CallRecord.flag = false;
			}
			if (CallRecord.flag2){
				CallRecord.flag2 = false;
			}
			if (session != null && (session.state != 5)) {
				session.close();
				endSuccess = true;
			}
		}

		AppModeManager mm = AppModeManager.INSTANCE;
		// mode 4 is left for the provisioned mode when the call ends
		if (4 == mm.appMode) {
			mm.setAppMode(AppPreferences.getProvisionMode(), true);
			// The session timer reference is dropped only when leaving mode 4.
			CallSessionTimer.current=null;
		}

		String logStr = endSuccess ? "Successfully to destroy call:" + this.currentSession : "Can't destroy call because current session is null or already closed " + this.currentSession;
		logger.info(logStr);
	}
	@Override
	public final void onModeChanged(ModeChangeEvent event) {
		stateInfo.appMode = event.mode;
		event.info = stateInfo;
		eventSender.onModeChanged(event);
	}
	@Override
	public final void onProvisionStatus(ProvisionStatus obj) {
		stateInfo.device = obj.code;
		obj.info = stateInfo;
		eventSender.onProvisionStatus(obj);
	}
	@Override
	public final void onCreate(){
		super.onCreate();
		logger.info("Setting notification channel for RPM Main Service");
		String notificationChannelID = "MainService";
		String channelDescription = "Main Service";
		// A minimum-importance channel with no lights, badge or vibration carries the notification
		// that startForeground needs.
		int notificationImportance = NotificationManager.IMPORTANCE_MIN;
		NotificationChannel notificationChannel = new NotificationChannel(notificationChannelID,channelDescription,notificationImportance);
		notificationChannel.enableLights(false);
		notificationChannel.setShowBadge(false);
		notificationChannel.enableVibration(false);
		notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		NotificationHelper.instance.createChannel(notificationChannel);
		// Keeps the service in the foreground with an empty notification on that channel, under a
		// fixed id.
		startForeground(Integer.MAX_VALUE-2,new Notification.Builder(AppState.getContext(), notificationChannelID).build());
		instance=this;
	    
		logger.info("RPM Service started!");
		logger.info("The current versionCode is: " + AppInfo.versionCode(this) + ", the current versionName is: " + AppInfo.versionName(this));
		IntentFilter cif = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		connectivityReceiver = new ConnectivityReceiver();
		// Registered on the application context, so onDestroy must unregister it from that same
		// context.
		getApplicationContext().registerReceiver(connectivityReceiver, cif);
		
		eventSender = new EventSender(this);
		stateInfo = new StateInfo();
		
		Logger callLogLogger = CallLogStore.logger;
		AppModeManager mm = AppModeManager.INSTANCE;
		
		// The mode manager's listener list is guarded by the manager's own monitor, so adding to
		// it must hold that monitor.
		synchronized (mm) {
			mm.listeners.add(this);
		}
		ProvisionService.instance.addListener(this);
		stateInfo.appMode = mm.appMode;
		stateInfo.device = ProvisionService.getDeviceModel();
		//Registration
		final RegistrationStatus rs = RegistrationStatus.instance;
		// Called once before subscribing, so stateInfo and the screens start from the current
		// registration.
		onRegistrationChanged(rs);
		// Registration listeners are guarded by rs.lock; handleEvent clones the list under the
		// same lock before notifying.
		synchronized (rs.lock) {
			rs.listeners.add(this);
		}
		stateInfo.protocolStates.put(ProtocolType.H323, rs.h323RegState);
		stateInfo.protocolStates.put(ProtocolType.SIP, rs.sipRegState);
		
		// Builds the beacon scanner: one layout parser is added to the manager's parser list,
		// scans last 2000 ms with no pause between them, and the scanner's receiver listens for
		// Bluetooth adapter state and the app's own start and stop actions.
		BeaconScanner scanner = new BeaconScanner(this);
		beaconScanner = scanner;
		BeaconScanner.logger.info("initBeaconScan");
		CopyOnWriteArrayList parsers = (scanner.beaconManager = BeaconScanManager.forContext(scanner.context)).parsers;
		BeaconLayoutParser layoutParser = new BeaconLayoutParser();
		layoutParser.setLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24");
		parsers.add(layoutParser);
		BeaconScanManager beaconManager = scanner.beaconManager;
		beaconManager.scanPeriod = 2000L;
		beaconManager.betweenScanPeriod = 0L;
		IntentFilter beaconFilter = new IntentFilter();
		beaconFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		beaconFilter.addAction("com.rallavex.cmad.mobile.android.phone.beacon_start");
		beaconFilter.addAction("com.rallavex.cmad.mobile.android.phone.beacon_stop");
		// Registered on the scanner's context; onDestroy unregisters it from the same context and
		// drops the scanner.
		scanner.context.registerReceiver(scanner.receiver, beaconFilter);
		// screen receiver is only registered for debuggable builds
		if (0 != (2 & this.getApplicationInfo().flags)) {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            this.registerReceiver(screenReceiver, screenFilter);
		}	    
	}

	@Override
	public final void onDestroy(){
		// Each receiver is released from the context it was registered on, and the screen receiver
		// under the same debuggable-flag test, because unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		super.onDestroy();
		BeaconScanner scanner = beaconScanner;
		if(scanner != null){
			scanner.context.unregisterReceiver(scanner.receiver);
			beaconScanner = null;
		}
		if (connectivityReceiver != null) {
			getApplicationContext().unregisterReceiver(connectivityReceiver);
			connectivityReceiver = null;
		}
		if (0 != (2 & this.getApplicationInfo().flags)) {
            this.unregisterReceiver(this.screenReceiver);
        }
		// Cleared so the service no longer reads as ready once it is destroyed.
		ready2=false;
	}
	/**
	 * Refuses when a session exists and is not in state 5, or when the UI bridge reports busy.
	 * Below Android 12 (S) it also refuses while the phone's call state is not idle; from S on the
	 * telephony state is not checked.
	 */
	public final boolean canMakeCall(){
		boolean busy = getCallUiBridge().busy;
		TelephonyManager tm=(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    	boolean canMakeCall = true; 
    	// if in a proper call or in phone call state
    	if ((this.currentSession !=null  && (this.currentSession.state != 5)) || busy )
    		canMakeCall = false;
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE) 
        		 canMakeCall = false;
        }
    	 return canMakeCall ;
	}

	/**
	 * Created with the service so the debuggable-only register in onCreate and unregister in
	 * onDestroy act on the same object.
	 */
	public ScreenReceiver screenReceiver=new ScreenReceiver();
	/**
	 * Works in three steps: the recall flag is updated from the event and the network; then, only
	 * if a session exists, the event updates that session and is usually forwarded; finally events
	 * that concern the whole app are handled whether or not a call exists. Events are told apart
	 * mostly by name, so each cast assumes the name fits the class.
	 */
	public final void handleEvent(CallEvent cevent) {
		CallType h323 = CallType.H323;
		RegState registerFailed = RegState.REGISTERFAILED;
		logger.info("callto cmad event = " +  cevent.getClass() + " message = " + cevent.name);

		final String eventName=cevent.name;
		String logMessage = "callto cancelRecallIfNeeded begin mNeedRecall = " + this.needRecall;
		logger.info(logMessage);
		// Starts at 5 and changes only when a CreateCallResp needs the dialled address classified.
		int addressType = 5;
		// A Disconnected event cancels the recall only when the session is in state 2 and the
		// reason is 1, 2 or 5; Connected always cancels it.
		if("Disconnected".equals(eventName)) {
			if (this.currentSession != null && this.currentSession.state == 2) {
				int reason = ((TerminalStatusEvent)cevent).info.reason;
				if (reason == 5 || reason == 1 || reason == 2) {
					needRecall = false;
				}
			}
		} else if ("Connected".equalsIgnoreCase(eventName)) {
			needRecall = false;
		}
		// With no active network, or one that reports itself unavailable, any pending recall is
		// cancelled before the event is handled.
		ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		boolean networkAvailable;
		if (networkInfo != null && networkInfo.isAvailable()) {
			networkAvailable = true;
		} else {
			logger.info("get network return null or IP is not available, return");
			networkAvailable = false;
		}
		if (!networkAvailable) {
			needRecall = false;
		}
		logMessage = "callto cancelRecallIfNeeded end mNeedRecall = " + needRecall;
		logger.info(logMessage);

		CallRecord session = this.currentSession;
		if (session != null) {
			Logger sessionLog = CallRecord.sessionLogger;
			sessionLog.info(CallRecord.class.getSimpleName() + "(" + session.id + ") fires cmad event:" + cevent.getClass());
			// A new call log made from the last dial becomes both the store's current record and
			// the session's statistics, preset to "Failed to Connect" until Connected changes it.
			// A null terminal id ends the call at once; otherwise the id is stored and the address
			// classified for a dial task.
			if ("CreateCallResp".equals(eventName)) {
				String createCallError = (String) ((CallResponseEvent)cevent).terminalId;
				CallLogStore callLogStore = CallLogStore.instance;
				DialInfo lastDial = DialManager.getInstance().lastDial;
				session.statistics = callLogStore.record = new CallLog(lastDial);
				session.statistics.title = "Call Out";
				session.statistics.status = "Failed to Connect";
				session.statistics.terminalType = session.terminalType;
				session.statistics.callType = session.type;
				if (createCallError == null) {
					MainService service = getInstance();
					service.endCall();
				} else if (DialManager.getInstance().lastDial != null) {
					if (session.info == null) {
						session.info = new CallInfoDetail();
					}
					session.info.terminalId = createCallError;
					CallType type = session.type;
					String address = DialManager.getInstance().lastDial.address;
					Logger addressLog = LayoutLog.logger;
					if (!Pattern.matches("^(([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))\\.)(([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))\\.){2}([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))$",
							address)
							&& !Pattern.matches("^(([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))\\.)(([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))\\.){2}([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))(([#]{2,2})(\\d+))",
							address)
							&& !Pattern.matches("^(([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))\\.)(([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))\\.){2}([1-9]|([1-9]\\d)|(1\\d\\d)|(2([0-4]\\d|5[0-5])))((([#]{2,2})(\\d+)){2,2})$",
							address)) {
						if (!Pattern.matches("^([0-9]*[1-9][0-9]*)$", address)
								&& !Pattern.matches("^([0-9]*[1-9][0-9]*)(([#]{2,2})(\\d+))$", address)
								&& !Pattern.matches("^([0-9]*[1-9][0-9]*)((([#]{2,2})(\\d+)){2,2})$", address) || type != h323) {
							if (Pattern.matches("^.*(h323:){1}.*$", address) && type == h323) {
								LayoutLog.logger.info("Then input is h323 URL");
								addressType = 4;
							} else if (type == h323) {
								LayoutLog.logger.info("The input is h323Alias");
								addressType = 2;
							} else {
								LayoutLog.logger.info("The input is sipURL");
							}
						} else {
							LayoutLog.logger.info("The input is e164 number");
							addressType = 3;
						}
					} else {
						LayoutLog.logger.info("The input is ip address");
						addressType = 1;
					}
					// The dial runs on its own thread with the session, terminal id, address, its
					// type code and protocol.
					CallDialTask task = new CallDialTask(session, createCallError, address, addressType, type);
					(new Thread(task)).start();
				}
			} else if ("DialTerminalResp".equals(eventName)) {
				// A null terminal id hangs up through the call controller and also counts as a
				// dial error, as does an id that TerminalErrors recognises. Only a non-null id
				// with no matching error moves the session to state 2; errors mark the log record
				// "Error" and end the call.
				String dialTerminalError = (String) ((CallResponseEvent)cevent).terminalId;
				CallControl statusipc = getInstance().getCallControl();
				if (dialTerminalError == null) {
					sessionLog.info("[performance check point] system hang up call");
					((CallController)statusipc).hangUp();
				}
				TerminalErrors dialTerminalErrorMsg = TerminalErrors.forId(dialTerminalError);
				boolean isDialError = !(dialTerminalError!=null&&dialTerminalErrorMsg == null);
				if (isDialError) {
					String errorMessage = "DialTerminal fails, terminalId:" + dialTerminalError + ", error msg:" + (dialTerminalErrorMsg == null ? "null" : dialTerminalErrorMsg);
					sessionLog.severe(errorMessage);
					session.statistics.status = "Error";
					getInstance().endCall();
				} else {
					session.state = 2;
				}
			} else if ("Connected".equals(eventName)) {
				// A Connected event for a session already in state 5 is only logged, so a late
				// event does not revive a closed call. Otherwise the session enters state 4, takes
				// the terminal type, falls back to the store's current record when it has no
				// statistics, stamps the start time and mutes if CallRecord.flag2 is set.
				TerminalStatusEvent connectedEvt = (TerminalStatusEvent)cevent;
				sessionLog.info("[performance check point] Call connection complete ");
				if (session.state != 5) {
					session.state = 4;
					session.terminalType = connectedEvt.info.terminal;
					if (session.statistics == null) {
						session.statistics = CallLogStore.instance.record;
					}
					session.statistics.startTime = System.currentTimeMillis();
					if (session.statistics == null) {
						session.statistics = CallLogStore.instance.record;
					}
					session.statistics.status = "Connected";
					if (CallRecord.flag2){
						CallController statusipcx = (CallController)getInstance().getCallControl();
						statusipcx.setMute(true);
					}
				} else {
					String prettyLogMessage = "When the Session(" + session.id + ") is disconnected , it receives connected terminalstatuschangedevent. We ignore that event";
					sessionLog.warning(prettyLogMessage);
				}

			} else if ("Disconnected".equals(eventName)) {
				// Only ends the call here; notification cancelling and recall follow after the
				// per-type branches.
				TerminalStatusEvent disconnectedEvent = (TerminalStatusEvent)cevent;
				sessionLog.info("[performance check point] call disconnection complete");
				getInstance().endCall();
			} else if (cevent instanceof WindowEvent) {
				// EnumIndex of the window id picks the branch: 0 is ignored, 1 caches the window
				// and derives its layout, 2 sets a preview format, and any other value is logged.
				WindowEvent windowEvt = (WindowEvent)cevent;
				int windowId = windowEvt.windowId;
				int h = windowEvt.height;
				int w = windowEvt.width;
				String windowHeightLogMessage = "windowId=" + WindowNames.name(windowId) + ",height= " + h + ",width=" + w;
				sessionLog.info(windowHeightLogMessage);
				int windowType = EnumIndex.of(windowId);
				switch (windowType) {
					case 0:
						break;
					case 1:
						session.windows.put(windowEvt.id, windowEvt);
						String roomLogMessage = "cached " + windowEvt;
						sessionLog.info(roomLogMessage);
						// width and height carry packed layout adjustments in their bytes
						int widthHigh = w >>> 24;
						// Bits 8 to 23 of the width are the divisor, so a divisor of zero makes
						// the divisions below throw ArithmeticException. The test w*10 >= h*16
						// picks a 1280 base for a ratio of 16:10 or wider, else 960.
						int divisor = w >>> 8 & 0xffff;
						int widthLow = w & 0xff;
						int heightHigh = h >>> 24;
						int heightLow = h & 0xff;
						boolean wide = w * 10 >= h * 16;
						int baseWidth;
						if (wide) {
							baseWidth = 1280;
						} else {
							baseWidth = 960;
						}
						// Example: w = 256 and h = 0 give divisor 1 and zero high and low bytes,
						// so the base is 1280, both adjustments are 0, the width 0+1280+1 = 1281
						// and the height 0*1281/1+720+1 = 721.
						int adjustX = widthHigh * baseWidth / divisor;
						int adjustY = heightHigh * 720 / divisor;
						int layoutWidth = widthLow * baseWidth / divisor + baseWidth + 1;
						int layoutHeight = heightLow * layoutWidth / divisor + 720 + 1;
						// A positive adjustment is logged as a warning, but the layout is still
						// built with it.
						if (adjustX > 0 || adjustY > 0) {
							AdjustLogger.logger.warning("In the current realization, the adjustX and adjustY should be 0,but adjustX=" + adjustX + ",adjustY=" + adjustY);
						}
						session.layout = new LayoutInfo(wide, adjustX, adjustY, layoutWidth, layoutHeight);

						// The derived layout size becomes the video format stored under the
						// window's id next to the cached window.
						int cx = session.layout.width;
						int cy = session.layout.height;
						VideoFormat format = new VideoFormat(cx, cy);
						session.formats.put(windowEvt.id, format);
						break;
					case 2:
						// A preview window only gets a 1280x720 or 960x720 format by the same
						// aspect test and resets the layout mode; it is not cached per window.
						int preview_width = (w * 10 >= h * 16) ? 1280 : 960;
						LayoutInfo layout = LayoutInfo.instance;
						session.info2 = new VideoFormat(preview_width, 720);
						session.mode = LayoutMode.DEFAULT;
						break;
					default:
						Level level = Level.WARNING;
						if (sessionLog.isLoggable(level)) {
							sessionLog.log(level, "wrong windows? " + WindowNames.name(windowId));
						}
				}
			} else if (cevent instanceof RefreshLayoutEvent) {
				// Drops cached windows and formats, fills each new layout item's display name from
				// a name event cached under the same id, then clears that cache, so a cached name
				// carries into the next refresh only.
				RefreshLayoutEvent evt = (RefreshLayoutEvent)cevent;
				session.windows.clear();
				session.formats.clear();
				if (session.participants.size() > 0 && evt.items != null) {
					for (int i = 0; i < evt.items.size(); ++i) {
						LayoutItem item = (LayoutItem)evt.items.get(i);
						int id = item.id;
						ParticipantNameEvent cached = (ParticipantNameEvent)session.participants.get(id);
						if (cached != null) {
							item.displayName = cached.name;
							Logger logInfo = CallRecord.sessionLogger;
							String info = "processRefreshLayoutEvent setDisplayName by cached event, name:" + cached.name;
							logInfo.info(info);
						}
					}
				}

				session.participants.clear();
			} else if (cevent instanceof ParticipantNameEvent) {
				ParticipantNameEvent nameEvent = (ParticipantNameEvent)cevent;
				// Name events are kept by id until the next layout refresh uses them.
				session.participants.append(nameEvent.id, nameEvent);
			} else if (cevent instanceof ActiveSpeakerEvent) {
				session.speaker = ((ActiveSpeakerEvent)cevent).id;
			} else if (cevent instanceof ReceiveSettingEvent) {
				session.receive = ((ReceiveSettingEvent)cevent).value;
			}

			// Disconnected cancels the incoming-call notification, then retries if a recall is
			// pending and the session's callDirection is 2, or else forwards the event.
			// DialTerminalResp is retried under the same test only when it was a dial error; every
			// other event is forwarded.
			if ("Disconnected".equals(cevent.name)){
				callEnded.set(true);
				NotificationManager nm = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
				nm.cancel(notificationId);

				if (needRecall && session.callDirection == 2) {
					this.retryCall();
				} else {
					eventSender.onEvent(cevent);
				}
			} else if (!"DialTerminalResp".equals(cevent.name)) {
				eventSender.onEvent(cevent);
			} else {
				CallResponseEvent dialResponseEvent = (CallResponseEvent)cevent;
				String terminalId = (String) dialResponseEvent.terminalId;
				TerminalErrors dialTerminalErrorMsg = TerminalErrors.forId(terminalId);
				String message2 = "callto dialTerminalErrorMsg = " + dialTerminalErrorMsg;
				logger.info(message2);
				boolean isDialError = true;
				if (terminalId != null && dialTerminalErrorMsg == null) {
					isDialError = false;
				}

				if (needRecall && isDialError && (session.callDirection == 2)) {
					this.retryCall();
				} else {
					eventSender.onEvent(cevent);
				}
			}
		}

		// This routing runs for every event, with or without a session.
		if("ProvisionStatusChanged".equals(eventName)){
			ProvisionService.instance.onStatusChanged(cevent);
		} else if("LDAPRegisterEvent".equals(eventName)){
			LdapRegistry registry = LdapRegistry.instance;
			LdapRegisterEvent ldapEvent = (LdapRegisterEvent) cevent;
			LdapListener[] ldapListeners;
			synchronized (registry) {
				// Listeners are copied to an array under the registry's lock, so callbacks run
				// without holding it.
				ldapListeners = (LdapListener[]) registry.listeners.toArray(new LdapListener[0]);
			}
			for (LdapListener ldapListener : ldapListeners) {
				ldapListener.onLdapRegister(ldapEvent);
			}
		} else if("RegStateChangedEvent".equals(eventName)){
			RegStateChangedEvent rs=(RegStateChangedEvent) cevent;
			RegistrationStatus regStatus = RegistrationStatus.instance;
			CallType protocol = rs.protocol;
			RegState regState;
			// EnumIndex of the engine state maps 0 to 4 onto the listed states; any other index
			// counts as unregistered.
			switch (EnumIndex.of(rs.state)) {
				case 0:
					regState = RegState.REGISTERING;
					break;
				case 1:
					regState = registerFailed;
					break;
				case 2:
					regState = RegState.REGISTERED;
					break;
				case 3:
					regState = RegState.UNREGISTERING;
					break;
				case 4:
					regState = RegState.UNREGISTERFAILED;
					break;
				default:
					regState = RegState.UNREGISTERED;
			}
			int reason = rs.reason;
			Logger regLogger = RegistrationStatus.logger;
			regLogger.info("setStatus() enter: CallType: " + protocol + ", regState:" + regState + ",failReason:"
					+ android.support.v4.media.a_2.c(reason));
			// Ordinal 0 updates the SIP fields and ordinal 1 the H.323 fields; any other protocol
			// changes nothing and notifies no one.
			int ordinal = protocol.ordinal();
			boolean changed = true;
			if (ordinal != 0) {
				if (ordinal != 1) {
					changed = false;
				} else {
					boolean stateChanged;
					// For H.323 a change is a new state or, while the state is REGISTERFAILED, a
					// new fail reason. Example: REGISTERFAILED with reason 7 after REGISTERFAILED
					// with reason 3 keeps the state, stores 7 and still notifies.
					if (regStatus.h323RegState != regState) {
						regStatus.h323RegState = regState;
						stateChanged = true;
					} else {
						regLogger.info("setStatus: Ignore former: h323RegState " + regStatus.h323RegState);
						stateChanged = false;
					}
					if (regState == registerFailed && regStatus.h323FailReason != reason) {
						regStatus.h323FailReason = reason;
					} else {
						changed = stateChanged;
					}
				}
			} else {
				// SIP is ignored only when its state is unchanged and either it is not a failure
				// or the reason is the same; its fail reason is overwritten on every failure.
				if (regStatus.sipRegState == regState && (regState != registerFailed || regStatus.sipFailReason == reason)) {
					regLogger.info("setStatus: Ignore former: sipRegState " + regStatus.sipRegState);
					changed = false;
				} else {
					regStatus.sipRegState = regState;
				}
				if (regState == registerFailed) {
					regStatus.sipFailReason = reason;
				}
			}
			// On any change the protocol is remembered, both states are persisted, and a clone of
			// the listener list is notified outside the lock, which also reaches this service's
			// onRegistrationChanged.
			if (changed) {
				regStatus.lastCallType = protocol;
				RegStateRecorder.save(h323, regStatus.h323RegState);
				RegStateRecorder.save(CallType.SIP, regStatus.sipRegState);
				List list;
				synchronized (regStatus.lock) {
					list = (List) regStatus.listeners.clone();
				}
				for (RegistrationListener listener : (List<RegistrationListener>) list) {
					listener.onRegistrationChanged(regStatus);
				}
			}
		} else if("NicChangedEvent".equals(eventName)) {
			NicChangedEvent nice = (NicChangedEvent) cevent;
			String address = nice.address;
			// A null or empty address is only logged; otherwise the shared state's network is
			// replaced, named "Unknown", and sent with code 10.
			if (address != null && address.length() > 0) {
				logger.info("Network address:" + address);
				NetworkAddress network = new NetworkAddress("Unknown", address);
				MainService service = getInstance();
				StateInfo state = service.stateInfo;
				state.network = network;
				service.eventSender.send(10, state);
			} else {
				logger.info("Network address: is null");
			}
		} else {
			if("ProvisionInfoChangeEvent".equals(eventName)){
				final ProvisionInfoEvent event=(ProvisionInfoEvent) cevent;
				throw null;
			}
			// Call setting changes reload SettingsManager before the state is sent. IncomingCall
			// is not forwarded here; room discovery and auto-discovery events get their own codes,
			// and every other event goes out with codes 0 and 8.
			if("CallSettingChangedEvent".equals(eventName)){
				SettingsManager.instance.refresh();
				eventSender.send(12, stateInfo);
			} else if (!"IncomingCall".equals(eventName)) {
				if ("com.rallavex.cmad.call.events.RoomDeviceDiscoverEvent".equals(eventName)) {
					eventSender.send(9, 9, cevent);
				} else if ("AUTO_DISCOVERY_STAT_EVENT".equals(eventName)) {
					DiscoverEvent discoverEvent = (DiscoverEvent)cevent;
					eventSender.send(16, discoverEvent);
				} else {
					eventSender.send(0, 8, cevent);
				}
			}
		}
	}

	/**
	 * Does nothing unless a recall is pending. It then swaps the pending call's type, H323 to SIP
	 * and any other type to H323, redials on a new thread and clears the flag, so a further retry
	 * needs needRecall set again.
	 */
	public final void retryCall() {
		if (this.needRecall) {
			logger.info("Callto retry :");
			logger.info("callto before retry is " + this.pendingCall.type);
			ContentCell call2 = this.pendingCall;

			CallType tt =CallType.H323;
			call2.type = call2.type == tt ? CallType.SIP : tt;

			String logStr = "callto after retry is " + this.pendingCall.type;
			logger.info(logStr);
			RetryCallTask task = new RetryCallTask(this);
			(new Thread(task)).start();
			
			this.needRecall = false;
		}
	}

	/**
	 * Builds a high-importance channel and a notification that opens the incoming-call action with
	 * its parent back stack, but posts it only when the app is neither foreground nor visible.
	 * Either way the same intent, with direction "in", the terminal info and the posted id or -1,
	 * goes to IncomingCallTask on a new thread.
	 */
	public final void showIncomingCallNotification(IncomingCallInfo terminalInfo){
		Intent i = new Intent("cmad.intent.action.incoming_call");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Derived from the clock cast to int, so each incoming call gets a new id.
		notificationId = (int) System.currentTimeMillis();
		//pass the call info to the notification
		Bundle b = new Bundle();
        b.putString("direction", "in");
        b.putSerializable("terminalinfo", terminalInfo);
        String incomingChannelID = "New Call id";
        String channelDescription = "New Call";
        int notificationImportance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(incomingChannelID,channelDescription,notificationImportance);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(true);
		notificationChannel.enableVibration(true);
		notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		// Add the intent, which inflates the back stack
        stackBuilder.addNextIntentWithParentStack(i);
		// From Android 12 (S) on a PendingIntent must state its mutability, so IMMUTABLE is added
		// there; FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with
		// request code 0.
		int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;

        // Get the PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,flags);
        NotificationHelper.instance.createChannel(notificationChannel);
        Notification.Builder notificationBuilder = new Notification.Builder(AppState.getContext(),incomingChannelID).setSmallIcon(R.drawable.application_logo).setAutoCancel(true);
        notificationBuilder.setContentText("Incoming Call on RealPresence Mobile").setContentTitle("Incoming Call");
 		Notification notification = notificationBuilder.build();
 		notification.contentIntent = resultPendingIntent;
		ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(myProcess);
		boolean isInForeground = myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
		    							myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
		int shownNotificationId;
	    if (!isInForeground)	{
	        NotificationManager nm = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
	        nm.notify(notificationId, notification);
	        shownNotificationId = notificationId;
		} else {
			shownNotificationId = -1;
		}
		// The reader of this extra must use this exact key; -1 means no notification was posted.
		b.putInt("notifcationInt", shownNotificationId);
		i.putExtras(b);
		IncomingCallTask task = new IncomingCallTask(this ,i);
		(new Thread(task)).start();
	}
	/**
	 * Leaves the foreground and removes its notification; when the helper has a channel, it is
	 * disabled and updated with the main service channel's id and name.
	 */
	public final void stopNotificationService() {
		stopForeground(true);
		NotificationHelper helper = NotificationHelper.instance;
		if(helper.channel != null) {
			helper.enabled = false;
			helper.update(2, "MainService", "Main Service", helper.smallIcon, helper.title);
		}

	}
}

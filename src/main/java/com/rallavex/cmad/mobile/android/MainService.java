package com.rallavex.cmad.mobile.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.CallInfo;
import com.rallavex.cmad.call.data.CallStatus;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.CallUtil;
import com.rallavex.cmad.call.data.RegistryState;
import com.rallavex.cmad.call.data.TerminalInfo;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.LDAPRegisterEvent;
import com.rallavex.cmad.call.events.ProvisionStatusChangedEvent;
import com.rallavex.cmad.call.events.RegStateChangedEvent;
import com.rallavex.cmad.call.events.RoomDeviceDiscoverEvent;
import com.rallavex.cmad.config.data.AppStatus;
import com.rallavex.cmad.config.data.NetworkState;
import com.rallavex.cmad.config.data.RegState;
import com.rallavex.cmad.config.data.RegType;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.callstate.Direction;
import com.rallavex.cmad.mobile.android.callstate.NewCallInfo;
import com.rallavex.cmad.mobile.android.calllog.CallRecordManager;
import com.rallavex.cmad.mobile.android.callstate.Session;
import com.rallavex.cmad.mobile.android.config.ConfigChangeEvent;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.prov.LDAPManager;
import com.rallavex.cmad.mobile.android.prov.ProvisionManager;
import com.rallavex.cmad.mobile.android.service.message.MessageHub;
import com.rallavex.cmad.mobile.android.service.message.MessageType;
import com.rallavex.cmad.mobile.android.service.xmlapi.XmlApiService;
import com.rallavex.cmad.mobile.android.user.RemoteUserManager;
import com.rallavex.cmad.mobile.android.user.RemoteUserProfile;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * The app's service. It starts the engines (XmlApiService), holds the call session, and passes
 * every engine event to the session and, through the MessageHub, to the bound screens.
 */
public class MainService extends XmlApiService {

	private static final Logger LOGGER = Logger.getLogger(MainService.class.getName());

	/**
	 * Set by the ring screen when the user acts on an incoming call, so a pending wait for it
	 * stops.
	 */
	public static final AtomicBoolean cancelWaitingCode = new AtomicBoolean(false);

	/**
	 * Set by the link-dial screen: whether the address was to be dialled over both protocols.
	 */
	public volatile boolean directBack;

	private static volatile MainService instance;

	private final MainServiceImpl serviceImpl = new MainServiceImpl();
	private final AppStatus appStatus = new AppStatus();
	private MessageHub messageHub;
	private final NetstateChangeReceiver netstateReceiver = new NetstateChangeReceiver();
	private volatile Session currentSession;
	private volatile boolean started;

	public static MainService getInstance() {
		return instance;
	}

	public static void startService(Context context) {
		context.startService(new Intent(context, MainService.class));
	}

	@Override
	public void onCreate() {
		instance = this;
		// The call log watches its tables from this thread, which has a looper.
		CallRecordManager.init();
		messageHub = new MessageHub(this);
		ProvisionManager.getProvManager().addProvStateChangeListener(event -> {
			event.setStatus(status());
			messageHub.onStateChange(event);
		});
		ApplicationModeManager.getInstance().addAppModeChangeListener(event -> {
			event.setStatus(status());
			messageHub.onAppModeChange(event);
		});
		// Network changes reach the service only through a receiver registered at run time.
		registerReceiver(netstateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(netstateReceiver);
		super.onDestroy();
	}

	@Override
	public RPService getServiceImpl() {
		return serviceImpl;
	}

	@Override
	protected void onXmlApiLoadStart() {
		LOGGER.info("Starting the engines");
	}

	/**
	 * The engines are up: the binder gets its controllers, the stack its configuration, and the
	 * screens hear that the service is ready.
	 */
	@Override
	protected void onXmlApiLoadEnd() {
		serviceImpl.setCallController(getCallControllerWrapper());
		serviceImpl.setMediaController(getMediaControllerWrapper());
		serviceImpl.setConfigServer(BeanFactory.getConfig());
		started = true;
		StackManager.getInstance().provisionSettingAndInitStack();
		messageHub.sendMsgToUI(MessageType.MSG_SERVICE_INITIALIZED, null);
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isServiceInitialized() {
		return isXmlApiReady.get();
	}

	public Session getCurrentSession() {
		return currentSession;
	}

	public boolean isFree() {
		Session session = currentSession;
		return session == null || !session.isActive();
	}

	/**
	 * Sets up the session of an outgoing call; the in-call screen then creates the call
	 * (createCall), and the session dials once the engine gives a call id. Refused while another
	 * call is active.
	 */
	public synchronized boolean createOutCall(NewCallInfo call) {
		if (!isFree()) {
			return false;
		}
		RemoteUserProfile remote = new RemoteUserProfile();
		remote.mUserName = call.getDialNumber();
		remote.mDisplayName = call.getDisplayName();
		// The call log files the dialled address under its kind.
		switch (CallUtil.addressTypeCheck(call.getDialNumber(), call.getCallType())) {
		case IPADDRESS:
			remote.mIPAddress = call.getDialNumber();
			break;
		case E164NUMBER:
			remote.mE164Number = call.getDialNumber();
			break;
		case SIPURL:
			remote.mSIPURL = call.getDialNumber();
			break;
		default:
			remote.mH323Alias = call.getDialNumber();
			break;
		}
		RemoteUserManager.instance().mRemoteUser = remote;
		Session session = new Session(Direction.OUT);
		session.setCallType(call.getCallType());
		session.setCallRate(call.getCallRate());
		currentSession = session;
		return true;
	}

	/**
	 * Takes an incoming call as the current session, unless another call is active.
	 */
	public synchronized boolean createIncomingCallAndSetInfo(CallType callType, int callRate,
			TerminalInfo terminalInfo, CallInfo callInfo) {
		if (!isFree()) {
			return false;
		}
		RemoteUserProfile remote = new RemoteUserProfile();
		remote.mDisplayName = terminalInfo.getDisplayName();
		remote.mIPAddress = terminalInfo.getIpAddress();
		remote.mH323Alias = terminalInfo.getH323Alias();
		remote.mE164Number = terminalInfo.getE164Number();
		remote.mSIPURL = terminalInfo.getSipAddress();
		RemoteUserManager.instance().mRemoteUser = remote;
		Session session = new Session(Direction.INCOMING);
		session.setCallType(callType);
		session.setCallRate(callRate);
		session.setTerminalInfo(terminalInfo);
		session.setCallInfo(callInfo);
		currentSession = session;
		// The call's log record, made from the caller and this session; the session takes it up.
		// It shows FAILED until the call connects, as an outgoing call's record does.
		CallRecordManager.getInstance().initCallRecord().setCallStatus(CallStatus.FAILED);
		return true;
	}

	/**
	 * Ends the current session; closing it saves the call log.
	 */
	public synchronized void destroyCall() {
		Session session = currentSession;
		if (session != null && session.isActive()) {
			session.close();
		}
	}

	/** Ends the current call; with no call there is nothing to end. */
	public void endCall() {
		if (currentSession != null) {
			getCallControllerWrapper().endCall();
		}
	}

	public void processEvent(CMADEvent event) {
		Session session = currentSession;
		if (session != null && session.isActive()) {
			session.fireCmadEvent(event);
		}
		if (event instanceof ProvisionStatusChangedEvent) {
			ProvisionManager.getProvManager().processProvisionStatus(event);
		} else if (event instanceof LDAPRegisterEvent) {
			LDAPManager.getLDAPManager().onLDAPRegisterEvent((LDAPRegisterEvent) event);
		}
		if (event instanceof RoomDeviceDiscoverEvent) {
			messageHub.sendMsgToUI(MessageType.MSG_CE_ROOM_DISCO, event);
		} else if (event instanceof RegStateChangedEvent) {
			RegStateChangedEvent reg = (RegStateChangedEvent) event;
			RegState regState = RegistryState.valueOfRegState(reg.getRegState());
			appStatus.putStates(reg.getCallType() == CallType.SIP ? RegType.SIP : RegType.H323, regState);
			GateKeeperStatus.getInstance().setStatus(reg.getCallType(), regState, reg.getFailReason());
			messageHub.onRegStatusChange(status());
		} else {
			messageHub.onCmadEvent(event);
			// What no call takes goes on to the screens that wait for it (directory search, server probe).
			if (session == null || !session.isActive()) {
				messageHub.sendMsgToUI(MessageType.MSG_CMAD_EVENT, MessageType.MSG_CE_REMAINNING, event);
			}
		}
	}

	public void netStateChanged(NetworkState networkState) {
		appStatus.setNetworkState(networkState);
		messageHub.netStateChanged(status());
	}

	public void configureChanged() {
		messageHub.configureChanged(status());
	}

	/** The app's state as the screens read it with each status message. */
	private AppStatus status() {
		appStatus.setAppMode(ApplicationModeManager.getInstance().getCurrentAppStatus());
		appStatus.setProvMode(ProvisionManager.getProvManager().getAppProvisionMode());
		return appStatus;
	}

	public void onConfigChange(ConfigChangeEvent event) {
		messageHub.onConfigChange(event);
	}
}

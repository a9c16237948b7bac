/*
 * Holds the app-wide sign-in (provision) state and drives login and logout against the
 * provisioning server through the call controller wrapper. loginProvisionServer moves the mode to
 * Provisioning and builds a LoginInfo, optionally first looking up the server by DNS in an
 * AsyncTask. Server results come back through processProvisionStatus, which maps each status to a
 * ProvisionMode, persists a changed setting and raises CCE or calendar change events. Every mode
 * change goes through setProvModeAndFireEventChagne, which notifies registered listeners and
 * attaches or detaches the gatekeeper and LDAP listener. A sign-in requested while one is pending
 * is remembered and replayed when the pending attempt reaches a final status.
 */
package com.rallavex.cmad.mobile.android.prov;

import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.call.data.prov.CCESetting;
import com.rallavex.cmad.call.data.prov.CalendarSetting;
import com.rallavex.cmad.call.data.prov.ProvisionMode;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.ProvisionStatus;
import com.rallavex.cmad.call.events.CCESettingChangedEvent;
import com.rallavex.cmad.call.events.CMADEvent;
import com.rallavex.cmad.call.events.CalendarSettingChangedEvent;
import com.rallavex.cmad.call.events.ProvisionStatusChangedEvent;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.MainService;
import com.rallavex.cmad.mobile.android.app.ApplicationMode;
import com.rallavex.cmad.mobile.android.app.ApplicationModeManager;
import com.rallavex.cmad.mobile.android.common.ProvisionSettingPersistUtil;
import com.rallavex.cmad.mobile.android.common.SettingUtil;
import com.rallavex.cmad.mobile.android.gatekeeper.GateKeeperStatus;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.util.StringUtils;
import com.rallavex.cmad.mobile.android.xml.schema.LoginInfo;
import com.rallavex.cmad.mobile.android.xml.schema.ServerType;
import com.rallavex.cmad.mobile.rpservice.R;
import com.rallavex.cmad.util.CMASearchFromDNS;
import com.rallavex.cmad.util.LoginServerInfo;
import com.rallavex.cmad.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProvisionManager {
    private static final Logger LOGGER = Logger.getLogger(ProvisionManager.class.getName());
    
    /**
     * Static and volatile so every thread reads the latest mode; null means no provision state has
     * been set yet, and getAppProvisionMode then infers a mode from the application mode.
     */
    private static volatile ProvisionMode provisionMode = null;

    /**
     * Eagerly created single instance, so its constructor reads the persisted setting and
     * SettingUtil values when the class is first loaded.
     */
    private static final ProvisionManager provManager = new ProvisionManager();
    /**
     * One shared instance is both added and removed for gatekeeper and LDAP events, so each
     * removal matches the earlier registration by identity.
     */
    private static final StatusChangeCMAListener registryChangeListener = new StatusChangeCMAListener();
    /**
     * Guarded by this in add and remove; fireProvChangeListener copies it under the same lock so
     * listeners may add or remove themselves while being notified.
     */
    private List<ProvStateChangedListener> listenerSet = new ArrayList<ProvStateChangedListener>();

    /**
     * Checked by applyProvChangeAfterConversationIfNeeded, which reapplies provision settings only
     * while this is true.
     */
    private boolean needApplyProvivisionChangedLater = false;

    /**
     * Last known provision setting; starts from persisted data and is replaced on
     * PROVISION_SUCCESS only when the server's setting differs, so it is the baseline for deciding
     * whether to persist and notify.
     */
    private ProvisionSetting provisionSetting = null;
    
    /**
     * Set when sign-in is requested while Provisioning; processProvisionStatus consumes it on the
     * next success or failure status and starts a fresh login instead of applying that result.
     */
    private boolean isNeedReprovision = false;

    public static ProvisionManager getProvManager() {
        return provManager;
    }

    /**
     * String resource id of the last failure message, -1 meaning none; reset at the start of each
     * status and copied into every ProvStateChangedEvent.
     */
    private int errorMsgId = -1;

    /**
     * Fixed enterprise value placed in every LoginInfo built by getLoginInfo.
     */
    private static final String ENTERPRISE = "Rallavex";


    private ProvisionManager() {
        // Loaded first so the first server result after a restart is compared against what was
        // saved before.
        provisionSetting = ProvisionSettingPersistUtil.getSavedProvisionedData();

        // Seeded from the configured CMA settings so reInitializeProvision has credentials even
        // before any login in this run.
        currentLoginInfo = defaultLoginInfo();

        // Registered before any other listener so the application mode follows the provision mode:
        // Provisioned gives Managed, SignedOut gives SignedOut, and Provisioning, Provision_P1 or
        // ProvisionFailed leave the application mode as it is.
        addProvStateChangeListener(new ProvStateChangedListener() {
            public void onStateChange(ProvStateChangedEvent event) {
                if (event.getCurrentMode() == ProvisionMode.Provisioned) {
                    ApplicationModeManager.getInstance().setCurrentAppStatus(ApplicationMode.Managed);
                } else if (event.getCurrentMode() == ProvisionMode.SignedOut) {
                    ApplicationModeManager.getInstance().setCurrentAppStatus(ApplicationMode.SignedOut);
                }
            }
        });
    }

    private LoginInfo currentLoginInfo;





    /**
     * Returns the raw provision mode, which is null before any provision
     * state has been set.
     */
    public ProvisionMode getRealAppProvisionMode() {
        return provisionMode;
    }

    /**
     * Mode as callers should see it: StandAlone always reports SignedOut whatever is stored; with
     * no stored mode, a Managed app reports Provisioning and any other app mode reports SignedOut.
     */
    public ProvisionMode getAppProvisionMode() {

        if (ApplicationMode.StandAlone == ApplicationModeManager.getInstance().getCurrentAppStatus()) {
            return ProvisionMode.SignedOut;
        }
        if (provisionMode == null) {
            if (ApplicationModeManager.getInstance().getCurrentAppStatus() == ApplicationMode.Managed) {
                return ProvisionMode.Provisioning;
            } else {
                return ProvisionMode.SignedOut;
            }
        } else {
            return provisionMode;
        }
    }

    /**
     * When user clicks sign-in button
     */
    public void loginProvisionServer() {

    	LOGGER.info("[performance check point] Start sign-in by user");
    	
        // A second sign-in while one is pending only sets the flag and returns, so no duplicate
        // Provisioning event fires and no second server request starts.
        if (ProvisionMode.Provisioning == provisionMode) {
        	isNeedReprovision = true;
        	LOGGER.info("Provision is going on. Delay the provision request to the former provision returns.");
            return;
        }

        // Mode is set before any lookup or server call, so listeners see Provisioning at once and
        // a concurrent loginProvisionServer is deferred.
        setProvModeAndFireEventChagne(ProvisionMode.Provisioning);

        directLoginProvisionServer();
    }

    /**
     * Builds currentLoginInfo from stored settings and sends it to the server; used both for a new
     * sign-in and for the deferred replay, and it never changes the mode itself.
     */
    private void directLoginProvisionServer() {
        final com.rallavex.cmad.call.data.prov.LoginInfo loginInfo = SettingUtil.getLoginInfo();
        if (loginInfo.isAutoSearchCMA()) {
            LOGGER.info("Provision Status: auto search CMA");

            // The DNS lookup runs in doInBackground off the main thread; onPostExecute runs on the
            // main thread and completes the login there.
            new AsyncTask<String, Void, com.rallavex.cmad.mobile.android.xml.schema.LoginInfo>() {
                @Override
                protected com.rallavex.cmad.mobile.android.xml.schema.LoginInfo doInBackground(String... params) {

                    // Starts as UNKNOWN with no address, so a null lookup result is recognised as
                    // a failure in onPostExecute.
                    com.rallavex.cmad.mobile.android.xml.schema.LoginInfo loginInfo = new com.rallavex.cmad.mobile.android.xml.schema.LoginInfo();
                    loginInfo.setServerType(ServerType.UNKNOWN);
                    // params[0] is the email sign-in address passed to execute below.
                    LoginServerInfo loginServerInfo = CMASearchFromDNS.getCMAServerByDNSJava(params[0]);
                    LOGGER.info("Provision Status: CMA server from email login info:" + loginServerInfo);
                    if (loginServerInfo != null) {
                        loginInfo.setServerType(ServerType.fromValue(loginServerInfo.getServerType()));
                        loginInfo.setServerAddress(loginServerInfo.getServerAddr());
                        loginInfo.setPort(loginServerInfo.getPort());
                    }
                    return loginInfo;
                }

                protected void onPostExecute(com.rallavex.cmad.mobile.android.xml.schema.LoginInfo ret) {
                    currentLoginInfo = getLoginInfo(loginInfo);
                    // A lookup counts as found only when the type is not UNKNOWN and the address
                    // is non-empty; then the discovered type, address and port replace the stored
                    // ones.
                    if ((!ret.getServerType().value().equals(ServerType.UNKNOWN.value())) && (ret.getServerAddress() != null)
                            && ret.getServerAddress().length() > 0) {
                        LOGGER.info("Server type:" + ret.getServerType() + ", server address:" + ret.getServerAddress());
                        currentLoginInfo.setServerType(ret.getServerType());
                        currentLoginInfo.setServerAddress(ret.getServerAddress());
                        currentLoginInfo.setPort(ret.getPort());
                    } else {
                        // Unlike the manual path, this credential check does not consult
                        // BaseApplication.authType.
                        if (currentLoginInfo.getUserName() == null || currentLoginInfo.getUserName().isEmpty()
                                || currentLoginInfo.getPassword() == null || currentLoginInfo.getPassword().isEmpty()) {

                            // auto search failed and user name or password
                            // is empty: consider it an invalid credential
                            ProvisionStatusChangedEvent event = new ProvisionStatusChangedEvent("ProvisionStatusChanged");
                            ProvisionSetting setting = new ProvisionSetting();
                            setting.setStatusCode(ProvisionStatus.INVALID_CREDENTIAL);
                            event.setSetting(setting);

                            // Reported through processProvisionStatus like a server result, so the
                            // mode becomes ProvisionFailed with a message and a deferred sign-in
                            // is replayed.
                            processProvisionStatus(event);
                            return;
                        } 

                        // Fallback to the configured CMA address with type UNKNOWN; the port from
                        // the stored settings is kept.
                        if (SettingUtil.isTryCMAAddrIfSearchFail()) {
                            String cmaServerAddr = SettingUtil.getCMAServerAddr();

                            LOGGER.info("Auto search CMA fails, use CMA server address:" + cmaServerAddr);
                            currentLoginInfo.setServerAddress(cmaServerAddr);
                            currentLoginInfo.setServerType(ServerType.UNKNOWN);
                        } else {
                            // auto search failed and falling back to the
                            // configured CMA address is not allowed
                            ProvisionStatusChangedEvent event = new ProvisionStatusChangedEvent("ProvisionStatusChanged");
                            ProvisionSetting setting = new ProvisionSetting();
                            // CMA_NOT_FOUND becomes the FAIL_FIND_CMA_AUTO message when the app is
                            // not Managed, and no message otherwise.
                            setting.setStatusCode(ProvisionStatus.CMA_NOT_FOUND);
                            event.setSetting(setting);
                            processProvisionStatus(event);

                            return;
                        }
                    }
                    CallControllerWrapper controller = MainService.getInstance().getCallControllerWrapper();
                    LOGGER.info("Provision Status: server address:" + currentLoginInfo.getServerAddress());
                    controller.LoginProvisionServer(currentLoginInfo);
                }
            }.execute(loginInfo.getEmailSigninAddress());
        } else {
            // Manual path uses the stored address and port but always forces the server type to
            // UNKNOWN.
            currentLoginInfo = getLoginInfo(loginInfo);
            currentLoginInfo.setServerType(ServerType.UNKNOWN);

            // Empty credentials fail locally only when BaseApplication.authType is false; when it
            // is true, the login goes to the server with the empty name or password.
            if ( (currentLoginInfo.getUserName() == null || currentLoginInfo.getUserName().isEmpty()
                    || currentLoginInfo.getPassword() == null || currentLoginInfo.getPassword().isEmpty())
                    && !BaseApplication.authType) {
                // if UserName or password is empty, consider to be is invalid
                // credential

                ProvisionStatusChangedEvent event = new ProvisionStatusChangedEvent("ProvisionStatusChanged");
                ProvisionSetting setting = new ProvisionSetting();
                setting.setStatusCode(ProvisionStatus.INVALID_CREDENTIAL);
                event.setSetting(setting);
                processProvisionStatus(event);
                return;
            }
            CallControllerWrapper controller = MainService.getInstance().getCallControllerWrapper();
            LOGGER.info("Provision Status: server address:" + currentLoginInfo.getServerAddress() + "  server type: " + currentLoginInfo.getServerType());
            controller.LoginProvisionServer(currentLoginInfo);
        }
    }

    public LoginInfo getCurrentLoginInfoForProvision() {
        return currentLoginInfo;
    }

    /**
     * Converts the stored login settings into the schema LoginInfo sent to the server, adding
     * device type, model, the ANDROID_ID as serial number, app version and the enterprise value.
     */
    public LoginInfo getLoginInfo(com.rallavex.cmad.call.data.prov.LoginInfo loginInfo) {
        LoginInfo info = new LoginInfo();

        String serverAddr = loginInfo.getServerAddress();

        IMachineDelegate md = BeanFactory.getMachineDelegate();
        info.setDeviceType(md.getDeviceType());

        info.setModel(md.getModel());
        info.setServerAddress(serverAddr);
        info.setServerType(ServerType.fromValue(loginInfo.getServerType()));
        info.setPort(loginInfo.getServerPort());
        String userName = loginInfo.getUserName();
        String domain = loginInfo.getDomain();
        // Qualifies a bare user name with a domain: user "alice" with domain "corp" becomes
        // "corp\alice", with no domain "local\alice"; a name already containing / or \ is left
        // unqualified.
        if (!StringUtils.isEmpty(userName) && userName.indexOf("/") < 0 && userName.indexOf("\\") < 0) {
            if (!StringUtils.isEmpty(domain)) {
                userName = domain + "\\" + userName;
            } else {
                userName = "local\\" + userName;
            }
        }
        // Forward slashes become backslashes, so "corp/alice" is sent as "corp\alice"; null or
        // empty names pass through unchanged.
        userName = StringUtils.isEmpty(userName) ? userName : userName.replace('/', '\\');
        info.setUserName(userName);
        info.setSerialNumber(Settings.Secure.getString(BeanFactory.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setVersion(md.getAppVersion());
        info.setEnterprise(ENTERPRISE);
        String pwd = loginInfo.getPassword();
        // An empty password is sent as null rather than as an empty string.
        if (pwd != null && !pwd.isEmpty()) {
            info.setPassword(pwd);
        } else {
            info.setPassword(null);
        }
        return info;
    }


    /**
     * Ignored while Provisioning so an attempt in flight is not interrupted; isProvFail is passed
     * on to the controller.
     */
    public void logoutProvisionServer(boolean isProvFail) {
        if (ProvisionMode.Provisioning == provisionMode)
            return;

       // Detaches the device listener even when the mode is already SignedOut and the mode change
       // below does nothing.
       ProvisionManager.getProvManager().removeDeviceEventListener();

        CallControllerWrapper controller = MainService.getInstance().getCallControllerWrapper();

        controller.LogoutProvisionServer(isProvFail);
        setProvModeAndFireEventChagne(ProvisionMode.SignedOut);

        // Cleared last so reInitializeProvision does nothing until the next sign-in sets it again.
        currentLoginInfo = null;

    }

    /**
     * e must be a ProvisionStatusChangedEvent, since it is cast without a check.
     */
    public void processProvisionStatus(CMADEvent e) {
        ProvisionStatusChangedEvent event = (ProvisionStatusChangedEvent) e;
        ProvisionStatus status = event.getSetting().getStatusCode();

        LOGGER.info("Provision Status:" + status + ", previous provisionMode: " + provisionMode);
        
        // Deferred sign-in replay: a final status (success or any failure) is discarded and a
        // fresh login starts while the mode stays Provisioning; intermediate statuses such as
        // LOGIN_SUCCESS are processed normally.
        if(isNeedReprovision == true && (status == ProvisionStatus.PROVISION_SUCCESS || isProvisionFailed(status) == true)) {
            LOGGER.info("Need to do reprovision because the current provision is going on when anther provision request is lauched.");
            isNeedReprovision = false;
            directLoginProvisionServer();
            return;
        }
        
        
        // Save current mode and setting, reset error msg.
        ProvisionMode provMode = provisionMode;
        ProvisionSetting oldSetting = provisionSetting;
        // Reset so a status that is not a failure does not carry an earlier message into the next
        // event.
        errorMsgId = -1;

        // Intermediate statuses keep the current mode, so the final mode update fires nothing.
        if (status == ProvisionStatus.LOGIN_SUCCESS || status == ProvisionStatus.PROVISION_START) {
            // mode stays unchanged
        } else if (status == ProvisionStatus.PROVISION_SUCCESS) {
        	
        	LOGGER.info("[performance check point] Sign-in is completed successfully");

            final ProvisionSetting newSetting = event.getSetting();
            // A chat-enabled setting first yields Provision_P1; a later PROVISION_CHAT_SUCCESS
            // moves it to Provisioned.
            provMode = newSetting.isChatEnable() ? ProvisionMode.Provision_P1 : ProvisionMode.Provisioned;
            // set data only when the one from provision is different with
            // local one
            if (null == oldSetting || !oldSetting.equals(newSetting)) {
                // Despite the names, these hold the new setting's CCE and calendar parts; they are
                // compared below with the parts of the previous setting.
                CCESetting oldCCESetting = newSetting.getCceSetting();
                CalendarSetting oldCalendarSetting = newSetting.getCalendarSetting();
                
                LOGGER.info("Provision setting changed! isEnableCCE: " + (oldCCESetting == null ? null : oldCCESetting.isEnableCCE()) +
                		"  byodUrl: " + (oldCCESetting == null ? null : oldCCESetting.getByodUrl()));

                // Persisted before the in-memory field is replaced, so the next start compares
                // against this setting.
                ProvisionSettingPersistUtil.saveProvisionedData(newSetting);

                provisionSetting = newSetting;

                CCESetting previousCCESetting = oldSetting == null ? null : oldSetting.getCceSetting();
                // A CCE change event fires only when the new setting has a CCE part that differs
                // from the previous one, including when there was no previous setting; a null new
                // part raises nothing.
                if (null != oldCCESetting 
                		&& !oldCCESetting.equals(previousCCESetting)) {
               	
                    final CCESettingChangedEvent cceEvent = new CCESettingChangedEvent(
                            previousCCESetting, oldCCESetting);

                    MainService.getInstance().processEvent(cceEvent);
                }

                CalendarSetting previousCalendarSetting = oldSetting == null ? null : oldSetting.getCalendarSetting();
                // Same rule for the calendar part: a non-null new part that differs from the
                // previous part raises a change event.
                if (null != oldCalendarSetting 
                		&& !oldCalendarSetting.equals(previousCalendarSetting)) {

                    final CalendarSettingChangedEvent calendarEvent = new CalendarSettingChangedEvent(
                            previousCalendarSetting, oldCalendarSetting);

                    MainService.getInstance().processEvent(calendarEvent);
                }
            }
        } else if (status == ProvisionStatus.LOGOUT_SUCCESS) {
            // this situation can be ignored
        } else if (status == ProvisionStatus.PROVISION_CHAT_SUCCESS) {
            provMode = ProvisionMode.Provisioned;
            // Updates the stored setting in place; oldSetting is the same object, so the equality
            // check below finds no change and provisionSettingChanged is not called.
            provisionSetting.setStatusCode(ProvisionStatus.PROVISION_SUCCESS);

        } else if (isProvisionFailed(status)) {
            // The message is chosen before the mode update so setProvModeAndFireEventChagne copies
            // it into the event.
            setErrorMessage(status);
            provMode = ProvisionMode.ProvisionFailed;
        }
        // Statuses matched by no branch, such as LOGOUT_SUCCESS, leave provMode equal to the
        // current mode, so no event fires.
        setProvModeAndFireEventChagne(provMode);
        // Only the PROVISION_SUCCESS branch with a differing setting replaces provisionSetting, so
        // only then is the application mode manager told.
        if (!Objects.equals(oldSetting, provisionSetting)) {
            LOGGER.info("Notify Provision setting changed!");
            ApplicationModeManager.getInstance().provisionSettingChanged();
        }

    }

    private void addDeviceEventListener() {
        
        // The shared listener is reset before each registration; this runs every time the mode
        // becomes Provisioned.
        registryChangeListener.clearOldStatuses();
        
        GateKeeperStatus.getInstance().addGatekeeperStatusListener(registryChangeListener);
        LDAPManager.getLDAPManager().addLDAPRegisterEventListener(registryChangeListener);
    }

    private void removeDeviceEventListener() {
        GateKeeperStatus.getInstance().removeGatekeepterStatusListener(registryChangeListener);
        LDAPManager.getLDAPManager().removeLDAPRegisterEventListener(registryChangeListener);
    }

    /**
     * Statuses that end an attempt as a failure: each moves the mode to ProvisionFailed and can
     * trigger the deferred sign-in replay; the closing parenthesis placement does not change the
     * result because every term is joined by OR.
     */
    private boolean isProvisionFailed(ProvisionStatus status) {
        return (status == ProvisionStatus.DATA_CORRUPTION_INVALID_TAG
                || status == ProvisionStatus.DATA_CORRUPTION_INVALID_VALUE
                || status == ProvisionStatus.DATA_CORRUPTION || status == ProvisionStatus.LICENSE_ERROR
                || status == ProvisionStatus.NETWORK_ERROR || status == ProvisionStatus.TIMEOUT
                || status == ProvisionStatus.INVALID_SERVER || status == ProvisionStatus.CMA_NOT_FOUND
                || status == ProvisionStatus.PEER_CERT_ERROR || status == ProvisionStatus.SELF_CERT_ERROR
                || status == ProvisionStatus.EXCEED_DEVICE_COUNT_PER_USER) || status == ProvisionStatus.INACTIVE_USER
                || status == ProvisionStatus.INVALID_CREDENTIAL
                || status == ProvisionStatus.UNKNOWN_ERROR;
    }

    /**
     * Fires only on an actual change; the event carries the old and new mode plus errorMsgId, and
     * the mode is stored before listeners run so they already read the new mode. Entering
     * Provisioned attaches the device listener and entering SignedOut detaches it.
     */
    private void setProvModeAndFireEventChagne(ProvisionMode mode) {
        if (mode != provisionMode) {
            ProvStateChangedEvent ev = new ProvStateChangedEvent(provisionMode, mode);
            ev.setErrorMsgID(errorMsgId);
            provisionMode = mode;
           
            LOGGER.info("Provision Status: fireProvChangeListener");
            fireProvChangeListener(ev);
            if (mode == ProvisionMode.Provisioned) {
                addDeviceEventListener();
            } else if(mode == ProvisionMode.SignedOut) {
            	removeDeviceEventListener();
            }
        }
    }

    /**
     * Built from the configured CMA address, user name and password only; no server type or port
     * is set.
     */
    private LoginInfo defaultLoginInfo() {
        LoginInfo result = new LoginInfo();
        result.setServerAddress(SettingUtil.getCMAServerAddr());
        result.setUserName(SettingUtil.getCMAUserName());
        result.setPassword(SettingUtil.getCMAPassword());
        return result;
    }



    /**
     * Reapplies provision settings through the application mode manager when the flag is set.
     */
    public void applyProvChangeAfterConversationIfNeeded() {
        if (needApplyProvivisionChangedLater) {
            ApplicationModeManager.getInstance().provisionSettingChanged();
        }
    }

    /**
     * Unmanaged apps get a message for nearly every failure; in Managed mode only
     * INVALID_CREDENTIAL (a dated-credentials message), NETWORK_ERROR and PEER_CERT_ERROR set one,
     * and other statuses keep the value set before the call.
     */
    public void setErrorMessage(ProvisionStatus status) {
        if (ApplicationModeManager.getInstance().getCurrentAppStatus() != ApplicationMode.Managed) {
            if (status == ProvisionStatus.INVALID_CREDENTIAL) {
                errorMsgId = R.string.USERNAME_PW_INVALID;
            } else if (status == ProvisionStatus.INVALID_SERVER) {
                // With auto-search enabled an invalid server is shown as a connection failure,
                // otherwise as an invalid CMA address.
                if (SettingUtil.isEnableCMAAutoSearch()) {
                    errorMsgId = R.string.SERV_CONNECTION_FAILED;
                } else {
                    errorMsgId = R.string.CMA_ADDR_INVALID;
                }
            } else if (status == ProvisionStatus.DATA_CORRUPTION) {
                errorMsgId = R.string.PROV_MSG_FORMAT_ERR;
            } else if (status == ProvisionStatus.DATA_CORRUPTION_INVALID_TAG) {
                errorMsgId = R.string.PROV_MSG_FORMAT_ERR_TAG;
            } else if (status == ProvisionStatus.DATA_CORRUPTION_INVALID_VALUE) {
                errorMsgId = R.string.PROV_MSG_FORMAT_ERR_VALUE;
            } else if (status == ProvisionStatus.TIMEOUT) {
                errorMsgId = R.string.SERV_CONNECTION_FAILED;
            } else if (status == ProvisionStatus.NETWORK_ERROR) {
                // If the device has an IP address the failure is blamed on the server connection,
                // otherwise on the network.
                if (NetworkUtil.isIPAvailable()) {
                    errorMsgId = R.string.SERV_CONNECTION_FAILED;
                }else{
                    errorMsgId = R.string.NETWORK_ERRC;
                }
            } else if (status == ProvisionStatus.UNKNOWN_ERROR) {
                errorMsgId = R.string.SERV_CONNECTION_FAILED;
            } else if (status == ProvisionStatus.LICENSE_ERROR) {
                errorMsgId = R.string.LICENSE_NOT_AVAILABLE;
            } else if(status == ProvisionStatus.CMA_NOT_FOUND) {
                errorMsgId = R.string.FAIL_FIND_CMA_AUTO;
            } else if(status == ProvisionStatus.PEER_CERT_ERROR) {
                errorMsgId = R.string.SERV_CERT_FAIL;
            } else if(status == ProvisionStatus.SELF_CERT_ERROR) {
                errorMsgId = R.string.LOC_CERT_FAIL;
            } else if(status == ProvisionStatus.EXCEED_DEVICE_COUNT_PER_USER) {
                errorMsgId = R.string.EXCEED_DEVICE_COUNT_PER_USER;
            } else if(status == ProvisionStatus.INACTIVE_USER) {
                errorMsgId = R.string.INACTIVE_USER;
            }
        } else {
            if (status == ProvisionStatus.INVALID_CREDENTIAL) {
                errorMsgId = R.string.USERNAME_PW_DATED;
            } else if (status == ProvisionStatus.NETWORK_ERROR) {
                if (NetworkUtil.isIPAvailable()) {
                    errorMsgId = R.string.SERV_CONNECTION_FAILED;
                }else{
                    errorMsgId = R.string.NETWORK_ERRC;
                }
            }else if(status == ProvisionStatus.PEER_CERT_ERROR) {
                errorMsgId = R.string.SERV_CERT_FAIL;
            }
        }
    }

    /**
     * Listeners are called on a snapshot taken under the lock and outside it, so they cannot
     * deadlock on add or remove; an exception from one is logged and the rest still run.
     */
    private void fireProvChangeListener(ProvStateChangedEvent event) {
        ProvStateChangedListener[] tempArray;
        synchronized (this) {
            tempArray = (ProvStateChangedListener[]) listenerSet
                    .toArray(new ProvStateChangedListener[0]);
        }

        for (ProvStateChangedListener cl : tempArray) {
            try {
                cl.onStateChange(event);
            } catch (Exception er) {
                LOGGER.log(Level.SEVERE, er.getMessage(), er);
            }
        }
    }

    /**
     * Null is rejected; the same listener added twice is notified twice.
     */
    public synchronized void addProvStateChangeListener(ProvStateChangedListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        listenerSet.add(listener);
    }

    /**
     * Removes only the first matching registration.
     */
    public synchronized void removeProvStateChangeListener(ProvStateChangedListener listener) {
        listenerSet.remove(listener);
    }

    public ProvisionSetting getProvisionSetting() {
        return provisionSetting;
    }

    /**
     * Replaces the in-memory setting without persisting it or notifying anyone.
     */
    public void setProvisionSetting(ProvisionSetting provSetting) {
        this.provisionSetting = provSetting;
    }


    /**
     * True for null or an empty string.
     */
    public boolean isEmptyString(String str) {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs in again with the last credentials, doing nothing when none are held or the user name
     * is empty. The mode is forced to SignedOut, not Provisioning, which fires an event and
     * detaches the device listener, and a sign-in started meanwhile is not deferred.
     */
    public void reInitializeProvision() {
        if (currentLoginInfo != null) {

            if (TextUtils.isEmpty(currentLoginInfo.getUserName())) {
                // no credentials, so cannot login. 
                return;
            }

            ProvisionManager.getProvManager().setProvModeAndFireEventChagne(
                    ProvisionMode.SignedOut);

            MainService.getInstance().getCallControllerWrapper()
                    .LoginProvisionServer(currentLoginInfo);
        }
    }

}

/*
 * Converts objects from the xml.schema package into the app's own call, statistics, directory and
 * provisioning data types. Callers get the one shared instance through getInstance; only
 * decodeRoomDevice is static. Most decoders are enum switches, and each chooses its own result for
 * null input and for constants it does not list. decodeTerminalInfo builds on decodeCallType and
 * decodeDisconnectCause, and decodeProvSetting builds on decodeCallSetting and the private string
 * helpers. No method keeps state between calls apart from the logger used for null-input warnings.
 */
package com.rallavex.cmad.util;

import android.text.TextUtils;

import com.rallavex.cmad.call.data.AudioStatistics;
import com.rallavex.cmad.call.data.CallInfo;
import com.rallavex.cmad.call.data.CallType;
import com.rallavex.cmad.call.data.ComponentId;
import com.rallavex.cmad.call.data.ContentStatus;
import com.rallavex.cmad.call.data.DirectoryContact;
import com.rallavex.cmad.call.data.DirectoryContactDevice;
import com.rallavex.cmad.call.data.DirectoryServiceErrorCode;
import com.rallavex.cmad.call.data.DirectoryServiceOperationType;
import com.rallavex.cmad.call.data.DisconnectCause;
import com.rallavex.cmad.call.data.DisconnectCauseData;
import com.rallavex.cmad.call.data.RegistryState;
import com.rallavex.cmad.call.data.RoomDevice;
import com.rallavex.cmad.call.data.Statistics;
import com.rallavex.cmad.call.data.TerminalInfo;
import com.rallavex.cmad.call.data.TerminalStatus;
import com.rallavex.cmad.call.data.TotalStatistics;
import com.rallavex.cmad.call.data.VideoStatistics;
import com.rallavex.cmad.call.data.WindowId;
import com.rallavex.cmad.call.data.prov.AESEncryptionType;
import com.rallavex.cmad.call.data.prov.CCESetting;
import com.rallavex.cmad.call.data.prov.CDRSetting;
import com.rallavex.cmad.call.data.prov.CalendarSetting;
import com.rallavex.cmad.call.data.prov.CallSetting;
import com.rallavex.cmad.call.data.prov.H323Setting;
import com.rallavex.cmad.call.data.prov.LDAPAuthenticationType;
import com.rallavex.cmad.call.data.prov.LDAPServerType;
import com.rallavex.cmad.call.data.prov.LDAPSetting;
import com.rallavex.cmad.call.data.prov.ProvisionSetting;
import com.rallavex.cmad.call.data.prov.ProvisionStatus;
import com.rallavex.cmad.call.data.prov.SIPSetting;
import com.rallavex.cmad.call.data.prov.ServerType;
import com.rallavex.cmad.call.data.prov.TransportProtocol;
import com.rallavex.cmad.call.data.prov.XMPPSetting;
import com.rallavex.cmad.mobile.android.xml.schema.Call;
import com.rallavex.cmad.mobile.android.xml.schema.LdapDevice;
import com.rallavex.cmad.mobile.android.xml.schema.RegState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

/**
 * 
 * @brief  	This class is responsible for type SCM data to LocalData.
 *          class is made as singleton to keep only single instance
 *          at a time
 *
 */

public class TypeConvertorX2L {

    /**
     * Shared logger, used only to warn when a decoder gets a null enum and falls back to a
     * default.
     */
    private final static Logger LOGGER = Logger
            .getLogger(TypeConvertorX2L.class.getName());

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one stateless converter.
     */
    private static final TypeConvertorX2L INSTANCE =
            new TypeConvertorX2L();

    /**
     * Private so that INSTANCE is the only object of this class.
     */
    private TypeConvertorX2L() {
    }

    public static TypeConvertorX2L getInstance() {

        return INSTANCE;
    }

    /**
     * Copies six fields of the schema Call one to one, with no checks or conversion. A null
     * argument fails on the first getter.
     */
    public CallInfo decodeCallInfo(Call xml) {

        CallInfo call = new CallInfo();
        call.setCallId(xml.getCallId());
        call.setEncrypted(xml.getEncrypted());
        call.setMaxTerms(xml.getMaxTerms());
        call.setNumTerms(xml.getNumTerms());
        call.setRate(xml.getRate());
        call.setTerminalId(xml.getTerminalId());
        return call;

    }

    /**
     * Fills a new TerminalInfo from the schema object. Call type and disconnect cause go through
     * the enum decoders below, so a missing value becomes H323 and UNKNOWN rather than null. The
     * display name comes from getSrcDisplayName. xml must not be null.
     */
    public TerminalInfo decodeTerminalInfo(
            com.rallavex.cmad.mobile.android.xml.schema.TerminalInfo xml) {

        TerminalInfo terminalInfo = new TerminalInfo();
        terminalInfo.setCallRate(xml.getCallRate());
        terminalInfo.setCallType(decodeCallType(xml.getCallType()));
        terminalInfo.setDisconnectCause(decodeDisconnectCause(xml
                .getDisconnectCause()));
        terminalInfo.setDisplayName(xml.getSrcDisplayName());
        terminalInfo.setE164Number(xml.getE164Number());
        terminalInfo.setH323Alias(xml.getH323Alias());
        terminalInfo.setIpAddress(xml.getIpAddress());
        terminalInfo.setMuted(xml.getMuted());
        terminalInfo.setSipAddress(xml.getSipAddress());
        terminalInfo.setTerminalId(xml.getTerminalId());
        terminalInfo.setIsEarlyMedia(xml.getIsEarlyMedia());

        return terminalInfo;
    }

    /**
     * Maps the schema call type onto the local CallType. A null input is treated as H.323 and
     * logged. A schema constant not listed here falls to default and returns null, so callers must
     * accept a null result in that case.
     */
    public CallType decodeCallType(
            com.rallavex.cmad.mobile.android.xml.schema.CallType xml) {
        CallType callType;
        if (xml != null) {
            switch (xml) {
            case H323:
                callType = CallType.H323;
                break;
            case SIP:
                callType = CallType.SIP;
                break;
            default:
                callType = null;
                break;
            }
        } else {
            LOGGER.warning("callType is null, using default H.323");
            callType = CallType.H323;
        }
        return callType;
    }

    /**
     * Maps the schema content-sharing state to the local ContentStatus. Null input becomes IDLE
     * with a warning. Any constant not listed in the switch yields null.
     */
    public ContentStatus decodeContentStatusType(
            com.rallavex.cmad.mobile.android.xml.schema.ContentStatus xml) {
        ContentStatus contentStatus;
        if (xml != null) {
            switch (xml) {
            case idle:
                contentStatus = ContentStatus.IDLE;
                break;
            case isSending:
                contentStatus = ContentStatus.IS_SENDING;
                break;
            case UnSupported:
                contentStatus = ContentStatus.UN_SUPPORTED;
                break;
            case isReceiving:
                contentStatus = ContentStatus.IS_RECEIVING;
                break;
            default:
                contentStatus = null;
                break;
            }

        } else {
            LOGGER.warning("contentStatus is null, using default value IDLE");
            contentStatus = ContentStatus.IDLE;
        }
        return contentStatus;
    }

    /**
     * Maps the schema video window id to the local WindowId. Null input is logged and becomes
     * REMOTE_VIDEO. Unlisted constants yield null.
     */
    public WindowId decodeWindowId(
            com.rallavex.cmad.mobile.android.xml.schema.WindowId xml) {
        WindowId windowId;
        if (xml != null) {
            switch (xml) {
            case CONTENT:
                windowId = WindowId.CONTENT;
                break;
            case LOCAL_VIDEO:
                windowId = WindowId.LOCAL_VIDEO;
                break;
            case REMOTE_VIDEO:
                windowId = WindowId.REMOTE_VIDEO;
                break;
            default:
                windowId = null;
                break;
            }
        } else {
            LOGGER.warning("windowIdXML is null, using default REMOTE_VIDEO");
            windowId = WindowId.REMOTE_VIDEO;
        }
        return windowId;
    }

    /**
     * Maps the schema terminal status to the local TerminalStatus. Null becomes IDLE with a
     * warning, and unlisted constants yield null.
     */
    public TerminalStatus decodeTerminalStatus(
            com.rallavex.cmad.mobile.android.xml.schema.TerminalStatus xml) {
        TerminalStatus status;
        if (xml != null) {
            switch (xml) {
            case CONNECTED:
                status = TerminalStatus.CONNECTED;
                break;
            case DISCONNECTED:
                status = TerminalStatus.DISCONNECTED;
                break;
            case IDLE:
                status = TerminalStatus.IDLE;
                break;
            case RINGBACK:
                status = TerminalStatus.RINGBACK;
                break;
            default:
                status = null;
                break;
            }
        } else {
            LOGGER.warning("terminalStatus is null, using default IDLE");
            status = TerminalStatus.IDLE;
        }
        return status;
    }

    /**
     * Maps the schema disconnect cause to the local DisconnectCause by matching names. Unlike the
     * other decoders it never returns null: both null input and any unlisted constant end as
     * UNKNOWN.
     */
    public DisconnectCause decodeDisconnectCause(
            com.rallavex.cmad.mobile.android.xml.schema.DisconnectCause xml) {
        DisconnectCause disconnectCause;
        if (xml != null) {
            switch (xml) {
            case ABORTED:
                disconnectCause = DisconnectCause.ABORTED;
                break;
            case BUSY:
                disconnectCause = DisconnectCause.BUSY;
                break;
            case HANGUP:
                disconnectCause = DisconnectCause.HANGUP;
                break;
            case NOANSWER:
                disconnectCause = DisconnectCause.NOANSWER;
                break;
            case UNREACHABLE:
                disconnectCause = DisconnectCause.UNREACHABLE;
                break;
            case DEFLECTION:
                disconnectCause = DisconnectCause.DEFLECTION;
                break;
            case SECURITYDENIED:
                disconnectCause = DisconnectCause.SECURITYDENIED;
                break;
            case LOSTCONNECTION:
                disconnectCause = DisconnectCause.LOSTCONNECTION;
                break;
            case NOPERMISSION:
                disconnectCause = DisconnectCause.NOPERMISSION;
                break;
            case AUTHFAILED:
                disconnectCause = DisconnectCause.AUTHFAILED;
                break;
            case PEERNOTFOUND:
                disconnectCause = DisconnectCause.PEERNOTFOUND;
                break;
            case SERVERERROR:
                disconnectCause = DisconnectCause.SERVERERROR;
                break;
            case SERVERREJECTED:
                disconnectCause = DisconnectCause.SERVERREJECTED;
                break;
            case UNABLEPROCESS:
                disconnectCause = DisconnectCause.UNABLEPROCESS;
                break;
            case INSUFFICIENTBW:
                disconnectCause = DisconnectCause.INSUFFICIENTBW;
                break;
            case UNKNOWN:
                disconnectCause = DisconnectCause.UNKNOWN;
                break;
            // Falls back to UNKNOWN instead of null, so terminal info always carries some cause.
            default:
                disconnectCause = DisconnectCause.UNKNOWN;
                break;
            }
        } else {
            LOGGER.warning("jcDisconnectCause is null, using default UNKNOWN");
            disconnectCause = DisconnectCause.UNKNOWN;
        }
        return disconnectCause;

    }

    /**
     * Second step after decodeDisconnectCause: turns the local DisconnectCause into
     * DisconnectCauseData, whose constant names differ in places (HANGUP becomes HANG_UP,
     * UNREACHABLE becomes NOT_REACHABLE). Null and unlisted values both give UNKNOWN.
     */
    public DisconnectCauseData decodeDisconnectCauseData(
            DisconnectCause causeObj) {
        DisconnectCauseData disconnectCause;
        if (causeObj != null) {
            switch (causeObj) {
            case ABORTED:
                disconnectCause = DisconnectCauseData.ABORTED;
                break;
            case BUSY:
                disconnectCause = DisconnectCauseData.BUSY;
                break;
            case HANGUP:
                disconnectCause = DisconnectCauseData.HANG_UP;
                break;
            case NOANSWER:
                disconnectCause = DisconnectCauseData.NO_ANSWER;
                break;
            case UNREACHABLE:
                disconnectCause = DisconnectCauseData.NOT_REACHABLE;
                break;
            case DEFLECTION:
                disconnectCause = DisconnectCauseData.DEFLECTION;
                break;
            case SECURITYDENIED:
                disconnectCause = DisconnectCauseData.SECURITYDENIED;
                break;
            case LOSTCONNECTION:
                disconnectCause = DisconnectCauseData.LOSTCONNECTION;
                break;
            case NOPERMISSION:
                disconnectCause = DisconnectCauseData.NOPERMISSION;
                break;
            case AUTHFAILED:
                disconnectCause = DisconnectCauseData.AUTH_FAILED;
                break;
            case PEERNOTFOUND:
                disconnectCause = DisconnectCauseData.PEER_NOT_FOUND;
                break;
            case SERVERERROR:
                disconnectCause = DisconnectCauseData.SERVER_ERROR;
                break;
            case SERVERREJECTED:
                disconnectCause = DisconnectCauseData.SERVER_REJECTED;
                break;
            case UNABLEPROCESS:
                disconnectCause = DisconnectCauseData.UNABLE_PROCESS;
                break;
            case INSUFFICIENTBW:
                disconnectCause = DisconnectCauseData.INSUFFICIENT_BW;
                break;
            case UNKNOWN:
                disconnectCause = DisconnectCauseData.UNKNOWN;
                break;
            default:
                disconnectCause = DisconnectCauseData.UNKNOWN;
                break;
            }
        } else {
            LOGGER.warning("jcDisconnectCause is null, using default UNKNOWN");
            disconnectCause = DisconnectCauseData.UNKNOWN;
        }
        return disconnectCause;

    }

    /**
     * Turns schema media statistics into a list with one VideoStatistics or AudioStatistics per
     * recognised channel, in input order. One TotalStatistics entry is always appended last.
     * Entries with any other channel name are skipped. The input list must not be null, because
     * the for-each loop dereferences it. With an empty list the result is just the
     * TotalStatistics, with encrypted false.
     */
    public List<Statistics> decodeMediaStatistics(
            List<com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics> dataXML) {
        List<Statistics> list = new ArrayList<Statistics>();
        // Collects call-wide values across the loop. It is added to the list only after every
        // channel has been seen.
        TotalStatistics total = new TotalStatistics();
        // Set when the fecc flag of the PVRX channel or the encrypt flag of any audio channel is
        // "true". The video channels' own encrypt values are stored but not checked here.
        boolean isEncrypted = false;

        for (com.rallavex.cmad.mobile.android.xml.schema.MediaStatistics m : dataXML) {
            // The four video channel names. A channel name that matches none of these or the audio
            // names produces no entry.
            if ("PVRX".equals(m.getChannelName())
                    || "PVTX".equals(m.getChannelName())
                    || "CVRX".equals(m.getChannelName())
                    || "CVTX".equals(m.getChannelName())) {
                VideoStatistics video = new VideoStatistics();
                video.setChannelName(m.getChannelName());
                video.setProtocol(m.getVideoProtocol());
                video.setCallRate(m.getVideoRate());
                video.setPacketsLost(m.getVideoPacketsLost());
                // The packet loss string is clamped to 100 and defaults to "0" when it is not an
                // integer; see parsePercentageLost.
                video.setLostPercentag(parsePercentageLost(m.getPacketLoss()));
                video.setPaticipantName(m.getStrParticipantName());
                video.setSsrc(m.getStrSSRC());
                video.setCsrc(m.getStrCSRC());
                video.setJitter(m.getVideoJitter());
                video.setRateUsed(m.getVideoRateUsed());
                video.setFrameRate(m.getVideoFrameRate());
                video.setFormat(m.getVideoFormat());
                video.setErrorConcealment(m.getErrorConcealment());
                video.setEncrypted(m.getVideoEncrypt());
                list.add(video);

                // Only the PVRX channel feeds the totals. If several PVRX entries arrive, the last
                // one's remote system id and fecc flag win.
                if ("PVRX".equals(m.getChannelName())) {
                    total.setRemoteSystemId(m.getRemoteSystemId());
                    total.setFeccEncrypt(m.getFeccEncrypt());
                    // TextUtils.equals allows a null flag and then compares false, so a missing
                    // value leaves isEncrypted unchanged.
                    if (TextUtils.equals(total.getFeccEncrypt(), "true")) {
                        isEncrypted = true;
                    }
                }

            } else if ("ARX".equals(m.getChannelName())
                    || "ATX".equals(m.getChannelName())) {
                AudioStatistics audio = new AudioStatistics();
                audio.setChannelName(m.getChannelName());
                audio.setProtocol(m.getAudioProtocol());
                audio.setCallRate(m.getAudioRate());
                audio.setPacketsLost(m.getAudioPacketsLost());
                audio.setLostPercentag(parsePercentageLost(m.getPacketLoss()));
                audio.setPaticipantName(m.getStrParticipantName());
                audio.setJitter(m.getAudioJitter());
                audio.setEncrypted(m.getAudioEncrypt());
                // Any single audio channel reporting "true" marks the whole call as encrypted;
                // later "false" values never clear the flag.
                if (TextUtils.equals(m.getAudioEncrypt(), "true")) {
                    isEncrypted = true;
                }
                list.add(audio);
            }
        }
        // Written once after the loop, so the flag reflects all channels. For example, ARX "false"
        // followed by ATX "true" gives true.
        total.setEncrypted(isEncrypted);
        list.add(total);

        return list;
    }

    /**
     * Normalises a packet-loss string to a whole-number percentage string. "37" stays "37", "150"
     * is capped to "100", and "abc", "" or null make Integer.parseInt throw NumberFormatException,
     * which gives "0". Negative numbers are passed through unchanged, since only the upper bound
     * is checked.
     */
    private String parsePercentageLost(String loss) {
        try {
            int percentageLost = Integer.parseInt(loss);
            if (percentageLost > 100) {
                percentageLost = 100;
            }
            return Integer.toString(percentageLost);
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * Maps the schema UI component id to the local ComponentId by identical names. Null input is
     * logged and becomes LBL_TITLE. A constant not in the switch yields null.
     */
    public ComponentId decodeComponentId(
            com.rallavex.cmad.mobile.android.xml.schema.ComponentId xml) {
        ComponentId componentId;

        if (xml != null) {
            switch (xml) {
            case LBL_TITLE:
                componentId = ComponentId.LBL_TITLE;
                break;
            case BTN_CLOSE:
                componentId = ComponentId.BTN_CLOSE;
                break;
            case BTN_HANGUP:
                componentId = ComponentId.BTN_HANGUP;
                break;
            case BTN_CHAT:
                componentId = ComponentId.BTN_CHAT;
                break;
            case BTN_MUTE:
                componentId = ComponentId.BTN_MUTE;
                break;
            case BAR_VOLUME:
                componentId = ComponentId.BAR_VOLUME;
                break;
            case BTN_CONTENT:
                componentId = ComponentId.BTN_CONTENT;
                break;
            case BTN_PIP:
                componentId = ComponentId.BTN_PIP;
                break;
            case BTN_FULLSCREEN:
                componentId = ComponentId.BTN_FULLSCREEN;
                break;
            case BTN_FECC:
                componentId = ComponentId.BTN_FECC;
                break;
            case BTN_TONEPAD:
                componentId = ComponentId.BTN_TONEPAD;
                break;
            case BTN_CALL:
                componentId = ComponentId.BTN_CALL;
                break;
            case LBL_CALLER:
                componentId = ComponentId.LBL_CALLER;
                break;
            case TXT_CALLER:
                componentId = ComponentId.TXT_CALLER;
                break;
            case BTN_ANSWER:
                componentId = ComponentId.BTN_ANSWER;
                break;
            case BTN_IGNORE:
                componentId = ComponentId.BTN_IGNORE;
                break;
            case LBL_CALLSTATUS:
                componentId = ComponentId.LBL_CALLSTATUS;
                break;
            case TIP_HANGUP:
                componentId = ComponentId.TIP_HANGUP;
                break;
            case TIP_CHAT:
                componentId = ComponentId.TIP_CHAT;
                break;
            case TIP_MUTE:
                componentId = ComponentId.TIP_MUTE;
                break;
            case TIP_VOLUME:
                componentId = ComponentId.TIP_VOLUME;
                break;
            case TIP_PIP:
                componentId = ComponentId.TIP_PIP;
                break;
            case TIP_FULLSCREEN:
                componentId = ComponentId.TIP_FULLSCREEN;
                break;
            case TIP_FECC:
                componentId = ComponentId.TIP_FECC;
                break;
            case TIP_TONEPAD:
                componentId = ComponentId.TIP_TONEPAD;
                break;
            case TIP_CALL:
                componentId = ComponentId.TIP_CALL;
                break;
            case TIP_CALLER:
                componentId = ComponentId.TIP_CALLER;
                break;
            case TIP_ANSWER:
                componentId = ComponentId.TIP_ANSWER;
                break;
            case TIP_IGNORE:
                componentId = ComponentId.TIP_IGNORE;
                break;
            case MNU_PREFERENCES:
                componentId = ComponentId.MNU_PREFERENCES;
                break;
            case MNU_CALLLOG:
                componentId = ComponentId.MNU_CALLLOG;
                break;
            case MNU_HELP:
                componentId = ComponentId.MNU_HELP;
                break;
            case MNU_ABOUT:
                componentId = ComponentId.MNU_ABOUT;
                break;
            case MNU_SIGHOUT:
                componentId = ComponentId.MNU_SIGHOUT;
                break;
            case MNU_CLOSE:
                componentId = ComponentId.MNU_CLOSE;
                break;
            case MNU_EXIT:
                componentId = ComponentId.MNU_EXIT;
                break;
            case ICON_MUTED_NONEAR_NOFAR:
                componentId = ComponentId.ICON_MUTED_NONEAR_NOFAR;
                break;
            case ICON_MUTED_NEAR_FAR:
                componentId = ComponentId.ICON_MUTED_NEAR_FAR;
                break;
            case ICON_MUTED_NEAR_NOFAR:
                componentId = ComponentId.ICON_MUTED_NEAR_NOFAR;
                break;
            case ICON_MUTED_NONEAR_FAR:
                componentId = ComponentId.ICON_MUTED_NONEAR_FAR;
                break;
            default:
                componentId = null;
                break;
            }
        } else {
            LOGGER.warning("componentIdXML is null, using default LBL_TITLE");
            componentId = ComponentId.LBL_TITLE;
        }
        return componentId;

    }

    /**
     * Translates the schema registration state, whose constants carry a State_ prefix, into
     * RegistryState. Null input is logged and taken as UNREGISTERED. Unlisted constants give null.
     */
    public RegistryState decodeRegState(RegState regStateXML) {

        RegistryState regState;
        if (regStateXML != null) {
            switch (regStateXML) {
            case State_RegisterFailed:
                regState = RegistryState.REGISTERFAILED;
                break;
            case State_Registered:
                regState = RegistryState.REGISTERED;
                break;
            case State_Registering:
                regState = RegistryState.REGISTERING;
                break;
            case State_UnRegisterFailed:
                regState = RegistryState.UNREGISTERFAILED;
                break;
            case State_UnRegistered:
                regState = RegistryState.UNREGISTERED;
                break;
            case State_UnRegistering:
                regState = RegistryState.UNREGISTERING;
                break;
            default:
                regState = null;
                break;
            }
        } else {
            LOGGER.warning("regState is null, using default UNREGISTERED");
            regState = RegistryState.UNREGISTERED;
        }

        return regState;
    }

    /**
     * Maps the directory operation type. Unlike the logging decoders above, null input and
     * unlisted constants both return null silently, so callers must handle null.
     */
    public DirectoryServiceOperationType decodeDirectoryServiceOperationType(
            com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceOperationType operationType) {
        if (operationType == null) {
            return null;
        }

        switch (operationType) {
        case REGISTER:
            return DirectoryServiceOperationType.REGISTER;
        case UNREGISTER:
            return DirectoryServiceOperationType.UNREGISTER;
        case NOTIFY:
            return DirectoryServiceOperationType.NOTIFY;
        default:
            return null;
        }
    }

    /**
     * Maps the directory service result code by name. Null input or a constant outside the eight
     * listed returns null without logging.
     */
    public DirectoryServiceErrorCode decodeDirectoryServiceErrorCode(
            com.rallavex.cmad.mobile.android.xml.schema.DirectoryServiceErrorCode errorCode) {
        if (errorCode == null) {
            return null;
        }

        switch (errorCode) {
        case SUCCESS:
            return DirectoryServiceErrorCode.SUCCESS;
        case UNDEFINED_ERROR:
            return DirectoryServiceErrorCode.UNDEFINED_ERROR;
        case CONNECTION_ERROR:
            return DirectoryServiceErrorCode.CONNECTION_ERROR;
        case AUTHENTICATE_ERROR:
            return DirectoryServiceErrorCode.AUTHENTICATE_ERROR;
        case REGISTER_ERROR:
            return DirectoryServiceErrorCode.REGISTER_ERROR;
        case CONTROL_ACK:
            return DirectoryServiceErrorCode.CONTROL_ACK;
        case TIMELIMIT_EXCEEDED:
            return DirectoryServiceErrorCode.TIMELIMIT_EXCEEDED;
        case SIZELIMIT_EXCEEDED:
            return DirectoryServiceErrorCode.SIZELIMIT_EXCEEDED;
        default:
            return null;
        }
    }

    /**
     * Builds local DirectoryContact objects, each with its own device list, and returns them
     * sorted by user name, ignoring case. A null input list gives an immutable empty list. A
     * non-null list gives a new mutable list sized to the input.
     */
    public List<DirectoryContact> decodeDirectoryContacts(
            List<com.rallavex.cmad.mobile.android.xml.schema.DirectoryContact> directoryContacts) {
        if (directoryContacts == null) {
            return Collections.emptyList();
        }

        List<DirectoryContact> contacts =
                new ArrayList<DirectoryContact>(directoryContacts.size());
        for (com.rallavex.cmad.mobile.android.xml.schema.DirectoryContact directoryContact : directoryContacts) {
            // A contact with a null device list gets the shared immutable empty list, so code that
            // later adds devices to it would fail. A non-null list is copied into a new ArrayList.
            List<LdapDevice> deviceList = directoryContact.getLdapDevice();

            List<DirectoryContactDevice> contactDevices;
            if (deviceList == null) {
                contactDevices = Collections.emptyList();
            } else {
                contactDevices = new ArrayList<DirectoryContactDevice>();
                for (com.rallavex.cmad.mobile.android.xml.schema.LdapDevice ldapDevice : deviceList) {
                    // Arguments are passed by position to the DirectoryContactDevice constructor.
                    // Their order must match that constructor's parameter order, because several
                    // are strings and a swap would still compile.
                    contactDevices.add(new DirectoryContactDevice(ldapDevice
                            .getResourceName(), ldapDevice
                            .getCommonUniqueId(), ldapDevice.getIpAddr(),
                            ldapDevice.getE164Ext(), ldapDevice
                                    .getH323Alias(), ldapDevice.getH323URL(),
                            ldapDevice.getSipURL()));
                }
            }

            // The sixteen contact fields plus the device list are passed by position. The same
            // ordering rule as for devices applies.
            DirectoryContact contact =
                    new DirectoryContact(directoryContact.getLdapUserName(),
                            directoryContact.getLdapTitle(),
                            directoryContact.getLdapLocation(),
                            directoryContact.getLdapPhoneNum(),
                            directoryContact.getLdapEmail(),
                            directoryContact.getLdapAccount(),
                            directoryContact.getLdapDomain(),
                            directoryContact.getLdapFirstName(),
                            directoryContact.getLdapLastName(),
                            directoryContact.getLdapDept(),
                            directoryContact.getLdapGuid(),
                            directoryContact.getLdapXmppJid(),
                            directoryContact.getLdapIsGroup(),
                            directoryContact.getLdapGroupName(),
                            directoryContact.getLdapGroupID(),
                            directoryContact.getLdapDeviceURI(), contactDevices);

            contacts.add(contact);
        }
        // Sorts in place after all contacts are built. Comparing lower-cased names puts "bob"
        // before "Carol". A contact whose userName is null would make toLowerCase throw here.
        Collections.sort(contacts, new Comparator<DirectoryContact>() {
            @Override
            public int compare(DirectoryContact lhs, DirectoryContact rhs) {
                return lhs.userName.toLowerCase().compareTo(
                        rhs.userName.toLowerCase());
            }
        });

        return contacts;
    }

    /**
     * Builds a CallSetting from the schema. Rates and port bounds are copied only when greater
     * than zero, and NAT values only when non-null. Otherwise the field keeps whatever CallSetting
     * sets by itself. For example, a wifi rate of 0 leaves the local default in place. The
     * argument must not be null.
     */
    public CallSetting decodeCallSetting(
            com.rallavex.cmad.mobile.android.xml.schema.CallSetting schemaCallSetting) {
        CallSetting callSetting = new CallSetting();
        callSetting.setEnableContent(schemaCallSetting.getEnableContent());

        if (schemaCallSetting.getWifiCallRate() > 0) {
            callSetting.setWifiCallRate(schemaCallSetting.getWifiCallRate());
        }
        if (schemaCallSetting.getCellularCallRate() > 0) {
            callSetting.setCellularCallRate(schemaCallSetting
                    .getCellularCallRate());
        }
        if (schemaCallSetting.getTcpPortStart() > 0) {
            callSetting.setTcpPortStart(schemaCallSetting.getTcpPortStart());
        }
        if (schemaCallSetting.getTcpPortEnd() > 0) {
            callSetting.setTcpPortEnd(schemaCallSetting.getTcpPortEnd());
        }
        if (schemaCallSetting.getUdpPortStart() > 0) {
            callSetting.setUdpPortStart(schemaCallSetting.getUdpPortStart());
        }
        if (schemaCallSetting.getUdpPortEnd() > 0) {
            callSetting.setUdpPortEnd(schemaCallSetting.getUdpPortEnd());
        }
        // A null NAT config or WAN address leaves the local value as constructed instead of
        // overwriting it with null.
        if (schemaCallSetting.getNATConfig() != null) {
            callSetting.setNATConfig(schemaCallSetting.getNATConfig());
        }
        if (schemaCallSetting.getNATWANAddress() != null) {
            callSetting.setNATWANAddress(schemaCallSetting.getNATWANAddress());
        }
        // Copied without a guard, unlike the numeric fields above.
        callSetting.setUseFixedPorts(schemaCallSetting.getUseFixedPorts());
        return callSetting;
    }

    /**
     * Builds the full provisioning result. Status, server type, AES type, expiry and system name
     * are always copied. Every sub-setting is decoded only when the status is PROVISION_SUCCESS,
     * so on any other status those parts of the result are left unset. On success the H.323, SIP,
     * LDAP, XMPP, CDR and call sections are read without null checks, so they must be present; the
     * CCE and calendar sections are optional.
     */
    public ProvisionSetting decodeProvSetting(
            com.rallavex.cmad.mobile.android.xml.schema.ProvisionSetting schemaProvisionSetting) {

        ProvisionSetting provisionSetting = new ProvisionSetting();
        // Each enum is converted by passing the schema constant's value() string to the local
        // type's valueOf, so the local constants must accept those same strings.
        provisionSetting.setStatusCode(ProvisionStatus
                .valueOf(schemaProvisionSetting.getStatusCode().value()));
        provisionSetting.setServerType(ServerType
                .valueOf(schemaProvisionSetting.getServerType().value()));
        provisionSetting.setAesEncryption(AESEncryptionType
                .valueOf(schemaProvisionSetting.getAesEncryption().value()));
        provisionSetting.setExpireTime(schemaProvisionSetting.getExpireTime());
        provisionSetting.setSystemName(schemaProvisionSetting.getSystemName());
        // Compares against the schema constant directly rather than the converted local status. A
        // null status code would already have failed in the valueOf conversion above.
        if (schemaProvisionSetting.getStatusCode() == com.rallavex.cmad.mobile.android.xml.schema.ProvisionStatus.PROVISION_SUCCESS) {

            H323Setting h323Setting = new H323Setting();
            com.rallavex.cmad.mobile.android.xml.schema.H323Setting schemaH323Setting = schemaProvisionSetting
                    .getH323Setting();
            h323Setting.setEnableCall(schemaH323Setting.getEnableCall());
            h323Setting.setGKSpecified(schemaH323Setting.getEnableRegistration());
            // String fields pass through ToEmptyStringIfNUll, so the H.323 and SIP settings get ""
            // rather than null for missing text. The passwords are copied as they are.
            h323Setting.setGkAddress(ToEmptyStringIfNUll(schemaH323Setting
                    .getGkAddress()));
            // Ports are copied only when positive, so 0 means keep the setting's own default.
            if (schemaH323Setting.getH323ClientListeningTCPPort() > 0) {
                h323Setting.setH323ClientListeningTCPPort(schemaH323Setting
                        .getH323ClientListeningTCPPort());
            }
            if (schemaH323Setting.getH323ClientListeningUDPPort() > 0) {
                h323Setting.setH323ClientListeningUDPPort(schemaH323Setting
                        .getH323ClientListeningUDPPort());
            }
            h323Setting.setH323Name(ToEmptyStringIfNUll(schemaH323Setting
                    .getH323Name()));
            h323Setting.setH323Ext(ToEmptyStringIfNUll(schemaH323Setting
                    .getH323Extension()));
            h323Setting.setH460FireWallTraversal(schemaH323Setting
                    .getH460FireWallTraversal());
            h323Setting.setInboundCallRate(schemaH323Setting
                    .getInboundCallRate());
            h323Setting.setOutBoundCallRate(schemaH323Setting
                    .getOutBoundCallRate());
            provisionSetting.setH323Setting(h323Setting);

            SIPSetting sipSetting = new SIPSetting();
            com.rallavex.cmad.mobile.android.xml.schema.SIPSetting schemaSipSetting = schemaProvisionSetting
                    .getSipSetting();
            sipSetting.setEnableCall(schemaSipSetting.getEnableCall());
            sipSetting.setEnableRegistration(schemaSipSetting.getEnableRegistration());
            sipSetting.setProxyServer(ToEmptyStringIfNUll(schemaSipSetting
                    .getProxyServer()));
            if (schemaSipSetting.getSipClientListeningPort() > 0) {
                sipSetting.setSipClientListeningPort(schemaSipSetting
                        .getSipClientListeningPort());
            }

            if (schemaSipSetting.getSipClientListeningTLSPort() > 0) {
                sipSetting.setSipClientListeningTLSPort(schemaSipSetting
                        .getSipClientListeningTLSPort());
            }

            sipSetting.setRegistrarServer(ToEmptyStringIfNUll(schemaSipSetting
                    .getRegistrarServer()));
            sipSetting.setDomain(ToEmptyStringIfNUll(schemaSipSetting
                    .getDomain()));
            sipSetting.setUserName(ToEmptyStringIfNUll(schemaSipSetting
                    .getUserName()));
            sipSetting.setAuthorizationName(ToEmptyStringIfNUll(schemaSipSetting
                    .getAuthorizationName()));
            sipSetting.setSipPassword(schemaSipSetting.getPassword());
            sipSetting.setVerifyCert(schemaSipSetting.getBVerifyCert());
            // The transport protocol uses value(), like the top-level enums, and the schema
            // protocol must not be null.
            sipSetting.setTransProtocol(TransportProtocol
                    .valueOf(schemaSipSetting.getProtocol().value()));

            sipSetting.setInboundCallRate(schemaSipSetting
                    .getInboundCallRate());
            sipSetting.setOutBoundCallRate(schemaSipSetting
                    .getOutBoundCallRate());
            provisionSetting.setSipSetting(sipSetting);

            LDAPSetting ldapSetting = new LDAPSetting();
            com.rallavex.cmad.mobile.android.xml.schema.LDAPSetting schemaLDAPSetting = schemaProvisionSetting
                    .getLdapSetting();
            String ldapServerAddress = schemaLDAPSetting.getServerAddress();
            // Unlike the other enum conversions, the LDAP server type goes by the schema
            // constant's name() rather than value(), so the local LDAPServerType names must equal
            // the schema names.
            ldapSetting.setServerType(LDAPServerType.valueOf(schemaLDAPSetting
                    .getLdapServerType().name()));
            // Registration ends up true only when the schema enables it and the server address is
            // non-null and non-empty (isEmptyString returns true for content). For example,
            // enabled with an address of "" gives false.
            ldapSetting.setEnableRegistration(schemaLDAPSetting.getEnableRegistration() && isEmptyString(ldapServerAddress));
            // The raw address was kept in a local above so the same value feeds both the
            // registration check and this field, here turned into "" when null.
            ldapSetting.setServerAddress(ToEmptyStringIfNUll(ldapServerAddress));
            ldapSetting.setAuthenticationType((LDAPAuthenticationType
                    .valueOf(schemaLDAPSetting.getAuthenticationType().value())));
            ldapSetting.setBaseDN(ToEmptyStringIfNUll(schemaLDAPSetting
                    .getBaseDN()));
            ldapSetting.setDeviceDN(ToEmptyStringIfNUll(schemaLDAPSetting
                    .getDeviceDN()));
            ldapSetting.setUserName(ToEmptyStringIfNUll(schemaLDAPSetting
                    .getUserName()));
            ldapSetting.setPassword(schemaLDAPSetting.getPassword());
            ldapSetting.setbUsingSSL(schemaLDAPSetting.getBUsingSSL());
            ldapSetting.setVerifyCert(schemaLDAPSetting.getBVerifyCert());
            provisionSetting.setLdapSetting(ldapSetting);

            XMPPSetting xmppSetting = new XMPPSetting();
            com.rallavex.cmad.mobile.android.xml.schema.XMPPSetting schemaXmppSetting = schemaProvisionSetting
                    .getXmppSetting();
            xmppSetting
                    .setEnableXMPPDirectory(schemaXmppSetting.getEnableXMPPDirectory());
            xmppSetting.setUri(ToEmptyStringIfNUll(schemaXmppSetting.getUri()));
            xmppSetting.setJid(ToEmptyStringIfNUll(schemaXmppSetting.getJid()));
            xmppSetting.setAllowIM(schemaXmppSetting.getAllowIM());
            xmppSetting.setVerifyCert(schemaXmppSetting.getVerifyCert());
            xmppSetting
                    .setAutoAcceptInvitation(schemaXmppSetting.getAutoAcceptInvitation());
            xmppSetting.setAllowIMStorage(schemaXmppSetting.getAllowIMStorage());
            provisionSetting.setXmppSetting(xmppSetting);

            CDRSetting cdrSetting = new CDRSetting();
            com.rallavex.cmad.mobile.android.xml.schema.CDRSetting schemaCdrSetting = schemaProvisionSetting
                    .getCdrSetting();
            // CDR fields are copied directly, with no empty-string conversion, so nulls pass
            // through.
            cdrSetting.setEnableCDR(schemaCdrSetting.getEnableCDR());
            cdrSetting.setCdrServer(schemaCdrSetting.getCdrServer());
            cdrSetting.setCdrServerAddress(schemaCdrSetting
                    .getCdrServerAddress());
            cdrSetting.setTransport(schemaCdrSetting
                    .getTransport());
            cdrSetting.setUseADLoginCredentials(schemaCdrSetting
                    .getUseADLoginCredentials());
            cdrSetting.setCdrUserName(schemaCdrSetting
                    .getCdrUserName());
            cdrSetting.setCdrPassword(schemaCdrSetting
                    .getCdrPassword());
            provisionSetting.setCdrSetting(cdrSetting);


            // Reuses decodeCallSetting, so its positive-only and non-null guards apply to
            // provisioned call settings too.
            provisionSetting
                    .setCallSetting(decodeCallSetting(schemaProvisionSetting
                            .getCallSetting()));

            CCESetting cceSetting = new CCESetting();
            com.rallavex.cmad.mobile.android.xml.schema.CCESetting schemaCCESetting = schemaProvisionSetting
                    .getCceSetting();

            // Optional section: when the schema has no CCE setting, the CCE setting on the result
            // is left untouched instead of being set to an empty object.
            if (schemaCCESetting != null) {
                cceSetting.setEnableCCE(schemaCCESetting.getEnableCCE());
                cceSetting.setByodUrl(schemaCCESetting.getCceServiceUrl());
                cceSetting.setBeaconProximityID(schemaCCESetting.getBeaconProximityID());
                provisionSetting.setCceSetting(cceSetting);
            }

            CalendarSetting calendarSetting = new CalendarSetting();
            com.rallavex.cmad.mobile.android.xml.schema.CalendarSetting schemaCalendarSetting = schemaProvisionSetting
                    .getCalendarSetting();

            // Optional as well: a missing calendar setting leaves the calendar setting of the
            // result unset.
            if (schemaCalendarSetting != null) {
                calendarSetting.setAlertTone(schemaCalendarSetting.getAlertTone());
                calendarSetting.setCheckMsgInterval(schemaCalendarSetting.getCheckMsgInterval());
                calendarSetting.setDisplayPrivateMeeting(schemaCalendarSetting.getDisplayPrivateMeeting());
                calendarSetting.setEnableCalendar(schemaCalendarSetting.getEnableCalendar());
                calendarSetting.setMeetingReminderTime(schemaCalendarSetting.getMeetingReminderTime());
                calendarSetting.setRestfullInterface(schemaCalendarSetting.getRestfullInterface());
                calendarSetting.setEmailAddress(schemaCalendarSetting.getEmailAddress());
                calendarSetting.setUseADLoginCredentials(schemaCalendarSetting.getUseADLoginCredentials());
                calendarSetting.setExchangeServer(schemaCalendarSetting.getExchangeServer());
                provisionSetting.setCalendarSetting(calendarSetting);
            }

            // Copied only in the success branch, like all the sub-settings above.
            provisionSetting.setSoftwareUpdateInterval(schemaProvisionSetting.getSoftwareUpdateInterval());

        }

        // Returned in both cases; on a non-success status it holds only the five top-level fields.
        return provisionSetting;
    }

    // Returns true when the string has content, despite the name.
    private boolean isEmptyString(String str) {
       return str != null && str.length() > 0;
    }

    /**
     * Static, unlike the other decoders, so it can be called without getInstance. It copies ip,
     * name and snr one to one, and the argument must not be null.
     */
    public static RoomDevice decodeRoomDevice(
            com.rallavex.cmad.mobile.android.xml.schema.RoomDevice schemaRoomDevice) {
        RoomDevice roomDevice = new RoomDevice();
        roomDevice.setIp(schemaRoomDevice.getIp());
        roomDevice.setName(schemaRoomDevice.getName());
        roomDevice.setSnr(schemaRoomDevice.getSnr());
        return roomDevice;
    }

    /**
     * Returns the argument unchanged unless it is null, in which case it returns "". Used so
     * provisioned text fields are never null.
     */
    private String ToEmptyStringIfNUll(String string) {
        return string == null ? "" : string;
    }
}

/*
 * Converts the call layer's enum values and view and QoS data into their counterparts in the xml
 * schema package, with one encode method per type. Each enum encoder rejects null up front, maps
 * each listed source constant to its matching schema constant in a switch, and throws
 * IllegalArgumentException for anything else, so it returns a schema value or throws and never
 * returns null. The enum encoders are instance methods reached through the single shared instance
 * returned by getInstance(). encodeLayout and encodeQosStruct are static and build fresh schema
 * objects field by field.
 */
package com.rallavex.cmad.util;

import android.graphics.Point;

import com.rallavex.cmad.call.data.CallAddressType;
import com.rallavex.cmad.call.data.Size;
import com.rallavex.cmad.call.data.ViewInfo;
import com.rallavex.cmad.mobile.android.xml.schema.AddressType;
import com.rallavex.cmad.mobile.android.xml.schema.CallType;
import com.rallavex.cmad.mobile.android.xml.schema.CallWindowMode;
import com.rallavex.cmad.mobile.android.xml.schema.ComponentId;
import com.rallavex.cmad.mobile.android.xml.schema.ComponentStatus;
import com.rallavex.cmad.mobile.android.xml.schema.DTMFKey;
import com.rallavex.cmad.mobile.android.xml.schema.FECCAction;
import com.rallavex.cmad.mobile.android.xml.schema.FECCKey;
import com.rallavex.cmad.mobile.android.xml.schema.LayoutUnit;
import com.rallavex.cmad.mobile.android.xml.schema.QoSServiceType;
import com.rallavex.cmad.mobile.android.xml.schema.QoSStruct;
import com.rallavex.cmad.mobile.android.xml.schema.SpeakerType;
import com.rallavex.cmad.mobile.android.xml.schema.WindowId;
import com.rallavex.cmad.mobile.android.xml.schema.WindowState;

/**
 * type convertor logic type to xml type.
 */
public class TypeConvertorL2X {
    /**
     * Kept private so that INSTANCE is the only object of this class and callers reach the
     * instance encoders through getInstance().
     */
    private TypeConvertorL2X() {
        // private default constructer
    }

    /**
     * Created eagerly when the class is initialised. The class declares no other fields, so every
     * call through this shared instance works only on its argument.
     */
    private static final TypeConvertorL2X INSTANCE = new TypeConvertorL2X();

    public static TypeConvertorL2X getInstance() {
        return INSTANCE;
    }

    /**
     * Maps the five call-layer address kinds onto the schema names; for example E164NUMBER becomes
     * E_164_NUMBER and H323URL becomes H_323_URL. The null check has to come before the switch,
     * because switching on a null enum would throw NullPointerException rather than
     * IllegalArgumentException.
     */
    public AddressType encodeAddressType(CallAddressType uiAddressType) {
        if (uiAddressType == null) {
            throw new IllegalArgumentException("uiAddressType is null");
        }

        // result starts as null, and every case below either assigns it or throws, so the value
        // returned is never null; the other enum encoders follow the same pattern.
        AddressType result = null;
        switch (uiAddressType) {
        case E164NUMBER:
            result = com.rallavex.cmad.mobile.android.xml.schema.AddressType.E_164_NUMBER;
            break;
        case H323ALIAS:
            result = com.rallavex.cmad.mobile.android.xml.schema.AddressType.H_323_ALIAS;
            break;
        case IPADDRESS:
            result = com.rallavex.cmad.mobile.android.xml.schema.AddressType.IPADDRESS;
            break;
        case H323URL:
            result = com.rallavex.cmad.mobile.android.xml.schema.AddressType.H_323_URL;
            break;
        case SIPURL:
            result = com.rallavex.cmad.mobile.android.xml.schema.AddressType.SIP_URL;
            break;
        // Reached only by a source constant that has no case above; the method throws here instead
        // of returning the initial null.
        default:
            throw new IllegalArgumentException("uiAddressType is null");

        }
        return result;
    }

    /**
     * The parameter is written with its full name because the simple name CallType refers to the
     * imported schema type that this method returns. Only H323 and SIP have a mapping.
     */
    public CallType encodeCallType(com.rallavex.cmad.call.data.CallType uiCallType) {
        if (uiCallType == null) {
            throw new IllegalArgumentException("uiCallType is null");
        }

        CallType result = null;
        switch (uiCallType) {
        case H323:
            result = com.rallavex.cmad.mobile.android.xml.schema.CallType.H323;
            break;
        case SIP:
            result = com.rallavex.cmad.mobile.android.xml.schema.CallType.SIP;
            break;
        default:
            throw new IllegalArgumentException("uiCallType is null");
        }
        return result;
    }

    /**
     * Maps the twelve tone keys, the digits ZERO to NINE plus STAR and POUND, one to one onto the
     * schema keys of the same names.
     */
    public DTMFKey encodeDTMFKey(com.rallavex.cmad.call.data.DTMFKey uiDTMFKey) {
        if (uiDTMFKey == null) {
            throw new IllegalArgumentException("uiDTMFKey is null");
        }

        DTMFKey result = null;
        switch (uiDTMFKey) {
        case ZERO:
            result = DTMFKey.ZERO;
            break;
        case ONE:
            result = DTMFKey.ONE;
            break;
        case TWO:
            result = DTMFKey.TWO;
            break;
        case THREE:
            result = DTMFKey.THREE;
            break;
        case FOUR:
            result = DTMFKey.FOUR;
            break;
        case FIVE:
            result = DTMFKey.FIVE;
            break;
        case SIX:
            result = DTMFKey.SIX;
            break;
        case SEVEN:
            result = DTMFKey.SEVEN;
            break;
        case EIGHT:
            result = DTMFKey.EIGHT;
            break;
        case NINE:
            result = DTMFKey.NINE;
            break;
        case STAR:
            result = DTMFKey.STAR;
            break;
        case POUND:
            result = DTMFKey.POUND;
            break;
        default:
            throw new IllegalArgumentException("uiDTMFKey is null");

        }
        return result;
    }

    /**
     * Covers the four direction keys and the two zoom keys. Every other value falls to the
     * throwing default.
     */
    public FECCKey encodeFECCKey(com.rallavex.cmad.call.data.FECCKey uiFECCKey) {
        if (uiFECCKey == null) {
            throw new IllegalArgumentException("uiFECCKey is null");
        }
        FECCKey result = null;
        switch (uiFECCKey) {
        case DOWN:
            result = FECCKey.DOWN;
            break;
        case LEFT:
            result = FECCKey.LEFT;
            break;
        case RIGHT:
            result = FECCKey.RIGHT;
            break;
        case UP:
            result = FECCKey.UP;
            break;
        case ZOOMIN:
            result = FECCKey.ZOOMIN;
            break;
        case ZOOMOUT:
            result = FECCKey.ZOOMOUT;
            break;
        default:
            throw new IllegalArgumentException("uiFECCKey is null");
        }
        return result;
    }

    /**
     * The source constants are written Start, Continue and Stop, while the schema constants are
     * START, CONTINUE and STOP, so the names differ only in case.
     */
    public FECCAction encodeFECCAction(com.rallavex.cmad.call.data.FECCAction uiFECCAction) {
        if (uiFECCAction == null) {
            throw new IllegalArgumentException("uiFECCAction is null");
        }
        FECCAction result = null;
        switch (uiFECCAction) {
        case Start:
            result = FECCAction.START;
            break;
        case Continue:
            result = FECCAction.CONTINUE;
            break;
        case Stop:
            result = FECCAction.STOP;
            break;
        default:
            throw new IllegalArgumentException("uiFECCAction is null");
        }
        return result;
    }

    /**
     * Maps the three call windows one to one and throws on anything else. encodeLayout handles its
     * view kinds differently and falls back to LOCAL_VIDEO instead of throwing.
     */
    public WindowId encodeWindowId(com.rallavex.cmad.call.data.WindowId winId) {
        if (winId == null) {
            throw new IllegalArgumentException("windowIdlocal is null");
        }
        WindowId result = null;
        switch (winId) {
        case LOCAL_VIDEO:
            result = WindowId.LOCAL_VIDEO;
            break;
        case REMOTE_VIDEO:
            result = WindowId.REMOTE_VIDEO;
            break;
        case CONTENT:
            result = WindowId.CONTENT;
            break;            
        default:
            throw new IllegalArgumentException("windowIdlocal is null");

        }
        return result;
    }

    /**
     * Maps the eight speaker kinds, from INCOMING_CALL to EARLY_MEDIA, onto the schema constants
     * of the same names.
     */
    public SpeakerType encodeSpeakerType(com.rallavex.cmad.call.data.SpeakerType uiSpeakerType) {
        if (uiSpeakerType == null) {
            throw new IllegalArgumentException("uiSpeakerType is null");
        }
        SpeakerType result = null;
        switch (uiSpeakerType) {
        case INCOMING_CALL:
            result = SpeakerType.INCOMING_CALL;
            break;
        case RING_BACK:
            result = SpeakerType.RING_BACK;
            break;
        case INCOMING_IM:
            result = SpeakerType.INCOMING_IM;
            break;
        case CONTACT_OFFLINE:
            result = SpeakerType.CONTACT_OFFLINE;
            break;
        case ADDED_ME:
            result = SpeakerType.ADDED_ME;
            break;
        case CONTACT_ONLINE:
            result = SpeakerType.CONTACT_ONLINE;
            break;
        case AUDIO_CALL_TEST:
            result = SpeakerType.AUDIO_CALL_TEST;
            break;
        case EARLY_MEDIA:
            result = SpeakerType.EARLY_MEDIA;
            break;
        default:
            throw new IllegalArgumentException("uiSpeakerType is null");
        }
        return result;
    }

    /**
     * Only PREVIEW, DIALOUT and INCOMING_CALL have a mapping.
     */
    public CallWindowMode encodeCallWindowMode(com.rallavex.cmad.call.data.CallWindowMode uiCallWindowMode) {
        if (uiCallWindowMode == null) {
            throw new IllegalArgumentException("uiCallWindowMode is null");
        }

        CallWindowMode result = null;

        switch (uiCallWindowMode) {
        case PREVIEW:
            result = CallWindowMode.PREVIEW;
            break;
        case DIALOUT:
            result = CallWindowMode.DIALOUT;
            break;
        case INCOMING_CALL:
            result = CallWindowMode.INCOMING_CALL;
            break;
        default:
            throw new IllegalArgumentException("uiCallWindowMode is null");
        }
        return result;
    }

    /**
     * Maps the buttons, tooltips, labels, menu entries, mute icons, the content title and the
     * audio-only image one to one by name. A constant added to the call-layer ComponentId needs a
     * case here, or this method throws for it.
     */
    public ComponentId encodeComponentId(com.rallavex.cmad.call.data.ComponentId uiComponentId) {
        if (uiComponentId == null) {
            throw new IllegalArgumentException("uiComponentId is null");
        }
        ComponentId result = null;
        switch (uiComponentId) {
        case BAR_VOLUME:
            result = ComponentId.BAR_VOLUME;
            break;
        case BTN_ANSWER:
            result = ComponentId.BTN_ANSWER;
            break;
        case BTN_CALL:
            result = ComponentId.BTN_CALL;
            break;
        case BTN_CHAT:
            result = ComponentId.BTN_CHAT;
            break;
        case BTN_CONTENT:
            result = ComponentId.BTN_CONTENT;
            break;
        case BTN_FECC:
            result = ComponentId.BTN_FECC;
            break;
        case BTN_FULLSCREEN:
            result = ComponentId.BTN_FULLSCREEN;
            break;
        case BTN_HANGUP:
            result = ComponentId.BTN_HANGUP;
            break;
        case BTN_IGNORE:
            result = ComponentId.BTN_IGNORE;
            break;
        case BTN_MUTE:
            result = ComponentId.BTN_MUTE;
            break;
        case BTN_PIP:
            result = ComponentId.BTN_PIP;
            break;
        case BTN_TONEPAD:
            result = ComponentId.BTN_TONEPAD;
            break;
        case LBL_CALLER:
            result = ComponentId.LBL_CALLER;
            break;
        case LBL_CALLSTATUS:
            result = ComponentId.LBL_CALLSTATUS;
            break;
        case LBL_TITLE:
            result = ComponentId.LBL_TITLE;
            break;
        case TIP_ANSWER:
            result = ComponentId.TIP_ANSWER;
            break;
        case TIP_CALL:
            result = ComponentId.TIP_CALL;
            break;
        case TIP_CALLER:
            result = ComponentId.TIP_CALLER;
            break;
        case TIP_CHAT:
            result = ComponentId.TIP_CHAT;
            break;
        case TIP_CONTENT:
            result = ComponentId.TIP_CONTENT;
            break;
        case TIP_FECC:
            result = ComponentId.TIP_FECC;
            break;
        case TIP_FULLSCREEN:
            result = ComponentId.TIP_FULLSCREEN;
            break;
        case TIP_FULLSCREEN_STOP:
            result = ComponentId.TIP_FULLSCREEN_STOP;
            break;
        case TIP_HANGUP:
            result = ComponentId.TIP_HANGUP;
            break;
        case TIP_IGNORE:
            result = ComponentId.TIP_IGNORE;
            break;
        case TIP_MUTE:
            result = ComponentId.TIP_MUTE;
            break;
        case TIP_MUTE_STOP:
            result = ComponentId.TIP_MUTE_STOP;
            break;
        case TIP_PIP:
            result = ComponentId.TIP_PIP;
            break;
        case TIP_PIP_STOP:
            result = ComponentId.TIP_PIP_STOP;
            break;
        case TIP_TONEPAD:
            result = ComponentId.TIP_TONEPAD;
            break;
        case TIP_VOLUME:
            result = ComponentId.TIP_VOLUME;
            break;
        case TXT_CALLER:
            result = ComponentId.TXT_CALLER;
            break;
        case MNU_PREFERENCES:
            result = ComponentId.MNU_PREFERENCES;
            break;
        case MNU_CALLLOG:
            result = ComponentId.MNU_CALLLOG;
            break;
        case MNU_HELP:
            result = ComponentId.MNU_HELP;
            break;
        case MNU_ABOUT:
            result = ComponentId.MNU_ABOUT;
            break;
        case MNU_SIGHOUT:
            result = ComponentId.MNU_SIGHOUT;
            break;
        case MNU_CLOSE:
            result = ComponentId.MNU_CLOSE;
            break;
        case MNU_EXIT:
            result = ComponentId.MNU_EXIT;
            break;
        case ICON_MUTED_NONEAR_NOFAR:
            result = ComponentId.ICON_MUTED_NONEAR_NOFAR;
            break;
        case ICON_MUTED_NEAR_FAR:
            result = ComponentId.ICON_MUTED_NEAR_FAR;
            break;
        case ICON_MUTED_NEAR_NOFAR:
            result = ComponentId.ICON_MUTED_NEAR_NOFAR;
            break;
        case ICON_MUTED_NONEAR_FAR:
            result = ComponentId.ICON_MUTED_NONEAR_FAR;
            break;
        case TITLE_CONTENT:
            result = ComponentId.TITLE_CONTENT;
            break;
        case AUDIO_ONLY_IMAGE:
            result = ComponentId.AUDIO_ONLY_IMAGE;
            break;
        default:
            throw new IllegalArgumentException("uiComponentId is null");
        }
        return result;
    }

    /**
     * Maps the four component states DISABLED, ENABLED, INVISIBLE and PRESSED by name.
     */
    public ComponentStatus encodeComponentStatus(
            com.rallavex.cmad.call.data.ComponentStatus uiComponentStatus) {
        if (uiComponentStatus == null) {
            throw new IllegalArgumentException("uiComponentStatus is null");
        }
        ComponentStatus result = null;
        switch (uiComponentStatus) {
        case DISABLED:
            result = ComponentStatus.DISABLED;
            break;
        case ENABLED:
            result = ComponentStatus.ENABLED;
            break;
        case INVISIBLE:
            result = ComponentStatus.INVISIBLE;
            break;
        case PRESSED:
            result = ComponentStatus.PRESSED;
            break;
        default:
            throw new IllegalArgumentException("uiComponentStatus is null");
        }

        return result;
    }

    /**
     * Maps TOP, NORMAL and INVISIBLE by name and throws on any other value.
     */
    public WindowState encodeWindowState(com.rallavex.cmad.call.data.WindowState uiWindowState) {
        if (uiWindowState == null) {
            throw new IllegalArgumentException("uiWindowState is null");
        }
        WindowState result = null;
        switch (uiWindowState) {
        case TOP:
            result = WindowState.TOP;
            break;
        case NORMAL:
            result = WindowState.NORMAL;
            break;
        case INVISIBLE:
            result = WindowState.INVISIBLE;
            break;
        default:
            throw new IllegalArgumentException("uiWindowState is null");

        }
        return result;
    }

	/**
	 * Builds a new LayoutUnit from the view's size, its top-left position and its monitor number.
	 * Unlike the enum encoders it does not check for null: info, its size, its position and its
	 * view value are each dereferenced directly.
	 */
	public static LayoutUnit encodeLayout(ViewInfo info,int order){
		LayoutUnit lu = new LayoutUnit();
		
		Size originSize = info.getSize();
		lu.setWidth(originSize.getWidth());
		lu.setHeight(originSize.getHeight());
		
		// The Point fields are copied as they are; a view at (100, 50) gets an x offset of 100 and
		// a y offset of 50.
		Point originPoint = info.getPosition();
		lu.setXOffset(originPoint.x);
		lu.setYOffset(originPoint.y);
		
		lu.setMonitorNum(info.getMonitor());
		
		// order is stored unchanged as the source order, with no range check.
		lu.setSrcOrder(order);
		
		// This switch never throws for an unlisted value. remote and content get their own window
		// ids, and any other view value falls back to LOCAL_VIDEO. A null view still throws
		// NullPointerException from the switch itself.
		switch(info.getView()){
		case remote:
			lu.setLayoutId(WindowId.REMOTE_VIDEO);
			break;
		case content:
			lu.setLayoutId(WindowId.CONTENT);
			break;
		default:
			lu.setLayoutId(WindowId.LOCAL_VIDEO);
			break;
		}
		return lu;
	}
	
	/**
	 * Copies the audio, video and fecc values straight across into a new schema QoSStruct. qos and
	 * its type must be non-null, because both are dereferenced without a check.
	 */
	public static QoSStruct encodeQosStruct(com.rallavex.cmad.call.data.QoSStruct qos){
		QoSStruct qosTunnel = new QoSStruct();
		
		qosTunnel.setAudio(qos.getAudio());
		qosTunnel.setVideo(qos.getVideo());
		qosTunnel.setFecc(qos.getFecc());
		// The service type is converted by passing the source type's value() to
		// QoSServiceType.valueOf, not through a switch, so the two types are linked only by that
		// shared value.
		qosTunnel.setType(QoSServiceType.valueOf(qos.getType().value()));
		
		return qosTunnel;
	}
}

package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Enum constants are looked up by name, so each constant name is also the exact text used in the
 * XML. Renaming a constant breaks reading of existing documents.
 */
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root
public enum ComponentId {

    LBL_TITLE("LBL_TITLE"),

    /**
     * close button
     */
    BTN_CLOSE("BTN_CLOSE"),

    /**
     * hangup button
     */
    BTN_HANGUP("BTN_HANGUP"),


    BTN_CHAT("BTN_CHAT"),

    /**
     * mute button
     */
    BTN_MUTE("BTN_MUTE"),

    /**
     * volume bar
     */
    BAR_VOLUME("BAR_VOLUME"),


    BTN_CONTENT("BTN_CONTENT"),


    BTN_PIP("BTN_PIP"),


    BTN_FULLSCREEN("BTN_FULLSCREEN"),


    BTN_FECC("BTN_FECC"),

    /**
     * dial pad button
     */
    BTN_TONEPAD("BTN_TONEPAD"),


    BTN_CALL("BTN_CALL"),

    /**
     * label of caller info
     */
    LBL_CALLER("LBL_CALLER"),

    /**
     * caller info
     */
    TXT_CALLER("TXT_CALLER"),


    BTN_ANSWER("BTN_ANSWER"),

    /**
     * ignore the call
     */
    BTN_IGNORE("BTN_IGNORE"),


    LBL_CALLSTATUS("LBL_CALLSTATUS"),

    TIP_HANGUP("TIP_HANGUP"),


    TIP_CHAT("TIP_CHAT"),


    TIP_MUTE("TIP_MUTE"),


    TIP_MUTE_STOP("TIP_MUTE_STOP"),


    TIP_VOLUME("TIP_VOLUME"),


    TIP_CONTENT("TIP_CONTENT"),


    TIP_PIP("TIP_PIP"),


    TIP_PIP_STOP("TIP_PIP_STOP"),


    TIP_FULLSCREEN("TIP_FULLSCREEN"),


    TIP_FULLSCREEN_STOP("TIP_FULLSCREEN_STOP"),


    TIP_FECC("TIP_FECC"),


    TIP_TONEPAD("TIP_TONEPAD"),


    TIP_CALL("TIP_CALL"),


    TIP_CALLER("TIP_CALLER"),


    TIP_ANSWER("TIP_ANSWER"),


    TIP_IGNORE("TIP_IGNORE"),


    /**
     * MNU_ ids name menu entries. MNU_SIGHOUT must keep this spelling because the constant name is
     * also the wire text.
     */
    MNU_PREFERENCES("MNU_PREFERENCES"),


    MNU_CALLLOG("MNU_CALLLOG"),


    MNU_HELP("MNU_HELP"),


    MNU_ABOUT("MNU_ABOUT"),


    MNU_SIGHOUT("MNU_SIGHOUT"),


    MNU_CLOSE("MNU_CLOSE"),


    MNU_EXIT("MNU_EXIT"),

    /**
     * mute icon displayed when you are muted and far end is also muted
     */
    ICON_MUTED_NEAR_FAR("ICON_MUTED_NEAR_FAR"),

    /**
     * mute icon displayed when you are muted and far end is not muted
     */
    ICON_MUTED_NEAR_NOFAR("ICON_MUTED_NEAR_NOFAR"),

    /**
     * mute icon displayed when you are not muted and far end is muted
     */
    ICON_MUTED_NONEAR_FAR("ICON_MUTED_NONEAR_FAR"),

    /**
     * mute icon displayed when you are not muted and far end is not muted
     */
    ICON_MUTED_NONEAR_NOFAR("ICON_MUTED_NONEAR_NOFAR"),

    /**
     * content title
     */
    TITLE_CONTENT("TITLE_CONTENT"),

    /**
     * image for audio only call
     */
    AUDIO_ONLY_IMAGE("AUDIO_ONLY_IMAGE"),

    /**
     * camera button
     */
    BTN_CAMERA("BTN_CAMERA"),

    /**
     * tips for camera button
     */
    TIP_CAMERA("TIP_CAMERA"),

    LBL_CALLTYPE("LBL_CALLTYPE"),

    TXT_CALLTYPE("TXT_CALLTYPE");

    /**
     * Text used in the XML. It is kept equal to the constant name so that value() and fromValue
     * round-trip.
     */
    private final String value;

    private ComponentId(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Resolves by constant name, not by the value field. This works only while every value equals
     * its name. Unknown text throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static ComponentId fromValue(String v) {
        return ComponentId.valueOf(v);
    }

}

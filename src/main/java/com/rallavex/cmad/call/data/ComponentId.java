package com.rallavex.cmad.call.data;

/**
 * UI component of the media engine's call window (labels, buttons, tips, menu items, mute
 * icons), mapped one to one by name to the schema ComponentId. The schema constants
 * BTN_CAMERA, TIP_CAMERA, LBL_CALLTYPE and TXT_CALLTYPE have no constant here and decode to
 * null.
 */
public enum ComponentId {
    LBL_TITLE,
    BTN_CLOSE,
    BTN_HANGUP,
    BTN_CHAT,
    BTN_MUTE,
    BAR_VOLUME,
    BTN_CONTENT,
    BTN_PIP,
    BTN_FULLSCREEN,
    BTN_FECC,
    BTN_TONEPAD,
    BTN_CALL,
    LBL_CALLER,
    TXT_CALLER,
    BTN_ANSWER,
    BTN_IGNORE,
    LBL_CALLSTATUS,
    TIP_HANGUP,
    TIP_CHAT,
    TIP_MUTE,
    TIP_MUTE_STOP,
    TIP_VOLUME,
    TIP_CONTENT,
    TIP_PIP,
    TIP_PIP_STOP,
    TIP_FULLSCREEN,
    TIP_FULLSCREEN_STOP,
    TIP_FECC,
    TIP_TONEPAD,
    TIP_CALL,
    TIP_CALLER,
    TIP_ANSWER,
    TIP_IGNORE,
    MNU_PREFERENCES,
    MNU_CALLLOG,
    MNU_HELP,
    MNU_ABOUT,
    MNU_SIGHOUT,
    MNU_CLOSE,
    MNU_EXIT,
    ICON_MUTED_NEAR_FAR,
    ICON_MUTED_NEAR_NOFAR,
    ICON_MUTED_NONEAR_FAR,
    ICON_MUTED_NONEAR_NOFAR,
    TITLE_CONTENT,
    AUDIO_ONLY_IMAGE;
}

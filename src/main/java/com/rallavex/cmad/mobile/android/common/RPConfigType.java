/*
 * Enumerates the configuration option keys, each carrying a lowercase text form that toString
 * returns. fromString maps such text back to its constant.
 */
package com.rallavex.cmad.mobile.android.common;

public enum RPConfigType {
	VERSION_CODE("rpconfig_version_code"),
	ENABLE_CMA_PROVISION("rpconfig_enable_cma_provision"),
	TRY_CMAADDR_IF_SEARCH_FAIL("rpconfig_try_cmaaddr_if_search_fail"),
	SAVED_PROVISION_MODE("rpconfig_saved_provision_mode"),
	FIRST_ENTER("rpconfig_first_enter"),
	AUTO_STARTUP("rpconfig_auto_startup"),
	REGISTER_TO_PLCM("rpconfig_register_to_plcm"),
	AGREE_REGISTER_TO_PLCM("rpconfig_agree_register_to_plcm"),
	LAST_REGISTERED_MODE("rpconfig_last_registered_mode"),
	LAST_REGISTERED_VERSION("rpconfig_last_registered_version"),
	AUTO_POPUP_NOTIFICATION("rpconfig_auto_popup_notification"),
	WAKEUP_PERIODICALLY("rpconfig_wakeup_periodically"),
	ENABLE_HARDWARE_CODEC("rpconfig_enable_hardware_codec"),
	ENABLE_HARDWARE_CODEC_WARNING("rpconfig_enable_hardware_codec_warning"),
	DEFAULT_CALL_TYPE("rpconfig_default_call_type"),
	CMAD_DISPLAY_NAME("rpconfig_cmad_display_name"),
	SONIC_AUTO_DISCOVER("rpconfig_sonic_auto_discover"),
	SMART_PAIRING("rpconfig_smart_pairing"),
	ACCOUNT_IDENTIFIER("rpconfig_account_identifier"),
	AUTO_ANSWER("rpconfig_auto_answer"),
	MUTE_VIDEO_AUTO_ANSWER("rpconfig_mute_video_auto_answer"),
	MUTE_AUDIO_AUTO_ANSWER("rpconfig_mute_audio_auto_answer"),
	ENABLE_CHAT("rpconfig_enable_chat"),
	;
	
	/**
	 * The key text for this constant. It is also what fromString compares against.
	 */
	private final String text;

	private RPConfigType(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
	
	/**
	 * Scans the constants in declaration order and compares without regard to case. For example,
	 * "RPCONFIG_AUTO_ANSWER" matches AUTO_ANSWER. Null input, or text that matches no constant,
	 * gives null. The texts are all distinct, so at most one constant can match.
	 */
	public static RPConfigType fromString(String text) {
		RPConfigType ret = null;
		if (text != null) {
			for (RPConfigType type : values()) {
				if (text.equalsIgnoreCase(type.toString())) {
					ret = type;
					break;
				}
			}
		}
		return ret;
	}
}

/*
 * Declares ten distinct int message codes numbered 0 through 9, covering audio, video, reset,
 * resolution, volume and mute changes plus three SVC refresh codes.
 */
package com.rallavex.cmad.mobile.android.service.notify;

public class MNMessages {

	public static final int MN_AUDIO_INPUT_CHANGE = 0;
	public static final int MN_AUDIO_OUTPUT_CHANGE = 1;
	public static final int MN_VIDEO_INPUT_CHANGE = 2;
	public static final int MN_MP_RESET = 3;
	public static final int MN_RESO_CHANGE = 4;
	public static final int MN_VOLUME_CHANGE = 5;
	public static final int MN_FE_MUTE_CHANGE = 6;
        
        /**
         * These continue the same numbering, so all ten values stay unique.
         */
        public static final int MN_SVC_REFRESH_ACTIVE_SPEAKER = 7;
        public static final int MN_SVC_REFRESH_LAYOUT = 8;
        public static final int MN_SVC_REFRESH_CHANNEL_STATUS = 9;
   
    
}

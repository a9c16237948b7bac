package com.rallavex.cmad.mobile.android.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plays a raw resource as a looping ring tone (the incoming-call ring and the ring-back of an
 * outgoing call) and stops it again.
 */
public final class RingUtils {
	private static final Logger LOGGER = Logger.getLogger(RingUtils.class.getName());

	private RingUtils() {
	}

	/**
	 * Starts resId looping on the ringtone audio stream. Returns the playing player, which the
	 * caller hands back to releaseRingtone, or null when the tone cannot be played; the call goes
	 * on without a tone then.
	 */
	public static MediaPlayer beginToRing(Context context, int resId) {
		MediaPlayer player = new MediaPlayer();
		AssetFileDescriptor afd = null;
		try {
			// The attributes must be set before prepare, so MediaPlayer.create cannot be used.
			player.setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build());
			afd = context.getResources().openRawResourceFd(resId);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setLooping(true);
			player.prepare();
			player.start();
			return player;
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "cannot play ring tone " + resId, e);
			player.release();
			return null;
		} finally {
			if (afd != null) {
				try {
					afd.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Stops the tone and frees the player; the player cannot be used again. A null player does
	 * nothing.
	 */
	public static void releaseRingtone(MediaPlayer player) {
		if (player == null) {
			return;
		}
		try {
			if (player.isPlaying()) {
				player.stop();
			}
		} catch (IllegalStateException e) {
			LOGGER.log(Level.WARNING, "ring tone was not playing", e);
		}
		player.release();
	}
}

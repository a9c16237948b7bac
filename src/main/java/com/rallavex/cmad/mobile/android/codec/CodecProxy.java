package com.rallavex.cmad.mobile.android.codec;

import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;


/**
 * Routes per-stream codec calls to the codec registered under each stream's ssrc. There is at
 * most one cell per ssrc.
 */
public class CodecProxy {
	public static SparseArray<EmbededCodec> codecs = new SparseArray<EmbededCodec>();
	
	public static EmbededCodec getCodec(int ssrc) {
		synchronized (codecs) {
			return codecs.get(ssrc);
		}
	}
	
	/**
	 * After the codec is initialized, config its params
	 */
	public static void configCodec(int ssrc, int width, int height, int bitrate, int framerate) {
		Log.i("CODEC_PROXY", 
				"configCodec ssrc = " + ssrc + " width:" + width + " height" + height + " bitrate:" + bitrate + " framerate:"+framerate);
		EmbededCodec cell = getCodec(ssrc);
		if(cell == null) {
			Log.w("CODEC_PROXY", "there is no codec with this ssrc: " + ssrc);
			return;
		}
		
		cell.configCodec(width, height, bitrate, framerate);
	}
	
	/**
	 * Destroy a codec, also release resources in it
	 */
	public static void destroyCodec(int ssrc) {
		Log.i("CODEC_PROXY", "destroyCodec ssrc = " + ssrc);
		// Lookup, release and removal run under the map lock, so an initCodec for the same ssrc
		// cannot interleave with them.
		synchronized (codecs) {
			EmbededCodec cell = getCodec(ssrc);
			if(cell == null) {
				Log.w("CODEC_PROXY", "there is no codec with this ssrc: " + ssrc);
				return;
			}
			
			cell.destroyCodec();
			codecs.remove(ssrc);
		}
	}
	
	/**
	 *  Init a codec for special stream, using ssrc to identify stream
	 */
	public static boolean initCodec(int ssrc, int type) {
		Log.i("CODEC_PROXY", "initCodec, ssrc = " + ssrc + " type = " + type);
		synchronized (codecs) {
			// A second init for a live ssrc is refused, so the existing cell is kept rather than
			// replaced.
			if(getCodec(ssrc) != null) {
				Log.w("CODEC_PROXY", "codec with this ssrc(" + ssrc +") has been initialized");
				return false;
			}
			
			EmbededCodec cell = null;
			switch(type) {
				case 1:
					cell = new H264Encoder();
					break;
					
				case 2:
					cell = new H264Decoder();
					break;
					
				default:
					Log.e("CODEC_PROXY", "initCodec, unknown type = " + type);
					return false;
			}
			
			// The cell is initialized before it is published in the map.
			cell.initCodec();
			codecs.append(ssrc, cell);
		}
		
		return true;
	}
	
	/**
	 * Pull out a data unit from the codec with the given ssrc
	 */
	public static byte[] pullOut(int ssrc) {
		EmbededCodec cell = getCodec(ssrc);
		if(cell == null) {
			Log.w("CODEC_PROXY", "there is no codec with this ssrc: " + ssrc);
			return null;
		}
		
		return cell.pullOut(false, true);
	}
	
	/**
	 * Push a data unit into the codec with the given ssrc
	 */
	public static void pushIn(int ssrc, byte[] data) {
		EmbededCodec cell = getCodec(ssrc);
		if(cell == null) {
			Log.w("CODEC_PROXY", "there is no codec with this ssrc: " + ssrc);
			return;
		}
		
		cell.pushIn(data);
	}
	
	/**
	 * Set surface to the codec with the given ssrc
	 */
	public static void setSurface(int ssrc, Surface s) {
		Log.i("CODEC_PROXY", "setSurface ssrc = " + ssrc + " surface is " + s);
		EmbededCodec cell = getCodec(ssrc);
		
		// no codec yet, create local cell and set the surface
		if(cell == null) {
			Log.w("CODEC_PROXY", "there is no codec with this ssrc: " + ssrc);
			// This creates a type 1 (LocalVideoCell) cell for the unknown ssrc. The retry then
			// finds that cell and sets the surface on it.
			initCodec(ssrc, 1);
			setSurface(ssrc, s);
			return;
		}
		
		cell.setSurface(s);
	}
}

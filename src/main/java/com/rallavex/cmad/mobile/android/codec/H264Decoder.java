/*
 * Decodes H.264 video onto a Surface, running the codec only when both an input format and a
 * surface are known. setSurface and configCodec each store their value and then restart the codec
 * with pauseCodec followed by resumeCodec, or only pause it when the new value rules out decoding.
 * resumeCodec and pauseCodec coordinate through the instance lock and isCodecRunning. resumeCodec
 * creates the codec and a RenderThread that drains output to the surface, and pauseCodec tears
 * both down. Input arrives through the inherited pushIn.
 */
package com.rallavex.cmad.mobile.android.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

public class H264Decoder extends EmbededCodec { 
	private static final String TAG = "H264Decoder"; 
	private int width;
	private int height;
	private Thread renderThread;
	/**
	 * Together with inputFormat, a non-null surface is a precondition for resumeCodec; while it is
	 * null the codec stays stopped.
	 */
	private Surface surface;
	
	
	@Override
	public boolean initCodec(){
		Log.i(TAG, "initCodec H264Decoder");
		return true;
	}
	
	@Override
	public void destroyCodec(){
		Log.i(TAG, "destroyCodec H264Decoder");
		pauseCodec();
		surface = null;
		inputFormat = null;
		width = 0;
		height = 0;
	}
	
	public void setSurface (Surface para){
		Log.i(TAG, "setSurface surface is "+ para);
		// This compares references, so passing the same Surface object again leaves the codec
		// untouched.
		if(para == surface){
			Log.w(TAG, "setSurface is the same as original value");
			return;
		}
		
		surface = para;

		if(surface == null){
			Log.i(TAG, "set surface to null");
			pauseCodec();
		}else{
			Log.i(TAG, "surface have value now, can resume");
			// Pausing first forces a new codec configured with the new surface, because
			// resumeCodec returns early while a codec is running.
			pauseCodec();
			resumeCodec();
		}
		
	}
	
	public void configCodec(int width, int height, int bitrate, int framerate){
		Log.i(TAG, "configCodec width:" + width + " height:" + height);
		
		// Width and height start at 0, so a first call with a size of 0x0 returns here without
		// building a format.
		if(width == this.width && height == this.height){
			// Same size as before: keep the current codec instead of restarting it.
			Log.w(TAG, "configCodec is the same as original value");
			return;
		}
		
		this.width = width;
		this.height = height;
		
		inputFormat = new MediaFormat();
		inputFormat.setInteger(MediaFormat.KEY_WIDTH, this.width);
		inputFormat.setInteger(MediaFormat.KEY_HEIGHT, this.height);
		inputFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
		
		// A zero dimension still stores the new format, but it only stops the codec and does not
		// start one.
		if(this.width == 0 || this.height == 0){
			Log.e(TAG, "width or height is null");
			pauseCodec();
		}else{
			Log.i(TAG, "inputFormat have value now, can resume");
			pauseCodec();
			resumeCodec();
		}
		
		
	}
	
	protected void resumeCodec(){
		Log.i(TAG, "resumeCodec Enter");
		if(inputFormat == null){
			Log.e(TAG, "cannot resumeCodec when inputFormat or surface is null");
			return;
		}
		
		if(surface == null){
			Log.e(TAG, "cannot resumeCodec when inputFormat or surface is null");
			return;
		}
		
		synchronized(this){
			if(isCodecRunning.get()){
				Log.i(TAG, "codec is running, do not need to resume");
				return;
			}
			
			Log.i(TAG, "resumeCodec");
			
			int i=0;
			// Makes up to three attempts. A codec that was created but failed to configure or
			// start is handed to CloseCodecThread and the field is cleared. So codec is null after
			// the loop only when every attempt failed; a success on the second attempt logs i = 1.
			for(i=0; i < 3; i++){
				try {
					codec = MediaCodec.createDecoderByType("video/avc");
					codec.configure(inputFormat, surface, null, 0);
					codec.start();
				} catch (Exception e) {
					Log.e(TAG, "start decoder unkonwn error: \n" + e.getMessage());
					if(codec != null){
						Thread closeThread= new Thread(new CloseCodecThread(codec));
						codec = null;
						Log.i(TAG, "start CloseCodecThread when start decoder failed");
						closeThread.start();
					}
						
					continue;
				}
				break;
			}
				
			if(codec == null){
				Log.e(TAG, "start codec failed");
				return;
			}else{
				Log.i(TAG, "start codec success i = " + i);
			}
			
			// The buffer arrays are fetched once per start, and pullOut replaces outputBuffers
			// when the codec reports a change.
			inputBuffers = codec.getInputBuffers();
			outputBuffers = codec.getOutputBuffers();
			
			Log.i(TAG, "inputBuffers Count:" + inputBuffers.length + 
					" outputBuffers Count:" + outputBuffers.length);
			
			renderThread = new Thread(new RenderThread());
			renderThread.start();
			isCodecRunning.set(true);
		}
		
	}
	
	protected void pauseCodec(){
		Log.i(TAG, "pauseCodec Enter");
		if(codec == null){
			Log.e(TAG, "cannot pauseCodec when codec is null");
			return;
		}
		
		synchronized(this){
			// getAndSet clears the flag atomically before teardown. The render loop then stops at
			// its next check, and a second pause returns here.
			if(!isCodecRunning.getAndSet(false)){
				Log.i(TAG, "codec is not running, do not need to pause");
				return;
			}
			Log.i(TAG, "pauseCodec");
			

			
			if(renderThread != null && renderThread.isAlive()){
				try {
					// Waits at most 100 ms for the render thread to leave pullOut before the codec
					// is released.
					renderThread.join(100);
				} catch (InterruptedException e) {
					// ignore it
					Log.e(TAG, "wait for render thread exception: " + e);
				}
			}
			
			inputBuffers = null;
			outputBuffers = null;
			
			// Release runs on its own thread with a captured reference, so this call does not wait
			// for it, and the field is nulled at once.
			Thread closeCodecThread = new Thread(new CloseCodecThread(codec));
			codec = null;
			closeCodecThread.start();
			
		}
	}

	protected class RenderThread implements Runnable{
		
		private int logCounter = 0;
		
		@Override
		public void run() {
			Log.i(TAG, "render thread enter, id = " + Thread.currentThread());
			
			// Each pass either renders one decoded frame to the surface without copying its bytes,
			// or handles a status code.
			while(isCodecRunning.get()){
				try{
					pullOut(true, false);
				}catch(Exception e){
					Log.e(TAG, "RenderThread exception: " + e.toString());
					// Any codec error stops decoding, and the codec stays paused until setSurface
					// or configCodec triggers a resume.
					pauseCodec();
					Log.e(TAG, "RenderThread exit by exception");
					return;
				}
				logCounter++;
				if(logCounter >= LOG_COUNTER){
					logCounter = 0;
					Log.i(TAG, "RenderThread repeated " + LOG_COUNTER);
				}
			}
			Log.i(TAG, "render thread exit, id = " + Thread.currentThread());
		}
	}
}

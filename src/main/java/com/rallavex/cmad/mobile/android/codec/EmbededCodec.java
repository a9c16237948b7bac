/*
 * Wraps an Android MediaCodec, feeding encoded input and draining output through the buffer-array
 * API. A subclass creates the codec, fills inputBuffers and outputBuffers and sets isCodecRunning,
 * and pushIn and pullOut refuse to work until that flag is set. initCodec, destroyCodec,
 * setSurface and configCodec are empty here and are overridden by H264Decoder. pushIn calls
 * destroyCodec whenever the codec throws. CloseCodecThread lets a codec be flushed, stopped and
 * released off the calling thread.
 */
package com.rallavex.cmad.mobile.android.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class EmbededCodec {
	private static final String TAG = "EmbededCodec"; 
	/**
	 * RenderThread writes a log line once per this many loop passes.
	 */
	protected static final int LOG_COUNTER = 30;
	/**
	 * Given in microseconds to dequeueInputBuffer and dequeueOutputBuffer: 50000 µs means each
	 * call waits up to 50 ms for a buffer.
	 */
	protected static final int CODEC_TIMEOUT = 50000; //useconds
	protected MediaCodec codec;
	protected MediaFormat inputFormat;
	protected MediaFormat outputFormat;
	protected ByteBuffer[] inputBuffers;
	protected ByteBuffer[] outputBuffers;
	/**
	 * Every pullOut call reuses this object; dequeueOutputBuffer fills in the size of the returned
	 * buffer.
	 */
	protected MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
	/**
	 * The subclass sets this once the codec has started. pushIn, pullOut and the render loop all
	 * check it.
	 */
	protected AtomicBoolean isCodecRunning = new AtomicBoolean(false);
	
	// for debug
	private int inCounter = 0;
	private int outCounter = 0;
	
	/**
	 * Keeps its own reference to the codec, so the caller can null the shared field right away.
	 * flush, stop and release run in that order, and any exception is logged rather than thrown.
	 */
	protected class CloseCodecThread implements Runnable{
		
		private MediaCodec myCodec = null;

		
		public CloseCodecThread(MediaCodec myCodec) {
			this.myCodec = myCodec;
		}

		public void run() {
			if(myCodec != null){
				Log.i(TAG, "CloseCodecThread enter, id = " + Thread.currentThread());
				try{
 					myCodec.flush();
 					myCodec.stop();
 					myCodec.release();
				}catch(Exception e){
					Log.e(TAG, "CloseCodecThread exception: " + e.getMessage());
				}finally{
					myCodec = null;		
					Log.i(TAG, "CloseCodecThread exit, id = " + Thread.currentThread());
				}
			}

		}
		
	}
	
	public boolean initCodec(){
		return true;
	}
	
	public void destroyCodec(){
		
	}
	
	public void setSurface (Surface surface){
		
	}
	
	public void configCodec(int width, int height, int bitrate, int framerate){
		
	}
	
	public void pushIn(byte[] buffer){
		// Empty input is dropped before the codec is touched.
		if((buffer == null) || (buffer.length == 0)){
			Log.e(TAG, "pushIn input buffer is null");
			return;
		}
		
		if(codec == null){
			Log.e(TAG, "cannot pushIn when codec is null");
			return;
		}
		
		if(!isCodecRunning.get()) {
			Log.e(TAG, "should not pushIn when codec is not running");
			return;
		}
		
		int inIndex;
		try{
			// A negative index, for example when no buffer frees up within the timeout, goes to
			// the else branch below, and the frame is dropped.
			inIndex = codec.dequeueInputBuffer(CODEC_TIMEOUT);
		}catch(Exception e){
			Log.e(TAG, "pushIn dequeueInputBuffer exception: " + e.toString());
			// This is the subclass override; in H264Decoder it pauses and releases the codec.
			destroyCodec();
			return;
		}
		
		if((inIndex >= 0) && (inputBuffers != null)){
			ByteBuffer curInputBuffer = inputBuffers[inIndex];
			// clear resets position to 0, so after put the position equals the number of bytes
			// written. When the frame does not fit, nothing is put and the queued size is 0.
			curInputBuffer.clear();
			if(curInputBuffer.remaining() >= buffer.length){
				curInputBuffer.put(buffer);
			}else{
				Log.e(TAG, "there is no enough space in inputBuffer, remaining = " + curInputBuffer.remaining() + 
						"buffer length = " + buffer.length);
			}
			try{
				// Every frame is queued with offset 0, presentation time 0 and no flags.
				codec.queueInputBuffer(inIndex, 0, curInputBuffer.position(), 0, 0);
			}catch(Exception e){
				Log.e(TAG, "pushIn queueInputBuffer exception: " + e.toString());
				destroyCodec();
				return;
			}
			
		}else{
			Log.e(TAG, "dequeueInputBuffer return " + inIndex);
		}
		
	}
	
	public byte[] pullOut(boolean render, boolean isReturnValueNeeded){
		byte[] ret = null;
		
		if(!isCodecRunning.get()) {
			Log.e(TAG, "should not pullOut when codec is not running");
			return null;
		}
		// This call is not wrapped in try, so exceptions reach the caller, and RenderThread
		// catches them.
		int outIndex = codec.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT);
		if(outIndex >= 0){
			// Bytes are copied out only when the caller asks for them, the frame fits the buffer's
			// remaining space, and the buffer is direct. Otherwise ret stays null.
			if((isReturnValueNeeded) && (bufferInfo.size <= outputBuffers[outIndex].remaining()) && (outputBuffers[outIndex].isDirect())){
				outputBuffers = codec.getOutputBuffers();
				ret = new byte[bufferInfo.size];
				outputBuffers[outIndex].get(ret);
			}
			// Release the buffer, rendering it to the surface when "render" is set.
			codec.releaseOutputBuffer(outIndex, render);
		}else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			// The old array is stale after this status, and later indices refer to the new array.
			outputBuffers = codec.getOutputBuffers();
			Log.i(TAG, "pullOut INFO_OUTPUT_BUFFERS_CHANGED bufferCount:" + outputBuffers.length);
		}else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			outputFormat = codec.getOutputFormat();
			Log.i(TAG, "pullOut INFO_OUTPUT_FORMAT_CHANGED format:" + outputFormat);
		}else{
			Log.i(TAG, "pullOut return " + outIndex);
		}
		
		return ret;
	}
	
	
	/**
	 * Opens the file in append mode, so repeated calls join their buffers into one file. Errors
	 * are printed, and the stream is closed in finally.
	 */
	protected void saveToFile(String fullFileName, byte[] buffer){
		File f = new File(fullFileName);
		if((buffer == null) || (buffer.length <= 0))
			return;
		OutputStream ous = null;
        try {
            ous = new BufferedOutputStream(new FileOutputStream(f, true));
            try {
				ous.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
        	if (ous != null) {
        		try {
					ous.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
	}
	
	
}

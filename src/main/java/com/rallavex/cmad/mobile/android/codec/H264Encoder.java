/*
 * Wraps an Android MediaCodec H.264 (AVC) encoder behind the EmbededCodec push/pull interface.
 * configCodec builds a YUV420 planar format from the given size, bitrate and frame rate, makes up
 * to three attempts to create and start the encoder, and restarts it if it is already running.
 * pushIn turns each NV21 camera frame into planar YUV, or swaps in a cached still image while the
 * active session's video is muted, then passes it to the base class; pullOut fetches encoded
 * output. The isDataIn and isDataOut flags mark a push or pull in progress, so destroyCodec can
 * wait briefly for them before stopping the codec.
 */
package com.rallavex.cmad.mobile.android.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.RemoteException;
import android.util.Log;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.callstate.SessionData;
import com.rallavex.cmad.mobile.android.camera.CameraHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class H264Encoder extends EmbededCodec{
	private static final String TAG = "H264Encoder";
	/**
	 * Passed as KEY_I_FRAME_INTERVAL, so the encoder emits a key frame every 5 seconds of video.
	 */
	private static final int    I_FRAME_INTERVAL = 5; // 5 second
	/**
	 * Set to true for the length of pushIn and also used as the monitor that destroyCodec waits on
	 * and pushIn notifies; isDataOut plays the same role for pullOut.
	 */
	private AtomicBoolean isDataIn=new AtomicBoolean(false);
	private AtomicBoolean isDataOut=new AtomicBoolean(false);
	/**
	 * Reused across frames and reallocated only when the incoming frame length changes; while
	 * muted it points at one of the shared static mute images instead.
	 */
	private byte[] yuv420plannerBuffer=null;
	private int width;
	private int height;
	/**
	 * Static, so the mute images are shared by every encoder instance; each is read from disk on
	 * the first muted frame at its size and dropped again once video is unmuted.
	 */
	private static byte[] P720MuteBuf=null;
	private static byte[] VGAMuteBuf=null;
	private static byte[] QVGAMuteBuf=null;	
	@Override
	public boolean initCodec() {
		Log.i(TAG,"initCodec H264Encoder");
		return true;
	}

	@Override
	public void destroyCodec() {
		Log.i(TAG,"destroyCodec H264Encoder");
		// getAndSet clears the running flag in one step, so only one caller goes on to tear down
		// and any later call returns here.
		if(!isCodecRunning.getAndSet(false))
		{
			Log.w(TAG, "codec is not running, no need to destroy");
			return;
		}	

		try {
			// The check and the wait happen under the same monitor that pushIn notifies on;
			// wait(100) returns on that notify or after 100 ms, so each flag delays teardown by at
			// most about 100 ms.
			synchronized(isDataIn)
			{
				if(isDataIn.get())
				{
					isDataIn.wait(100);
				}
			}
			synchronized(isDataOut)
			{
				if(isDataOut.get())
				{
					isDataOut.wait(100);
				}
			}	
			
		} catch (InterruptedException e) {
			Log.e(TAG, "destroyCodec wait exception: "+e.getMessage());
		}
		inputBuffers = null;
		outputBuffers = null;
		try{
			codec.stop();
			codec.release();		
		} catch (Exception e)
		{
			Log.e(TAG,"destroyCodec exception: "+e.getMessage());
		}
		finally{
			codec = null;	
			Log.i(TAG, "destroyCodec exit");
		}
	}

	@Override
	public void configCodec(int width, int height, int kbps,int fps) {
		Log.i(TAG, "config Encoder, bitrate:"+kbps+" framerate:"+fps+" width:"+width+" height:"+height);
		// Serializes reconfiguration so two callers cannot build encoders at the same time.
		synchronized(this)
		{
			if(isCodecRunning.get())
			{
				Log.i(TAG,"codec is running, need to restart");
				// Stops the current encoder before the format is rebuilt for the new size and
				// rate.
				destroyCodec();
			}	
			CameraHolder.getInstance().setCameraSize(width, height);
			this.width=width;
			this.height=height;
			inputFormat=new MediaFormat();
			inputFormat.setInteger(MediaFormat.KEY_WIDTH, width);
			inputFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
			inputFormat.setInteger(MediaFormat.KEY_BIT_RATE, kbps);
			inputFormat.setInteger(MediaFormat.KEY_FRAME_RATE,fps); 
			inputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
			inputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
					CodecCapabilities.COLOR_FormatYUV420Planar);
			inputFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
			Log.i(TAG, "start create encoder");
			// On any failure the half-built codec is handed to a CloseCodecThread on a new thread
			// and codec is cleared, so the next attempt starts fresh; a successful start breaks
			// out early.
			for(int i=0;i<3;i++)
			{
				try{
					codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
					codec.configure(inputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
					codec.start();
				} catch (Exception e)
				{
					Log.e(TAG,"start encoder unkonwn error: \n"+e.getMessage());
					if(codec!=null)
						{
							Thread thread=new Thread(new CloseCodecThread(codec));
							codec=null;
							Log.i(TAG,"start CloseCodecThread when start encoder failed"); 
							thread.start();
						}
					continue;
				}
				Log.i(TAG, "start codec success i = "+i);
				break;
			}
			// codec is null only if all three attempts failed; isCodecRunning then stays false.
			if(codec==null)
			{
				Log.e(TAG,"start codec failed");
				return;
			}

			inputBuffers = codec.getInputBuffers();
			outputBuffers = codec.getOutputBuffers();
			Log.i(TAG, "inputBuffers Count:"+inputBuffers.length+" outputBuffers Count:"+outputBuffers.length);
			// Set last, after the buffer arrays are in place.
			isCodecRunning.set(true);
		}
	}

	@Override
	public byte[] pullOut(boolean needsheader,boolean blocking) {
		isDataOut.set(true);
		// The caller's needsheader and blocking arguments are ignored; the base call always gets
		// false and true.
		byte[] outputBuf=super.pullOut(false,true);
		isDataOut.set(false);	
		// Notifies under the monitor so a destroyCodec waiting on isDataOut wakes up.
		synchronized(isDataOut)
		{
			isDataOut.notifyAll();
		}
		return outputBuf;
	}

	@Override
	public void pushIn(byte[] video) {
		isDataIn.set(true);
		SessionData session=null;
		try {
			// If the remote lookup throws, the flag is cleared and waiters notified before the
			// frame is dropped.
			session= BeanFactory.getRPService().getActiveSessionData();
		} catch (RemoteException e) 
		{
			e.printStackTrace();
			isDataIn.set(false);
			synchronized(isDataIn)
			{
				isDataIn.notifyAll();
			}
			return;
		}
		if(!session.isVideoMute())
		{
			// Clearing the cached images makes the next mute read them from disk again.
			QVGAMuteBuf=VGAMuteBuf=P720MuteBuf=null;
			if(yuv420plannerBuffer==null || yuv420plannerBuffer.length!=video.length)
				yuv420plannerBuffer=new byte[video.length];
			convertNV21ToYuv(video, yuv420plannerBuffer, width, height);
		}
		else
		{
			// when mute, use the nocamera mute buffer
			String path=BeanFactory.getContext().getFilesDir().getPath()+"/lib/";
			// Only 320x240, 640x480 and 1280x720 have mute images; at any other size the buffer
			// keeps whatever it last held.
			if(width==320 && height==240)
			{
				if(QVGAMuteBuf==null)
					QVGAMuteBuf=readByteBuf(path+"lib_nocamera_qvga.so", 320*240*3/2);
				yuv420plannerBuffer=QVGAMuteBuf;
			}
			else if(width==640 && height==480)
			{
				if(VGAMuteBuf==null)
					VGAMuteBuf=readByteBuf(path+"lib_nocamera_vga.so", 640*480*3/2);
				yuv420plannerBuffer=VGAMuteBuf;
			}
			else if(width==1280 && height==720)
			{
				if(P720MuteBuf==null)
					P720MuteBuf=readByteBuf(path+"lib_nocamera_720p.so", 1280*720*3/2);
				yuv420plannerBuffer=P720MuteBuf;
			}
		}
		super.pushIn(yuv420plannerBuffer);
		isDataIn.set(false);
		synchronized(isDataIn)
		{
			isDataIn.notifyAll();
		}
	}
	/**
	 * Copies the Y plane unchanged, then splits the interleaved V,U pairs that NV21 stores after Y
	 * into a U plane at ySize and a V plane at ySize + ySize/4. For 320x240: ySize 76800 and
	 * endPos 19200, so U fills 76800 to 95999, V fills 96000 to 115199, and the loop runs 19200
	 * times.
	 */
	private void convertNV21ToYuv(byte[] src,byte[] dest,int width,int height)
	{
		int ySize = width * height;
		int endPos = ySize / 4;
		// Shrinks the Y copy to the shorter array; endPos was computed before this, from the full
		// width * height.
		if(ySize>src.length || ySize>dest.length)
		{
			ySize = (dest.length > src.length)?src.length:dest.length;
		}
		System.arraycopy(src,0,dest,0,ySize);
		// NV21 interleaves V and U after the Y plane; split them into the planar U and V areas
		int vIdx = endPos + ySize;
		int uIdx = ySize;
		int nv21Idx = ySize;
		// Reads two source bytes per pass, V then U, until the end of the source frame.
		while (nv21Idx < src.length) {
			dest[vIdx++] = src[nv21Idx++];
			dest[uIdx++] = src[nv21Idx++];
		}
	}
	/**
	 * Returns null when the file is missing; otherwise returns a count-sized array after one read
	 * call, so bytes past what that read delivered, or all bytes if the read throws, stay zero.
	 */
	private byte[] readByteBuf(String path,int count)
	{	
		byte[] result=new byte[count];
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
        	Log.e(TAG,"read from file not exist, path = "+path);
            return null;
        }
        FileInputStream fis=null;
        try {
        	fis= new FileInputStream(file);
        	fis.read(result);   		
        }catch(Exception e)
        {
        	 Log.e(TAG,"read file exception "+e.getMessage());
        }finally
        {
        	try {
            	if(null!=fis)
                fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		return result;
	}

}

/*
 * Declares static native entry points that the app calls into its native library. They cover the
 * camera preview and video surfaces, GL layer rendering, audio capture and render hand-off, string
 * encryption and decryption, certificate setup and engine start-up. None has a Java body, so each
 * call crosses JNI. A call throws UnsatisfiedLinkError unless the library holding the matching
 * symbol has been loaded first.
 */
package com.rallavex.cmad.mobile.android;

import android.net.ConnectivityManager;
import android.view.Surface;

public class JNICollection 
{
     public static native void setMuteVideoImageWithPath(String imagePathStr);  
     public static native void setNoCameraImageRotationDegree(int iDegree);
	 public static native Object getAudioSourceObject();
	 public static native void  onAudioSourceDataReceived(byte[]  data);
	 public static native byte[]  onAudioDataRendered(int  iDataFromApk);
	 public static native void  enableNoiseBlocker(boolean  bEnable);
	 
     public static native void resizePeopleVideo(final int width, final int height);
	 
     public static native void startLocalPreview(final Surface surface, boolean enableNoiseReduction, int width, int height);
     public static native void stopLocalPreview(boolean show_canyon_logo);
     public static native void startPeopleVideo(final Surface surface);
     public static native void startContentVideo(final Surface surface);
     public static native void setPackageName(String pathStr);
     public static native void initCa(String caPath, String ver, String subVer, String authURL, String crlURL, String uid, String checkSum);
     public static native void setMachineType(String machineType);
     public static native int getProbedPort(String localIpAddr);
     public static native void getStoragePath(String strPath);


	  /**
	   * Takes and returns Java strings, so any binary cipher output must come back from native
	   * code already encoded as text.
	   */
	  public static native String  AESSecEncrypt(String plainText);
	  public static native String  AESSecDecrypt(String cipherText);
	  
	  public static native int setImageBuffer(int iImageSize , int iImageType, byte[] imageBuffer);
	  
	  // link to native framework
	  public static native void MPEngineStart(final int idcVersion);
	  public static native void callControlStart();

	  /**
	   * Takes the layer count; the other gl methods name a single layer by its int id.
	   */
	  public static native void glRenderInit(int iLayerCount);
	  public static native int glRenderShow(int iLayerID, int iEnable);
	  public static native void glVideoViewDetach(int iLayerID);
	  public static native void glRenderResize(int iLayerID, int iWidth, int iHeight);
	  /**
	   * After the layer id come three rectangles, each as x, y, width, height: the layer's own
	   * placement, then a source rectangle, then a destination rectangle.
	   */
	  public static native void glRenderLayout(int iLayerID, int x, int y, int width, int height
		  , int src_x, int src_y, int src_width, int src_height
		  , int dst_x, int dst_y, int dst_width, int dst_height);
	  public static native int initAres(ConnectivityManager connectivityManager);
}

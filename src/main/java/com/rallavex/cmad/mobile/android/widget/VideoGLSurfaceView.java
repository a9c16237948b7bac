/*
 * Shows video on an OpenGL ES 2 surface by passing each renderer callback to native calls in
 * JNICollection, keyed by a view id and an ssrc. Both values live in the renderer, start at 0 and
 * are changed through the setters. When the view leaves its window, native code is told to detach
 * that view id.
 */
package com.rallavex.cmad.mobile.android.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.rallavex.cmad.mobile.android.JNICollection;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// OpenGL ES 2 surface whose frames are rendered by native code.
public class VideoGLSurfaceView extends GLSurfaceView {
	public static final int defaultValue = 0;
	
	/**
	 * Initialised before the constructor body runs, so setRenderer receives this instance.
	 */
	public RenderHandler renderer = new RenderHandler();	
	
	public int width = 320;
	
	public int height = 180;
	
	public int getSsrc() {
		return renderer.ssrc;
	}

	public int getViewId() {
		return renderer.viewId;
	}

	public VideoGLSurfaceView(Context context) {
		super(context);
		// Must come before setRenderer, because GLSurfaceView requires the client version to be
		// set first.
		setEGLContextClientVersion(2);	
		setRenderer(renderer);
	}

	public VideoGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setEGLContextClientVersion(2);	
		setRenderer(renderer);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public final void onDetachedFromWindow() {
		// The native detach runs before the superclass detach, which stops the render thread.
		JNICollection.glVideoViewDetach(getViewId());
		super.onDetachedFromWindow();
	}
	
	public void setSsrc(int ssrc) {
 		renderer.ssrc = ssrc;
	}
	
	public void setViewId(int viewId) {
		renderer.viewId = viewId;
	}
	
	public final class RenderHandler implements Renderer {
		/**
		 * Volatile because the setters write it on the caller's thread while the render thread
		 * reads it in each callback.
		 */
		public volatile int ssrc = defaultValue;
		
		public volatile int viewId = defaultValue;
		
		public final void onDrawFrame(GL10 gl) {
			JNICollection.glRenderShow(viewId, ssrc);
		}
		
		public final void onSurfaceChanged(GL10 gl, int width, int height) {
			JNICollection.glRenderResize(viewId, width, height);
		}
		
		public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
			JNICollection.glRenderInit(viewId);
			Log.i("VideoGLSurfaceView", "onSurfaceCreated, ssrc = " + ssrc + "viewId = " + viewId);
		}	
	}
}

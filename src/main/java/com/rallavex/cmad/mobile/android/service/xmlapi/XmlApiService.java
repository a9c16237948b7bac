/*
 * An abstract Android service that loads MPCC on a background thread when it is created and hands
 * out call and media controller wrappers only once that load has finished. onCreate gets the wrap
 * from BeanFactory, registers both notification receivers, calls onXmlApiLoadStart and starts
 * MpCallcontrolLoadTask. The task starts MPCC, requests both stubs, then sets isXmlApiReady and
 * signals the ready condition. The wrapper getters block on that condition until then.
 * onXmlApiLoadEnd runs after the task, and subclasses supply both hooks.
 */
package com.rallavex.cmad.mobile.android.service.xmlapi;

import android.os.AsyncTask;

import com.rallavex.cmad.bean.BeanFactory;
import com.rallavex.cmad.mobile.android.BaseApplication;
import com.rallavex.cmad.mobile.android.service.CallNotification;
import com.rallavex.cmad.mobile.android.service.MediaNotification;
import com.rallavex.cmad.mobile.android.service.RealPresenceService;
import com.rallavex.cmad.mobile.android.service.control.CallControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.MediaControllerWrapper;
import com.rallavex.cmad.mobile.android.service.control.impl.CallControllerSyncImpl;
import com.rallavex.cmad.mobile.android.service.control.impl.MediaControllerSyncImpl;
import com.rallavex.cmad.mobile.android.service.notify.impl.CallNotificationSyncImpl;
import com.rallavex.cmad.mobile.android.service.notify.impl.MediaNotificationSyncImpl;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * XmlApiService represent the background service
 * 
 * <p>the XmlApiService handle the common xmlapi-related processing
 * especially the MPCC load.
 *
 */
public abstract class XmlApiService extends RealPresenceService{

	public static final Logger LOGGER = Logger.getLogger(XmlApiService.class.getName()); 
	
	private CallControllerWrapper callControllerWrapper;
	
	private MediaControllerWrapper mpControllerWrapper;

	private IXmlApiWrap mXmlApiWrap;

	/**
	 * The waiting code and the load task share this lock, and isXmlApiReady is the predicate
	 * checked under it, so a caller that arrives after the signal does not wait.
	 */
	private final Lock readyLock = new ReentrantLock();
	private final Condition ready = readyLock.newCondition();
	protected final AtomicBoolean isXmlApiReady = new AtomicBoolean(false);
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mXmlApiWrap = BeanFactory.getXmlApiWrap();
		setCallNotification();
		setMediaNotificaton();
		MpCallcontrolLoadTask mpCallcontrolLoadTask = new MpCallcontrolLoadTask();
		// Runs before the task is queued, so the start hook always comes before onXmlApiLoadEnd.
		onXmlApiLoadStart();
		// The thread pool executor lets the load run alongside other AsyncTasks instead of queuing
		// behind them on the serial default.
		mpCallcontrolLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	
	/**
	 * The first call blocks until the load finishes while holding this object's monitor, so
	 * getMediaControllerWrapper also waits. A null result is not cached, so the next call tries
	 * again.
	 */
	public synchronized CallControllerWrapper getCallControllerWrapper(){
		if(callControllerWrapper == null){
			callControllerWrapper = createCallControllerWrapper();
		}
		return callControllerWrapper;
	}
	
	protected CallControllerWrapper createCallControllerWrapper(){
		CallControllerSyncImpl impl = null;
		try {
			readyLock.lock();
	
			// The loop rechecks the flag after each wakeup, so a spurious wakeup cannot create the
			// controller early.
			while (!isXmlApiReady.get()) {
				ready.await();
			}
			// On interruption, impl stays null and null is returned.
			impl = new CallControllerSyncImpl(mXmlApiWrap.getCallControlStub());
		} catch (InterruptedException e) {
		} finally {
			readyLock.unlock();
		}
		return impl;
	}
	

	/**
	 * Shares this object's monitor with getCallControllerWrapper and has the same blocking and
	 * retry behaviour.
	 */
	public synchronized MediaControllerWrapper getMediaControllerWrapper(){
		if(mpControllerWrapper == null){
			mpControllerWrapper = createMediaControllerWrapper();
		}
		return mpControllerWrapper;
	}

	protected MediaControllerWrapper createMediaControllerWrapper(){
		MediaControllerSyncImpl impl = null;
		try {
			readyLock.lock();
	
			while (!isXmlApiReady.get()) {
				ready.await();
			}
			impl = new MediaControllerSyncImpl(mXmlApiWrap.getMediaControlStub());
		} catch (InterruptedException e) {
		} finally {
			readyLock.unlock();
		}
		return impl;
	}
	
	protected void setMediaNotificaton(){
		mXmlApiWrap.setMediaNotificaton(createMediaNotification());
	}
	protected MediaNotification createMediaNotification() {
		MediaNotification mediaNotification = new MediaNotificationSyncImpl(this);
		return mediaNotification;
	}
	
	protected void setCallNotification(){
		mXmlApiWrap.setCallNotification(createCallNotification());
	}
	protected CallNotification createCallNotification() {
		CallNotification callNotification = new CallNotificationSyncImpl((BaseApplication)getApplication());
		return callNotification;
	}
	
	/**
	* Inner class to load MPCC asynchronously during service start
	* 
	* <p>Load MPCC asynchronously don't block the main thread.
	* Until MPCC is loaded the CallControlStub and MediaControlStub will not able to use
	* so a lock is added here to lock the controller wrapper and only unlock it when MPCC is loaded
	* 
	*/
	private class MpCallcontrolLoadTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			// Ready is signalled afterwards whatever this returns.
			mXmlApiWrap.startMPCC();

			// Both stubs are requested before ready is signalled, and the results are not kept
			// here.
			mXmlApiWrap.getCallControlStub();
			mXmlApiWrap.getMediaControlStub();
			

			try {
				readyLock.lock();
				// compareAndSet signals only on the first change from false to true. The flag is
				// set under readyLock, so a waiter cannot check it and then miss the signal.
				if (isXmlApiReady.compareAndSet(false, true)) {
					ready.signalAll();
				}
			} finally {
				readyLock.unlock();
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread after doInBackground returns.
			onXmlApiLoadEnd();
		}

	}

	protected abstract void onXmlApiLoadEnd();

	protected abstract void onXmlApiLoadStart();

	
	
}

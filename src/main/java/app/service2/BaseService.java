/*
 * Service base that in onCreate takes its ServiceHandle from AppState, installs a callback and a
 * handler, runs onPrepare, then starts InitTask on the thread pool. InitTask queries the handle,
 * sets started and signals waiters under the lock, then calls onReady on the main thread. The
 * controller getters build their controllers lazily and block their callers until that signal.
 */
package app.service2;

import android.os.AsyncTask;

import app.call2.CallController;
import app.call2.VideoInputController;
import app.callback.ServiceCallback;
import app.callback.ServiceHandler;
import app.control.CallControl;
import app.control.VideoInputControl;
import app.service.BaseCallService;
import app.state.AppState;
import app.ui.callcontrol.CallControlApplication;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public abstract class BaseService extends BaseCallService {
	static {
		Logger.getLogger(BaseService.class.getName());
	}

	// ============================================================ //

	public final ReentrantLock lock;
	/**
	 * Waiters loop on started, so neither a spurious wakeup nor a signal sent before they began
	 * waiting can slip past.
	 */
	public final Condition ready;

	public final AtomicBoolean started;

	public ServiceHandle core;

	public CallController cachedCallController;
	public VideoInputController cachedVideoInputController;

	public BaseService() {
		super();

		this.lock = new ReentrantLock();
		this.ready = this.lock.newCondition();
		this.started = new AtomicBoolean(false);
	}

	// Blocks until the init task has signalled that the service is ready.
	public final CallController loadCallController() {
		CallController target = null;

		try {
			this.lock.lock();

			while (!this.started.get()) {
				this.ready.await();
			}
			target = new CallController(this.core.getSession());
		} catch (InterruptedException e) {
			// 线程结束：不运行完毕
			Thread.currentThread().interrupt();
		} finally {
			this.lock.unlock();
		}

		// Null if the wait was interrupted; the interrupt flag is restored for the caller.
		return target;
	}

	// Blocks until the init task has signalled that the service is ready.
	public final VideoInputController loadVideoInputController() {
		VideoInputController target = null;

		try {
			this.lock.lock();

			while (!this.started.get()) {
				this.ready.await();
			}
			target = new VideoInputController(this.core.getConfig());
		} catch (InterruptedException e) {
			// 线程结束：不运行完毕
			Thread.currentThread().interrupt();
		} finally {
			this.lock.unlock();
		}

		return target;
	}

	// ============================================================ //

	public final synchronized CallControl getCallControl() {
		// Synchronized on the service while loadCallController may block, so other synchronized
		// calls wait too; a null result from an interrupt is retried on the next call.
		if (null == this.cachedCallController) {
			this.cachedCallController = loadCallController();
		}

		return this.cachedCallController;
	}

	public final synchronized VideoInputControl getVideoInputControl() {
		if (null == this.cachedVideoInputController) {
			this.cachedVideoInputController = loadVideoInputController();
		}


		return this.cachedVideoInputController;
	}

	// ============================================================ //

	public abstract void onPrepare();

	public abstract void onReady();

	public final class InitTask extends AsyncTask<Void, Void, Void> {
		@Override
		public final Void doInBackground(final Void... params) {
			final ServiceHandle session = BaseService.this.core;
			session.isRunning();
			session.getSession();
			session.getConfig();

			try {
				BaseService.this.lock.lock();

				// compareAndSet makes the flag flip and the signal happen only once, even if the
				// task runs again.
				if (BaseService.this.started.compareAndSet(false, true)) {
					BaseService.this.ready.signalAll();
				}
			} finally {
				BaseService.this.lock.unlock();
			}

			return null;
		}

		@Override
		public final void onPostExecute(final Void aVoid) {
			BaseService.this.onReady();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// core is set before InitTask starts, since both the task and the loaders read it.
		final ServiceHandle status = this.core = AppState.service.get();


		final CallControlApplication app = (CallControlApplication) getApplication();

		status.addCallback(new ServiceCallback());
		this.core.setHandler(new ServiceHandler(this));

		final InitTask task = new InitTask();

		onPrepare();

		// The thread-pool executor lets this task run alongside other AsyncTasks instead of
		// queuing behind them on the serial default.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

package com.rallavex.cmad.mobile.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds its owner only weakly, so queued messages do not keep an activity or service client alive.
 * Messages that arrive after the owner has been collected are dropped.
 */
public abstract class SafeHandler<T> extends Handler {
	private final WeakReference<T> ref;

	public SafeHandler(T owner) {
		ref = new WeakReference<T>(owner);
	}

	public SafeHandler(T owner, Looper looper) {
		super(looper);
		ref = new WeakReference<T>(owner);
	}

	/**
	 * Called on the handler's looper with the owner, which is never null here.
	 */
	protected abstract void handle(T owner, Message msg);

	@Override
	public final void handleMessage(Message msg) {
		T owner = ref.get();
		if (owner != null) {
			handle(owner, msg);
		}
	}
}

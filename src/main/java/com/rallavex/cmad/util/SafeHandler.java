/*
 * Base Handler that holds its owner only through a WeakReference, so queued messages do not keep
 * the owner reachable. handleMessage is final and forwards to the subclass's handle only while
 * isSafe accepts the current referent.
 */
package com.rallavex.cmad.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class SafeHandler<T> extends Handler {
    private WeakReference<T> ref;

    public SafeHandler(T outer) {
        ref = new WeakReference<T>(outer);
    }

    public SafeHandler(T outer, Looper looper) {
        super(looper);
        ref = new WeakReference<T>(outer);
    }

    protected abstract void handle(Message message);

    @Override
    public final void handleMessage(Message msg) {
        T outer = ref.get();
        if (isSafe(outer)) {
            handle(msg);
        }
    }

    /**
     * Subclasses may override this to tighten the check. getOuterRef applies the same test and
     * returns null when it fails.
     */
    protected boolean isSafe(T outer) {
        return null != outer;
    }

    protected T getOuterRef() {
        T outer = ref.get();
        if (isSafe(outer)) {
            return outer;
        }
        return null;
    }
}

/*
 * Runs the subclass's click action only on the first click; the atomic get-and-set makes every
 * later or concurrent click on the same instance do nothing.
 */
package com.rallavex.cmad.mobile.android.listener;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InvokeOnceOnClickListener implements View.OnClickListener {

    private final AtomicBoolean firstClicked = new AtomicBoolean(true);

    public void onClick(View v) {
        if (firstClicked.getAndSet(false)) {
            invokeOnlyOneTime(v);
        }
    }

    protected abstract void invokeOnlyOneTime(View v);
}

package app.calllog;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * An observer which will notify the call record store changed if the contact list has changed.
 */
public final class CallLogChangeObserver extends ContentObserver {
	public final CallLogStore store;

	public CallLogChangeObserver(final CallLogStore store, final Handler handler) {
		super(handler);
		this.store = store;
	}


	/**
	 * Contact edits can change resolved display names, so they are re-announced on the recent-call
	 * URI.
	 */
	@Override
	public final void onChange(final boolean selfChange) {
		super.onChange(selfChange);
		this.store.notifyChanged();
	}
}

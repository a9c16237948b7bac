package app.calllog;

import app.mode.ModeChangeEvent;
import app.mode.ModeChangeListener;

/**
 * An event stream listener which will refresh the calllog cursor.
 */
public final class CallLogRefreshListener implements ModeChangeListener {
	public final CallLogStore store;

	public CallLogRefreshListener(final CallLogStore store) {
		super();
		this.store = store;
	}

	/**
	 * Any mode change re-announces the recent-call URI, so observers of the call log reload.
	 */
	@Override
	public final void onModeChanged(final ModeChangeEvent event) {
		this.store.notifyChanged();
	}
}

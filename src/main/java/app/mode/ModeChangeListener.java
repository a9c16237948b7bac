package app.mode;

import java.util.EventListener;

/**
 * Called on the thread running setAppMode, after the new mode is stored.
 */
public interface ModeChangeListener extends EventListener {
	/**Notify when app mode changed. */
	public void onModeChanged(ModeChangeEvent modeChangeEvent);
}

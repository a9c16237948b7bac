/*
 * Callback that ApplicationModeManager invokes with each mode transition event.
 */
package com.rallavex.cmad.mobile.android.app;

import java.util.EventListener;

public interface AppModeChangedListener extends EventListener {
	void onAppModeChange(AppModeChangedEvent ev);
}

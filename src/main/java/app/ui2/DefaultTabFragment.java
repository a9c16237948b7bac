/*
 * Event type whose only code passes its CallEventListener on to the BaseEvent constructor.
 */
package app.ui2;

import app.session.CallEventListener;

public final class DefaultTabFragment extends BaseEvent {
    public DefaultTabFragment(CallEventListener listener) {
        super(listener);
    }
}

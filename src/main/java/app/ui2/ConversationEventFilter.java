/*
 * Event handler tied to a conversation activity; handleEvent casts the event to
 * DefaultTabFragment, failing for other types, and otherwise always returns true.
 */
package app.ui2;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ConversationEventFilter implements EventHandler {

  public final SVCConversationActivity activity;

  public ConversationEventFilter(SVCConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleEvent(BaseEvent ev) {
    DefaultTabFragment frag = (DefaultTabFragment) ev;
    return true;
  }

}

/*
 * Event handler tied to a conversation activity; handleEvent casts the event to
 * ConversationHistoryEvent, failing for other types, and otherwise always returns true.
 */
package app.ui2;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ConversationHistoryFilter implements EventHandler {
  public final SVCConversationActivity activity;

  public ConversationHistoryFilter(SVCConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleEvent(BaseEvent ev) {
    ConversationHistoryEvent event = (ConversationHistoryEvent) ev;
    return true;
  }

}

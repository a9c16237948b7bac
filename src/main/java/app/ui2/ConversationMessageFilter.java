/*
 * Event handler tied to a conversation activity; handleEvent casts the event to NoopMessage,
 * failing for other types, and otherwise always returns true.
 */
package app.ui2;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ConversationMessageFilter implements EventHandler {
  public final SVCConversationActivity activity;

  public ConversationMessageFilter(SVCConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleEvent(BaseEvent ev) {
    NoopMessage msg = (NoopMessage) ev;
    return true;
  }
}

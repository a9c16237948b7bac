/*
 * Event handler tied to a conversation activity; handleEvent casts the event to PlaceholderBase,
 * failing for other types, and otherwise always returns true.
 */
package app.ui2;

import com.rallavex.cmad.mobile.android.tablet.SVCConversationActivity;

public final class ConversationStateFilter implements EventHandler {
  public final SVCConversationActivity activity;

  public ConversationStateFilter(SVCConversationActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleEvent(BaseEvent ev) {
    PlaceholderBase frag = (PlaceholderBase) ev;
    return true;
  }

}

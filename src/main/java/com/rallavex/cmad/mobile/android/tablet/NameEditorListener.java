/*
 * Stores the name field's text as user_profile_name whenever the field reports an editor action,
 * whatever its action id, and then notifies any reachable profile listener.
 */
package com.rallavex.cmad.mobile.android.tablet;

import android.view.KeyEvent;
import android.widget.TextView;

import app.settings.SettingsManager;

public final class NameEditorListener implements TextView.OnEditorActionListener
{
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    SettingsManager.putPref("user_profile_name", v.getText().toString());
    // The listener is held weakly and may already be gone.
    UserProfileActivity.ProfileChangeListener listener =
        UserProfileActivity.profileListener != null ? UserProfileActivity.profileListener.get() : null;
    if (listener != null) {
      listener.onProfileEdited();
    }
    // Not consuming the action lets TextView still perform its default, for example moving focus
    // or closing the keyboard.
    return false;
  }
}

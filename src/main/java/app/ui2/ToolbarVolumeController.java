/*
 * Sets the toolbar's volume state once, when constructed: the volume_btn view gets the
 * toolbar_volume_style drawable and the speaker_mute view is hidden, and each view not found is
 * skipped.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rallavex.cmad.mobile.android.R;

/**
 * class to control toolbar volume icon.
 * 
 */
public final class ToolbarVolumeController {

  public Activity activity;

  public ToolbarVolumeController(Activity activity) {
    this.activity = activity;
    // The views are looked up right away, so the activity's layout must already be set or both
    // steps do nothing.
    setupViews();
  }

  public void setupViews() {
    // The cast accepts null but fails if volume_btn is not an ImageButton.
    ImageView volume = (ImageButton) this.activity.findViewById(R.id.volume_btn);
    View noVolume = this.activity.findViewById(R.id.speaker_mute);
    if (volume != null) {
      volume.setImageResource(R.drawable.toolbar_volume_style);
    }
    if (noVolume != null) {
      noVolume.setVisibility(View.INVISIBLE);
    }
  }

}

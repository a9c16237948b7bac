/*
 * Show-animation listener that makes the volume bar visible as the animation starts; the bar is
 * hidden again by hideVolumeBar's own listener.
 */
package app.roomdevice;

import android.view.View;
import android.view.animation.Animation;

public final class VolumeBarShowListener implements Animation.AnimationListener {

    public final RoomControlFragment fragment;

    public VolumeBarShowListener(RoomControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.volumeBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}

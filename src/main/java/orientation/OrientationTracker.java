package orientation;

import android.view.OrientationEventListener;

import com.rallavex.cmad.mobile.android.activity.BaseActivity;

import presenter.Presenter;

/**
 * Keeps a screen's requested orientation in step with the system's rotation setting; the system
 * then turns the screen with the device.
 */
public class OrientationTracker extends OrientationEventListener implements Presenter {

	private final BaseActivity activity;

	public OrientationTracker(BaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void refresh() {
		activity.updateOrientation();
	}

	@Override
	public void onOrientationChanged(int orientation) {
	}
}

/*
 * Surface callback that sets the inherited renderer to 640 by 480 once its surface is ready.
 */
package app.ui2;

import app.videocall.VideoSurfaceBase;

public final class PreviewSurfaceCallback extends VideoSurfaceBase {
	@Override
	public final void onSurfaceReady() {
		renderer.setResolution(640, 480);
	}
}

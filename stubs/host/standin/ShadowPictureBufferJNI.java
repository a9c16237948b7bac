/*
 * Stand-in for the native side of PictureBufferJNI: the content frames the app draws go to
 * StandInEngine, which sends content at the size it gave in its content status.
 */
package standin;

import com.rallavex.cmad.mobile.android.contentsend.PictureBufferJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PictureBufferJNI.class)
public class ShadowPictureBufferJNI {

	@Implementation
	protected static void setPictureBuff(byte[] buff) {
		StandInEngine.get().contentFrame = buff;
	}

	@Implementation
	protected static int getContentWidth() {
		return StandInEngine.CONTENT_WIDTH;
	}

	@Implementation
	protected static int getContentHeight() {
		return StandInEngine.CONTENT_HEIGHT;
	}
}

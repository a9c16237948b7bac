/*
 * Stand-in for the native side of JNICollection (the engines' libraries are not in the tree).
 * Starting an engine starts StandInEngine, and getProbedPort gives the port of its channel. Every
 * other native method keeps Robolectric's plain body (nothing happens, video stays blank).
 */
package standin;

import com.rallavex.cmad.mobile.android.JNICollection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNICollection.class)
public class ShadowJNICollection {

	@Implementation
	protected static void MPEngineStart(int idcVersion) {
		StandInEngine.get();
	}

	@Implementation
	protected static void callControlStart() {
		StandInEngine.get();
	}

	/** The channel names are UiToCallControl, CallControlToUi, UiToMp and MpToUi. */
	@Implementation
	protected static int getProbedPort(String channel) {
		return StandInEngine.get().port(channel);
	}
}

/*
 * The start: runs the app as on a device, with Robolectric as the host and the stand-in engine.
 * It launches the manifest's launcher activity under the manifest's Application, lets the user
 * allow what the app asks for, follows each activity the app starts through the manifest, and
 * then prints the visible screen and its dialogs as view trees and writes them to
 * target/screen.png.
 * Run it with the README's start command; it is not part of the tests.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = launch(launcher);
		PermissionsRequest answered = null;
		for (int step = 0; step < 10 && activity != null; step++) {
			settle();
			PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
			if (request != null && request != answered) {
				answered = request;
				System.out.println("The user allows: " + Arrays.toString(request.requestedPermissions));
				shadowOf(activity).getNextStartedActivity();
				shadowOf(activity).grantPermissions(request.requestedPermissions);
				int[] granted = new int[request.requestedPermissions.length];
				activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
				continue;
			}
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				break;
			}
			System.out.println("The app starts: " + next);
			Activity started = launch(next);
			if (started == null) {
				System.out.println("No activity of the manifest takes this intent.");
				break;
			}
			activity = started;
		}
		settle();
		if (activity != null) {
			show(activity);
		}
	}

	/** Builds the manifest's activity for the intent, or returns null when none takes it. */
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent,
				intent.hasCategory(Intent.CATEGORY_LAUNCHER) ? 0 : PackageManager.MATCH_DEFAULT_ONLY);
		if (info == null) {
			return null;
		}
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		System.out.println("Launching " + type.getName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	private static void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen of " + activity.getClass().getName() + ":");
		print(root, "  ");
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 800);
		Bitmap bitmap = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		// Dialogs show in windows of their own, over the activity, centred.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				View window = dialog.getWindow().getDecorView();
				System.out.println("Dialog over it:");
				print(window, "  ");
				window.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.AT_MOST));
				window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
				canvas.save();
				canvas.translate((1280 - window.getMeasuredWidth()) / 2f, (800 - window.getMeasuredHeight()) / 2f);
				window.draw(canvas);
				canvas.restore();
			}
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Written: target/screen.png");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() == View.NO_ID ? "" : " #" + name(view);
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static String name(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return String.valueOf(view.getId());
		}
	}
}

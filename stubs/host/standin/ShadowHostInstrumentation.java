/*
 * Stand-in for the Android system's part in starting and binding services. Under Robolectric a
 * started or bound service is only recorded. Here, as on a device, a service of this app that is
 * started or bound is created once, on the main thread after the caller's turn, and each binding
 * is connected to the binder the service returns.
 */
package standin;

import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowInstrumentation {

	/** The running services of the current application; each test has an application of its own. */
	private static final Map<String, Service> running = new HashMap<>();
	private static Application runningFor;

	@Override
	protected ComponentName startService(Intent intent) {
		ComponentName name = super.startService(intent);
		if (serviceClass(intent) != null) {
			new Handler(Looper.getMainLooper()).post(() -> service(intent));
		}
		return name;
	}

	@Override
	protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		return bindService(intent, flags, new Handler(Looper.getMainLooper())::post, connection);
	}

	@Override
	protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
		if (serviceClass(intent) == null) {
			return super.bindService(intent, flags, executor, connection);
		}
		executor.execute(() -> connection.onServiceConnected(intent.getComponent(), service(intent).onBind(intent)));
		return true;
	}

	private static Service service(Intent intent) {
		if (runningFor != RuntimeEnvironment.getApplication()) {
			running.clear();
			runningFor = RuntimeEnvironment.getApplication();
		}
		Class<? extends Service> serviceClass = serviceClass(intent);
		Service service = running.get(serviceClass.getName());
		if (service == null) {
			// Known before onCreate, which may run other posted work that asks for it again.
			ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass, intent);
			service = controller.get();
			running.put(serviceClass.getName(), service);
			controller.create();
		}
		return service;
	}

	/** The class of a service of this app that the intent names, or null. */
	private static Class<? extends Service> serviceClass(Intent intent) {
		ComponentName component = intent.getComponent();
		if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			return null;
		}
		try {
			return Class.forName(component.getClassName()).asSubclass(Service.class);
		} catch (ClassNotFoundException | ClassCastException e) {
			return null;
		}
	}
}

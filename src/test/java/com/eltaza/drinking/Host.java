package com.eltaza.drinking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.eltaza.drinking.common.AnalyticsService;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the phone does for the app and Robolectric does not do by itself. */
public final class Host {
	private Host() {
	}

	/** Binds AnalyticsService as the system would, handing the service's own binder to the screens. */
	public static AnalyticsService bindAnalytics() {
		Application app = RuntimeEnvironment.getApplication();
		AnalyticsService service = Robolectric.setupService(AnalyticsService.class);
		ComponentName name = new ComponentName(app, AnalyticsService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, AnalyticsService.class)));
		return service;
	}

	/** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Runs what is queued for the main thread, as the phone's looper does. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to millis for condition to give a value, letting the main thread run meanwhile. */
	public static <T> T await(Supplier<T> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			T value = condition.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Reads a field that the app keeps private. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}

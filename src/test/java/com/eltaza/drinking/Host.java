package com.eltaza.drinking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.eltaza.drinking.common.AnalyticsService;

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
}

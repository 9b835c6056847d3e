package com.eltaza.drinking.common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the analytics backend, which cannot be had here: screens bind it and it writes each
 * page and event that it tracks to the log.
 */
public class AnalyticsService extends Service {
	private static final String TAG = "AnalyticsService";
	private final IBinder binder = new ActivityServiceBinder();

	public class ActivityServiceBinder extends Binder {
		public AnalyticsService getService() {
			return AnalyticsService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void track(String page) {
		Log.i(TAG, "page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event " + category + " " + action + " " + label + " " + value);
	}
}

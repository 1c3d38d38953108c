/*
 * Background service that, when started with the BACKGROUND action, turns mock location on through
 * the shared application state unless the saved mockupOn preference already says it is on. It
 * offers no binding.
 */
package com.velvaro.locationmockup;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class MyService extends Service {
	static final String ACTION_BACKGROUND = "com.velvaro.locationmockup.BACKGROUND";
	public static final String PREFS_NAME = "LocationMockupPrefsFile";
	MyApplication appState;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		handleCommand(intent);
	}

	void handleCommand(Intent intent) {
		try {
			if (ACTION_BACKGROUND.equals(intent.getAction())) {
				SharedPreferences mPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				Boolean mockupOn = mPrefs.getBoolean("mockupOn", false);
				if (!mockupOn) {
					appState.setMockupLocationOn();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate() {
		// Must run before onStart, because handleCommand uses appState.
		appState = ((MyApplication) getApplicationContext());
	}

	@Override
	public void onDestroy() {
	}
}

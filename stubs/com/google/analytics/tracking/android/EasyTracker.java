// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android), which no registry serves.
// The one tracker of the app; an activity's start and stop set and clear its screen name.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/**
	 * Only the screen name is set, and no appview hit is sent, unlike the library with automatic
	 * activity tracking on.
	 */
	public void activityStart(Activity activity) {
		set("&cd", activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		set("&cd", null);
	}
}

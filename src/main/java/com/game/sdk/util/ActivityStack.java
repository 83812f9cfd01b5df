/*
 * Keeps one activity per name in a process-wide map, created lazily, so a screen can be finished
 * by name from elsewhere.
 */
package com.game.sdk.util;

import android.app.Activity;

import java.util.HashMap;

public class ActivityStack {

	private static ActivityStack instance;

	private HashMap<String, Activity> activities = new HashMap<String, Activity>();

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(String name, Activity activity) {
		activities.put(name, activity);
	}

	public void removeActivity(String name, Activity activity) {
		// The entry is removed only if it is this same instance, so destroying an older activity
		// doesn't drop a newer one registered under the same name.
		if (activities.get(name) == activity) {
			activities.remove(name);
		}
	}

	public void finishActivity(String name) {
		// The entry is removed before finishing, so a later call for the same name does nothing.
		Activity activity = activities.remove(name);
		if (activity != null) {
			activity.finish();
		}
	}
}

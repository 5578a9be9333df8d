package com.analytics.tracking;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics screen tracker: sends nothing, only logs.
 */
public class ActivityTracker {
	public static void onResume(Activity a) {
		Log.d("ActivityTracker", "resume " + a.getClass().getSimpleName());
	}

	public static void onPause(Activity a) {
		Log.d("ActivityTracker", "pause " + a.getClass().getSimpleName());
	}
}

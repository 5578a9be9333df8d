package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics: hands out trackers that send nothing; it only logs.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context c) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String id) {
		Log.d("GoogleAnalytics", "newTracker " + id);
		return new Tracker();
	}

	public Tracker newTracker(int xmlRes) {
		Log.d("GoogleAnalytics", "newTracker from xml " + xmlRes);
		return new Tracker();
	}
}

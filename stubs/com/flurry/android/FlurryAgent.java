package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent: sends nothing, only logs the sessions.
 */
public class FlurryAgent {
	public static void onStartSession(Context c, String apiKey) {
		Log.d("FlurryAgent", "start session " + c.getClass().getSimpleName());
	}

	public static void onEndSession(Context c) {
		Log.d("FlurryAgent", "end session " + c.getClass().getSimpleName());
	}
}

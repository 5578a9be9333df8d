package com.stats.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics agent: sends nothing; each event is logged under the tag
 * "StatsAgent" as "id" or "id=value".
 */
public class StatsAgent {
	private static final String TAG = "StatsAgent";

	/** Sessions are not recorded, so only events show under the tag. */
	public static void onResume(Context c) {
	}

	public static void onPause(Context c) {
	}

	public static void onEvent(Context c, String eventId) {
		Log.i(TAG, eventId);
	}

	public static void onEvent(Context c, String eventId, String value) {
		Log.i(TAG, eventId + "=" + value);
	}
}
